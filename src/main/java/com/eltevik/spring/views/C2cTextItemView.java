package com.eltevik.spring.views;

import android.app.Activity;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.eltevik.spring.utils.tool.LiveChatItemUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Row delegate for text messages in the chat lists: sender, time and the text with its emoji.
 * Revoked messages go to RevokeMessageItemView instead.
 */
public class C2cTextItemView implements ItemViewDelegate<PersonLetter> {

    private final List<PersonLetter> messages;

    public C2cTextItemView(Activity context, List<PersonLetter> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_c2c_text;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && !item.isHasRevoke();
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        // Head picture, name and time above the text.
        LiveChatItemUtil.initTopView(holder, personLetter, position, messages);
        holder.setText(R.id.tv_c2c_name, personLetter.getNickName());
        TextView textView = holder.getView(R.id.tv_c2c_dec);
        String content = personLetter.getContent();
        textView.setText(content == null ? "" : SmileUtils.getSmiledText(content));
        // Text size follows the large-text setting; the row may be recycled, so it is set on every bind.
        textView.setTextSize(BigTextUtils.getmTextInstance().getBigText() ? 21 : 14);
    }
}

/*
 * Draws a gift message as one row type inside a multi-type RecyclerView adapter. It takes only
 * items whose type is 2 and that have not been revoked. For each one, convert reads the gift name,
 * count and recipient from the message's custom bean and builds a sentence for the row. The shared
 * message list goes to a helper that sets up the top of the row. Any exception during binding is
 * caught and printed, so one bad item only affects its own row.
 */
package com.eltevik.spring.gift;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.bean.TIMCustomMsgBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.blankj.RegexUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.eltevik.spring.utils.tool.LiveChatItemUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 礼物消息的列表条目
 */
public class C2cGiftItemView implements ItemViewDelegate<PersonLetter> {
    private static final String TAG = C2cGiftItemView.class.getSimpleName();
    private final List<PersonLetter> messages;
    private final Context context;
    /**
     * Overwritten on every convert call, so it holds the text of whichever row was bound last.
     */
    public String textContext;
    private List<V2TIMGroupMemberFullInfo> adminList;

    public C2cGiftItemView(Activity context, List<PersonLetter> messages) {
        this.context = context;
        this.messages = messages;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_c2c_text;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        // Type 2 marks a gift message; once revoked, it no longer uses this row.
        return item.getType() == 2 && !item.isHasRevoke();
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        try {
            // With no custom bean the whole row is hidden and nothing else is bound.
            if(personLetter.getCustomMsgBean() == null){
                holder.getView(R.id.ll_chat_item).setVisibility(View.GONE);
                return;
            }
            Log.d(TAG, "convert: " + personLetter.getCustomMsgBean().toString());
            if (personLetter.getCustomMsgBean().equals("")) {
                holder.getView(R.id.ll_chat_item).setVisibility(View.GONE);
                return;
            }
            // Made visible again because a recycled holder may have been hidden by an earlier
            // item.
            holder.getView(R.id.ll_chat_item).setVisibility(View.VISIBLE);
            final TextView c2c_text = holder.getView(R.id.tv_c2c_dec);
            // 初始化顶部的view
            LiveChatItemUtil.initTopView(holder, personLetter, position, messages);
            String name = personLetter.getNickName();
            TIMCustomMsgBean tim = personLetter.getCustomMsgBean();
            if(tim != null)
                if (tim.getGiftName() != null)
                    tim.getSendCount();

            if (tim == null) {
                return;
            }
            if (tim.getGiftName() == null && tim.getSendCount() < 0) {
                return;
            }
            // 礼物名称
            String giftName = tim.getGiftName();
            String hostName = tim.getHostName();
            // 礼物数量
            int sendCount = tim.getSendCount();
            holder.setText(R.id.tv_c2c_name, name);

            TextView tvContext = (TextView) holder.getView(R.id.tv_c2c_dec);
            textContext = "";

            // With host "A", count 3 and gift "Rose", the text becomes "送给 A 3个Rose".
            if (hostName != null && sendCount > 0 && giftName != null ) {
                textContext = "送给 " + hostName + " " + sendCount + "个" + giftName;
            } else {
                // Without a host name, a fixed recipient is used instead. If the count is zero or
                // less, or the gift name is null, the text stays empty.
                if (sendCount > 0 && giftName != null) {
                    textContext = String.format("送给 泉眼 %s个%s", sendCount, giftName);
                }
            }

            Spannable notifySendGift = SmileUtils.getSmiledText(textContext);
            RegexUtils.getMatches("[a-zA-z]+://[^\\s]*", notifySendGift);
            tvContext.setText(notifySendGift);
            holder.setBackgroundRes(R.id.ll_c2c_item,R.drawable.bg_chat_purple);
            holder.setTextColor(R.id.tv_c2c_dec,context.getResources().getColor(R.color.giftOtherTextColor));


            // The size is set in both branches so a reused view never keeps the other setting.
            if(BigTextUtils.getmTextInstance().getBigText()){
                c2c_text.setTextSize(21);
            }else {
                c2c_text.setTextSize(14);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

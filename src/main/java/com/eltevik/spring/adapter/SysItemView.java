/*
 * Item delegate for a multi-type message list that draws type-9 messages that are not revoked.
 * Each one becomes a single line: a colored fixed label followed by the content with emoji. The
 * text size is 21 or 14 depending on the global big-text setting. Empty content hides the line
 * entirely.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.blankj.SpanUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 系统消息Item
 */
public class SysItemView implements ItemViewDelegate<PersonLetter> {

    private final Context context;
    private List<V2TIMGroupMemberFullInfo> adminList;

    public SysItemView(Activity activity, List<PersonLetter> letterList) {
        // The activity is kept as the context for resolving colors during convert.
        this.context = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_sys;
    }

    @Override
    public boolean isForViewType(PersonLetter bean, int position) {
        // 9: system message type
        return bean.getType() == 9 && !bean.isHasRevoke();
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter bean, int position) {
        TextView tv = holder.getView(R.id.tv_sys_dec);
        Spannable smiledText = SmileUtils.getSmiledText(bean.getContent());
        // Emptiness is tested after emoji conversion. Hiding the view and returning skips the
        // label and size styling.
        if (TextUtils.isEmpty(smiledText.toString())) {
            tv.setVisibility(View.GONE);
            return;
        } else tv.setVisibility(View.VISIBLE);
        // Only the label gets the foreground color; the appended content keeps the view's default
        // color.
        tv.setText(new SpanUtils().append("本期话题: ").setForegroundColor(context.getResources().getColor(R.color.live_news_bg)).append(smiledText).create());
        // The single-argument setTextSize takes sp, so the sizes are 21sp or 14sp.
        if (BigTextUtils.getmTextInstance().getBigText())
            tv.setTextSize(21);
        else tv.setTextSize(14);
    }

    public List<V2TIMGroupMemberFullInfo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<V2TIMGroupMemberFullInfo> adminList) {
        this.adminList = adminList;
    }
}

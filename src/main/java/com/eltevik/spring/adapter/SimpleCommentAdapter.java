/*
 * Fills praise_list_item rows from SimpleCommentBean items: host avatar and name, content text,
 * comment text with a small icon, and a release time. The time is measured against the moment the
 * adapter was created. Tapping the avatar opens the host's home page.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.SimpleCommentBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.Dynamic;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

public class SimpleCommentAdapter extends CommonAdapter<SimpleCommentBean> {
    /**
     * Captured once in the constructor. Every row's relative time uses this same moment rather
     * than the time the row is bound.
     */
    private final Date standard;

    public SimpleCommentAdapter(Context context, List<SimpleCommentBean> data) {
        super(context, R.layout.praise_list_item, data);
        standard = new Date();
    }

    @Override
    protected void convert(ViewHolder holder, SimpleCommentBean bean, int position) {
        ImageView iv_avatar = holder.getView(R.id.iv_icon);
        ImageView iv_comment_item_comment = holder.getView(R.id.iv_comment_item_comment);
        TextView commentTv = holder.getView(R.id.commentTv);
        // The comment button is hidden for every row of this list.
        iv_comment_item_comment.setVisibility(View.GONE);
        if (bean.getHostBean() != null)
            LoadImageUtils.imageDontAni(iv_avatar, bean.getHostBean().getImgIcon(), R.drawable.default_anchor);
        // Without a host bean, the name is set to empty and no avatar load is started.
        holder.setText(R.id.tv_name, bean.getHostBean() != null ? bean.getHostBean().getFHostName() : "");
        holder.<TextView>getView(R.id.tv_text).setText(bean.getContent());
        commentTv.setText(bean.getComment());
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icom_comment_in);
        // Fixed 26x26 pixel bounds are required because setCompoundDrawables draws with the
        // drawable's own bounds. It does not size the drawable the way the WithIntrinsicBounds
        // variant does.
        drawable.setBounds(0, 0, 26, 26);
        commentTv.setCompoundDrawables(drawable, null, null, null);
        // The raw time value is passed as a String together with the shared reference date.
        holder.setText(R.id.tvTime, Dynamic.formatCommentReleaseTime(standard, String.valueOf(bean.getTime())));
        iv_avatar.setOnClickListener(v -> UserHomePageActivity.open(bean.getHostBean().getFHostId(), bean.getHostBean().getFHostName()));
    }
}

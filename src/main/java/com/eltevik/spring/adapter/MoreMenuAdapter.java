/*
 * Binds menu entries, each a label with an icon drawn above the text. For several menu types,
 * convert swaps in an opposite-action label and a fixed icon when the bean's toggle flag is on.
 * The comment entry always picks one of two labels and icons by its allow flag. Icons are looked
 * up by resource name at bind time, and every branch ends by setting the chosen icon as the top
 * drawable.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.bean.MoreBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MoreMenuAdapter extends CommonAdapter<MoreBean> {
    public MoreMenuAdapter(Context context, List<MoreBean> beanList) {
        super(context, R.layout.item_more_menu, beanList);
    }

    @Override
    protected void convert(ViewHolder holder, MoreBean bean, int position) {
        // Every branch below sets its own label on the same view, so this text is always replaced.
        holder.setText(R.id.tv_more_share, bean.getMenuName());
        TextView textView = holder.getView(R.id.tv_more_share);
        int iconId;
        int menuType = bean.getMenuType();
        // The first check that matches its type and flag wins. A type whose flag is off falls to
        // the final else and shows the bean's own name and icon.
        if (menuType == MoreList2Activity.FUNCTION_COLLECT && bean.isCollect()) {
            textView.setText("取消收藏");
            iconId = mContext.getResources().getIdentifier("share_video_2", "drawable", mContext.getPackageName());
        } else if (menuType == MoreList2Activity.FUNCTION_LIKE && bean.isLike()) {
            textView.setText("取消关注");
            iconId = mContext.getResources().getIdentifier("share_video_8", "drawable", mContext.getPackageName());
        } else if (menuType == MoreList2Activity.FUNCTION_COMMENT) {//禁止评论
            // When comments are allowed the entry offers to disable them. When they are not, it
            // offers to allow them.
            if (bean.getIsAllowComment()) {
                textView.setText("禁止评论");
                iconId = mContext.getResources().getIdentifier("share_video_9", "drawable", mContext.getPackageName());
            } else {
                textView.setText("允许评论");
                iconId = mContext.getResources().getIdentifier("share_video_10", "drawable", mContext.getPackageName());
            }
        }else if(menuType == MoreList2Activity.FUNCTION_CANCEL_TIME&&bean.isClock()){
            textView.setText("取消定时");
            iconId = mContext.getResources().getIdentifier("ic_more_clock_on", "drawable", mContext.getPackageName());
        }else if (menuType== MoreList2Activity.FUNCTION_LIVE_TOPIC&&bean.isLiveTopic()){
            textView.setText("取消直播话题");
            iconId = mContext.getResources().getIdentifier( "share_video_6", "drawable", mContext.getPackageName());
        }else if (menuType== MoreList2Activity.FUNCTION_TOP_TOPIC&&bean.isTopTopic()){
            textView.setText("取消置顶话题");
            iconId = mContext.getResources().getIdentifier( "share_video_4", "drawable", mContext.getPackageName());
        }else {
            textView.setText(bean.getMenuName());
            // The bean holds the icon as a drawable name. getIdentifier returns 0 when no drawable
            // has that name.
            iconId = mContext.getResources().getIdentifier(bean.getMenuIcon(),
                    "drawable",
                    mContext.getPackageName());
        }
        // The icon goes in the top slot, and an id of 0 leaves that slot without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    }
}

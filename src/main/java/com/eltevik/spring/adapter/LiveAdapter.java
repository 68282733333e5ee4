/*
 * Binds LiveBean items into rows showing the live name, a cover image, the start time as "MM.dd
 * HH:mm", and a tips watermark drawable. The collect count is hidden on every row. Top margins are
 * changed only after hiddenFirstItemMarginTop has been called. From then on, the first row's
 * margin is removed when hidden is true, and other rows get distance_15dp. The adapter registers
 * itself as item-click listener, but its handlers do no work.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 直播列表
 *
 */
public class LiveAdapter extends CommonAdapter<LiveBean> implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Stays false until hiddenFirstItemMarginTop is called. Until then convert leaves each row's
     * margin as the layout set it.
     */
    private boolean needCalculationLayoutSize = false;
    private boolean isHidden = false;

    public LiveAdapter(Context context, List<LiveBean> datas) {
        super(context, R.layout.activity_wonderful_recycler_item, datas);
        setOnItemClickListener(this);
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void hiddenFirstItemMarginTop(boolean hidden) {
        needCalculationLayoutSize = true;
        isHidden = hidden;
    }

    @Override
    protected void convert(ViewHolder holder, LiveBean o, int position) {

        if (needCalculationLayoutSize) {
            /** 设置上边距 */
            View layout = holder.getView(R.id.container);
            // The cast requires the container's layout params to be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            if (isHidden && position == 0) {
                llp.topMargin = 0;
            } else {
                // Both branches assign the margin, so a recycled row does not keep a zero margin
                // from position 0.
                llp.topMargin = (int) mContext.getResources().getDimension(R.dimen.distance_15dp);
            }
        }


        String imgUrl = o.getFIcon();
        holder.setText(R.id.activityName, o.getFName());
        LoadImageUtils.loadImage((ImageView)holder.getView(R.id.coverIv),imgUrl,R.drawable.placehold_video_live);

        // Date(long) reads the start time as milliseconds since the epoch.
        holder.setText(R.id.tv_column_time,
                        SimpleDataFormateUtils.getDateByFormate(new Date(o.getFLiveStarttime()),"MM.dd HH:mm")
        );

        holder.setVisible(R.id.tv_collect_num, false);

        // 水印
        holder.setImageResource(R.id.tips, o.getTipsResource());

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}

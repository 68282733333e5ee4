package com.eltevik.spring.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 活动列表
 * One activity per row: cover, name, start time, place, and the badge of its state (coming,
 * running, ended).
 */
public class WonderfulAdapter extends CommonAdapter<WonderfulItemEntity> {

    public WonderfulAdapter(Context context, int layoutId, List<WonderfulItemEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, WonderfulItemEntity o, int position) {
        holder.setText(R.id.activityName, o.getFName());
        LoadImageUtils.loadImage((ImageView) holder.getView(R.id.coverIv), o.getFCover(), R.drawable.placehold_activity);
        // The start time is in epoch milliseconds, shown as month.day hours:minutes.
        holder.setText(R.id.tv_column_time, SimpleDataFormateUtils.getDateByFormate(new Date(o.getFBeginTime()), "MM.dd HH:mm"));
        // The place is shown where the live list shows its count; no place hides it.
        String location = o.getFActivityPosition();
        holder.setVisible(R.id.tv_collect_num, !TextUtils.isEmpty(location));
        holder.setText(R.id.tv_collect_num, location == null ? "" : location);
        holder.setImageResource(R.id.tips, o.getActivityStateRes());
    }
}

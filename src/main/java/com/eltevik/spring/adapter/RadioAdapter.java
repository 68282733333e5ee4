/*
 * ListView adapter over radio station entries. Each row shows the station name and thumbnail, and
 * opens ChannelActivity when tapped. When the station has columns, the row also shows a
 * horizontal, endlessly looping, scaled carousel of CardAdapter cards snapped to the centre.
 * livePositions records, per row, which card to scroll to. setLivePos fills it, and the value
 * takes effect when that row is next bound. setData refills the same list object the constructor
 * received.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.RadioEntity;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.views.SpeedRecyclerView;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ScrollHelper;

import java.util.List;

public class RadioAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<RadioEntity.DataBean> mList;
    private RadioEntity.DataBean mDataBean;
    /**
     * Maps a row position to the carousel index to show first; rows with no entry start at the
     * default.
     */
    private final SparseArray<Integer> livePositions = new SparseArray<>();

    public RadioAdapter(Context context, List<RadioEntity.DataBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Clears and refills the shared list in place, so the list given to the constructor must be
     * mutable, and getData returns that same changed object.
     */
    public void setData(List<RadioEntity.DataBean> beans) {
        mList.clear();
        mList.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_gallery, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDataToHolder(position, holder);
        return convertView;
    }

    private void setDataToHolder(int position, ViewHolder holder) {
        // Overwritten on every bind; it holds the most recently bound row, not a fixed one.
        mDataBean = mList.get(position);
        String channelId = mDataBean.getFId();
        // The click handler reads the channel id back from this tag, so it always opens the row
        // just bound.
        holder.llChannel.setTag(channelId);
        holder.llChannel.setOnClickListener(v -> {
            String id = (String) v.getTag();
            ChannelActivity.open(id, 19);
        });
        holder.tvChannelName.setText(mDataBean.getFName());

        if (mDataBean.getFPicture() != null) {
            String imgUrl = mDataBean.getFPicture() == null ? "" : mDataBean.getFPicture().trim();
            // Appends an image-processing query asking for a 60x60 thumbnail of the trimmed
            // picture URL.
            String thumbnailUrl = imgUrl + "?imageMogr2/auto-orient/thumbnail/60x60";
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                LoadImageUtils.loadImage(holder.ivRadioChannel, thumbnailUrl, R.mipmap.qy_icon);
            }
        }
        List<ColumnEntity> columns = mDataBean.getColumns();
        if (columns != null && columns.size() > 0) {
            holder.channelRecyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager, snap helper and CardAdapter are built on each bind, because
            // a recycled row's RecyclerView still carries the previous station's.
            ScaleLayoutManager layoutManager = new ScaleLayoutManager(mContext, SizeUtils.dp2px(10), LinearLayoutManager.HORIZONTAL);
            holder.channelRecyclerView.setLayoutManager(layoutManager);
            CenterSnapHelper snapHelper = new CenterSnapHelper();
            layoutManager.setInfinite(true);
            // SnapHelper.attachToRecyclerView throws if a fling listener is already set, and a
            // recycled row still has the one from its last bind, so it is cleared first.
            holder.channelRecyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(holder.channelRecyclerView);
            CardAdapter cardAdapter = new CardAdapter(mContext, position, mDataBean);
            holder.channelRecyclerView.setAdapter(cardAdapter);
            // Null when no live card was recorded for this row, in which case the carousel stays
            // at its start.
            Integer livePos = livePositions.get(position);

            if (livePos != null) {
                layoutManager.scrollToPosition(livePos);
            }
            // Tapping a card smooth-scrolls that card to the centre.
            cardAdapter.setOnItemClickListener((view, pos) -> ScrollHelper.smoothScrollToTargetView(holder.channelRecyclerView, view));
        } else {
            holder.channelRecyclerView.setVisibility(View.GONE);
        }
    }

    public List<RadioEntity.DataBean> getData() {
        return mList;
    }

    /**
     * Only records the index; callers must trigger a redraw for it to show on a row already on
     * screen.
     */
    public void setLivePos(int position, int livePos) {
        livePositions.put(position, livePos);
    }

    static class ViewHolder {
        @BindView(R.id.iv_radio_channel)
        ImageView ivRadioChannel;
        @BindView(R.id.tv_channel_name)
        TextView tvChannelName;
        @BindView(R.id.ll_channel)
        LinearLayout llChannel;
        @BindView(R.id.channel_recyclerView)
        SpeedRecyclerView channelRecyclerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

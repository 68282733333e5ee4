/*
 * Feeds a RecyclerView with one card per LiveColumnsBean and then a single trailing footer row, so
 * the list always has one more row than the data. getItemViewType picks card or footer by
 * comparing the position with the list size, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills only cards with channel name, icon, column name, color and thumbnail.
 * Clicks on a card's channel area and on its more link open activities directly. Clicks on the
 * player container and on the footer are passed to the OnItemChildClickListener, which has to be
 * set before card holders are created.
 */
package com.eltevik.spring.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.bean.LiveColumnsBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.widget.component.PrepareView;

import java.util.List;

public class LivingTvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TV_ITEM = 0;

    public static final int TYPE_CHANGE_ORDER = 1;

    /**
     * Reset to 1 on every getItemCount call, so the footer count is fixed at one.
     */
    private int mBottomViewCount; //底部View个数

    /**
     * The adapter keeps the caller's list itself, so later changes to that list appear after a
     * notify call.
     */
    private final List<LiveColumnsBean> mLiveColumnsBeans;
    /**
     * Shared by all holders: card holders read it when they are created, and both holder types
     * read it when clicked.
     */
    private OnItemChildClickListener mOnItemChildClickListener;

    public LivingTvAdapter(List<LiveColumnsBean> data) {
        mLiveColumnsBeans = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建视图
        View view;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The footer type gets the change-order layout, and every other type, including
        // TYPE_TV_ITEM, gets the card layout.
        if (viewType == TYPE_CHANGE_ORDER) {
            view = layoutInflater.inflate(R.layout.item_tv_bottom_change_order, parent, false);
            viewHolder = new LivingTvAdapter.BottomViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.item_tv, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int mPosition) {
        if (holder instanceof LivingTvAdapter.ViewHolder) {
            // With an empty list the only row is the footer at position 0.
            if (mLiveColumnsBeans.size() == 0) return;
            LiveColumnsBean bean = mLiveColumnsBeans.get(mPosition);
            LivingTvAdapter.ViewHolder holders = (LivingTvAdapter.ViewHolder) holder;
            holders.mChannelName.setText(bean.getfTvChannelName());
            LoadImageUtils.loadImageNoPlaceHolder(holders.mChannelIcon, bean.getfTvChannelPicture());
            // The channel id is made into a string by concatenation and passed to
            // ChannelActivity.open with a fixed second argument.
            holders.rlTvChannel.setOnClickListener(v -> ChannelActivity.open(bean.getfTvChannelId() + "", 18));
            holders.mColumnName.setText(mLiveColumnsBeans.get(mPosition).getfName());
            // A font color from the bean overrides the default, in a form parseColor accepts such
            // as #RRGGBB. A null value falls back to main_text_color.
            if (mLiveColumnsBeans.get(mPosition).getfFontColor() != null) {
                holders.mColumnName.setTextColor(Color.parseColor(mLiveColumnsBeans.get(mPosition).getfFontColor()));
            } else {
                holders.mColumnName.setTextColor(holders.mColumnName.getContext().getResources().getColor(R.color.main_text_color));
            }
            LoadImageUtils.loadImage(holders.mThumb, bean.getfRectanglePicture(), android.R.color.darker_gray);
            // Refreshed on every bind because holders are recycled. onClick reports this index for
            // the player container.
            holders.mPosition = mPosition;
            holders.mLlMore.setOnClickListener(v -> TvLiveActivity.openTvLiveActivity(bean.getfTvChannelId()));
        } else {//直播间更多 底部
            boolean isBottom = holder instanceof LivingTvAdapter.BottomViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size is the footer. With three beans, positions 0 to 2
        // are cards and position 3 is the footer.
        if (position >= mLiveColumnsBeans.size()) {
            return TYPE_CHANGE_ORDER;
        } else {
            return TYPE_TV_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        mBottomViewCount = 1;
        // Example: three beans give a count of four.
        return mLiveColumnsBeans.size() + mBottomViewCount;
    }

    /**
     * Card holder. The column name, thumbnail and current image are looked up inside the
     * PrepareView, not in the row root.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 直播电视台图标
         */
        private final ImageView mChannelIcon;

        /**
         * 直播电视台名称
         */
        private final TextView mChannelName;

        private final RelativeLayout rlTvChannel;

        /**
         * 视频栏目名称
         */
        private final TextView mColumnName;

        public int mPosition;

        public final PrepareView mPrepareView;

        public final FrameLayout mPlayerContainer;

        public ImageView mThumb, mCurrentIv;

        private final LinearLayout mLlMore;

        public ViewHolder(View view) {
            super(view);
            mChannelIcon = (ImageView) view.findViewById(R.id.ivTvChannelIcon);
            mChannelName = (TextView) view.findViewById(R.id.tvTvChannelName);
            mPlayerContainer = (FrameLayout) view.findViewById(R.id.fl_tv_list_player_container);
            mPrepareView = (PrepareView) view.findViewById(R.id.prepare_view);
            mColumnName = (TextView) mPrepareView.findViewById(R.id.tv_tv_column_name);
            mThumb = mPrepareView.findViewById(R.id.thumb);
            mCurrentIv = mPrepareView.findViewById(R.id.current_iv);
            mLlMore = view.findViewById(R.id.lLMore);
            rlTvChannel = view.findViewById(R.id.rlTvChannel);
            // The click handler is attached only if a listener was already set when this holder
            // was created. Holders created earlier get no handler on the player container.
            if (mOnItemChildClickListener != null) {
                mPlayerContainer.setOnClickListener(this);
            }
            // Stores the holder as the row view's tag, so code that has only the view can get back
            // to it.
            view.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // Only the player container id is handled. Any other id falls to the default case and
            // does nothing.
            switch (v.getId()) {
                case R.id.fl_tv_list_player_container:
                    if (mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemChildClick(mPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Footer holder. Its click goes to onChangeOrderClick.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mBottomView;

        public BottomViewHolder(View view) {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.iv_tv_change_order);
            mBottomView.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set after this footer was
                // created still gets its clicks.
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onChangeOrderClick();
                }
            });
        }
    }


    /**
     * Receives the two forwarded clicks: a card's player container together with its row index,
     * and the footer.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(int position);

        void onChangeOrderClick();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }
}

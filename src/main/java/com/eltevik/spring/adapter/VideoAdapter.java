/*
 * Grid adapter for picking one video from a list of VideoBean entries. In screen mode an extra add
 * tile sits at position 0 and every video moves down by one, which getCount, getItemViewType and
 * getItem all account for. Tapping a video's check badge toggles it as the single selection, which
 * is stored as position, path and bean; the adapter then redraws the grid and tells the listener.
 * getCheckedVideo returns the chosen bean. Thumbnails load through the shared LoadVideoThumbUtil
 * instance set up in the constructor.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.utils.LoadVideoThumbUtil;
import com.eltevik.spring.utils.tool.FileUtil;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private List<VideoBean> mVedioPathList;
    private LayoutInflater inflater;
    private Drawable checkedDrawable;
    private Drawable unCheckedDrawable;
    // 高度
    private int mImageSize = 0;
    private onCheckedListener mListener;
    private LoadVideoThumbUtil mLoadTask;
    private int mCheckPosition = -1;//被选中的item
    private boolean mIsScreen;//是否是投屏页面

    private VideoBean mCheckVideo;
    private String checkedVideoPath;

    public VideoAdapter(Context context, onCheckedListener listener, boolean isScreen) {
        this.mListener = listener;
        this.mIsScreen = isScreen;
        inflater = LayoutInflater.from(context);
        checkedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.topic_release_selected_1, null);
        unCheckedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.topic_release_selected_2, null);


        // Each tile is a third of the screen width, so a 1080 px screen gives 360 px squares; the
        // context must be an Activity for the cast.
        mImageSize = FileUtil.getScreenWidth((Activity) context) / 3;
        // 初始化异步加载视频缩略图工具类
        new LoadVideoThumbUtil().init(context);
        // The shared loader is read only after init has been called with the context.
        mLoadTask = LoadVideoThumbUtil.getInstance();
    }

    public void setData(List<VideoBean> list) {
        this.mVedioPathList = list;
        notifyDataSetChanged();
    }

    public VideoBean getCheckedVideo() {
        return mCheckVideo;
    }

    @Override
    public int getCount() {
        if (mIsScreen) {
            if (mVedioPathList != null) {
                // Screen mode has one more cell than there are videos, so an empty or null list
                // still shows the add tile.
                return mVedioPathList.size() + 1;
            } else {
                return 1;
            }
        }
        return mVedioPathList == null ? 0 : mVedioPathList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mIsScreen ? (position == 0 ? 1 : 0) : 0;
    }

    @Override
    public int getViewTypeCount() {
        return mIsScreen ? 2 : 1;
    }

    @Override
    public VideoBean getItem(int position) {
        VideoBean videoBean;
        if (mIsScreen) {
            // In screen mode position 0 is the add tile, so video n lives at position n + 1;
            // calling this with 0 there would throw.
            videoBean = mVedioPathList.get(position - 1);
        } else {
            videoBean = mVedioPathList.get(position);
        }
        return videoBean;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_gv_video, parent, false);
                    // The cast needs rl_icon_border to carry AbsListView.LayoutParams, which only
                    // the root of a row inflated with the grid as parent receives.
                    AbsListView.LayoutParams lp = (AbsListView.LayoutParams) ((RelativeLayout) convertView
                            .findViewById(R.id.rl_icon_border)).getLayoutParams();
                    lp.height = mImageSize;
                    lp.width = mImageSize;
                    holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder.checkView = (TextView) convertView.findViewById(R.id.tv_check);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The listener is set on every bind so that it captures the current position.
                // Tapping the selected item again clears all three selection fields, and tapping
                // another item moves the selection to it. notifyDataSetChanged then redraws every
                // row, which removes the badge from the previously selected one.
                holder.checkView.setOnClickListener(v -> {
                    if (mCheckPosition == position) {
                        mCheckPosition = -1;
                        checkedVideoPath = null;
                        mCheckVideo = null;
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.cancelChecked();
                        }
                    } else {
                        mCheckPosition = position;
                        checkedVideoPath = getItem(position).getPath();
                        mCheckVideo = getItem(position);
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onChecked();
                        }
                    }
                });
                mLoadTask.loadImage(holder.thumbView, getItem(position).getPath(), R.drawable.placehold_picture);
                // The badge is chosen by path, not by position, so two entries with the same path
                // both show as checked.
                if (getItem(position).getPath().equals(checkedVideoPath)) {
                    holder.checkView.setBackground(checkedDrawable);
                    holder.checkView.setText("1");
                } else {
                    holder.checkView.setBackground(unCheckedDrawable);
                    holder.checkView.setText("");
                }
                break;
            case 1:
                // The add tile is inflated fresh each time without reusing convertView, and only
                // the iv_add view is returned as the cell.
                ImageView iv_add = (ImageView) inflater.inflate(R.layout.imageview_add, parent, false)
                        .findViewById(R.id.iv_add);
                convertView = iv_add;
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) iv_add.getLayoutParams();
                layoutParams.height = mImageSize;
                layoutParams.width = mImageSize;
                break;
        }
        return convertView;
    }

    class ViewHolder {
        ImageView thumbView;
        TextView checkView;
    }

    /**
     * 选择的监听接口
     */
    public interface onCheckedListener {
        void onChecked();

        void cancelChecked();
    }
}

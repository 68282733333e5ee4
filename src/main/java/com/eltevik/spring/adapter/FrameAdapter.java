/*
 * Shows video frames in a RecyclerView strip, added one at a time. add notifies only the new last
 * position, so existing items are not rebound. Each cell fills the row's height and center-crops
 * its frame's bitmap.
 */
package com.eltevik.spring.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.VideoFrameViewHolder> {
    private static final String TAG = "FrameAdapter";

    /**
     * Starts empty; only add changes it, by appending.
     */
    private final List<PLVideoFrame> mVideoFrames;
    private final int mFrameWidth;

    public FrameAdapter() {
        mFrameWidth = RecyclerView.LayoutParams.WRAP_CONTENT;
        mVideoFrames = new ArrayList<PLVideoFrame>();
    }

    public void add(PLVideoFrame videoFrame) {
        mVideoFrames.add(videoFrame);
        // The index of the item just appended; for example, the fourth frame is announced at 3.
        notifyItemInserted(mVideoFrames.size() - 1);
    }

    @Override
    public VideoFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_frame_item, parent, false);
        VideoFrameViewHolder viewHolder = new VideoFrameViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VideoFrameViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.mVideoFrame.getLayoutParams();
        // The height is forced to MATCH_PARENT on each bind, so the image fills the cell whatever
        // the item layout sets.
        params.height = RecyclerView.LayoutParams.MATCH_PARENT;

        holder.mVideoFrame.setLayoutParams(params);
        holder.mVideoFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PLVideoFrame videoFrame = mVideoFrames.get(position);

        // A null frame or null bitmap clears the image, so a reused holder does not keep its
        // previous picture.
        if (videoFrame != null && videoFrame.toBitmap() != null) {
            holder.mVideoFrame.setImageBitmap(videoFrame.toBitmap());
        } else {
            holder.mVideoFrame.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoFrames.size();
    }

    /**
     * Keeps the frame's ImageView so each bind can skip the lookup.
     */
    public static class VideoFrameViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mVideoFrame;

        public VideoFrameViewHolder(View itemView) {
            super(itemView);
            mVideoFrame = (ImageView) itemView.findViewById(R.id.iv_video_frame);
        }

    }
}

package com.eltevik.spring.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/**
 * Takes frameCount evenly spaced key frames from a video in the background and hands each to the
 * listener on the main thread as soon as it is read. The frames come at the video's own size;
 * frameWidth x frameHeight is the thumbnail size the caller shows them at.
 */
public class LoadFrameTask extends AsyncTask<Void, PLVideoFrame, Void> {

    private final Context mContext;
    private final PLMediaFile mMediaFile;
    private final int mFrameCount;
    private final OnLoadFrameListener mListener;

    public LoadFrameTask(Context context, PLMediaFile mediaFile, int frameCount, int frameWidth, int frameHeight,
                         OnLoadFrameListener listener) {
        mContext = context;
        mMediaFile = mediaFile;
        mFrameCount = frameCount;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        long step = mMediaFile.getDurationMs() / mFrameCount;
        for (int i = 0; i < mFrameCount && !isCancelled(); i++) {
            PLVideoFrame frame = mMediaFile.getVideoFrameByTime(i * step, true);
            publishProgress(frame);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(PLVideoFrame... frames) {
        // Frames that arrive after the page has closed are dropped.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mListener != null) {
            mListener.onFrameReady(frames[0]);
        }
    }

    public interface OnLoadFrameListener {
        /**
         * frame is null when the frame at that time could not be read.
         */
        void onFrameReady(PLVideoFrame frame);
    }
}

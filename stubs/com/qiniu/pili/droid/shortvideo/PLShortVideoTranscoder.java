package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * No encoder is rebuilt: transcode writes the source file to the destination unchanged, on a worker
 * thread, and reports progress and the outcome on the main thread. The size and bitrate asked for
 * are not applied.
 */
public class PLShortVideoTranscoder {
    /** Reported when the source cannot be read or the destination cannot be written. */
    private static final int ERROR_IO = -3;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mSrcFilePath;
    private final String mDstFilePath;
    private volatile boolean mCancelled;
    private Thread mWorker;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
        mSrcFilePath = srcFilePath;
        mDstFilePath = dstFilePath;
    }

    /** Starts writing the copy; false while an earlier one is still running. */
    public synchronized boolean transcode(int width, int height, int bitrate, final PLVideoSaveListener listener) {
        if (mWorker != null && mWorker.isAlive()) {
            return false;
        }
        mCancelled = false;
        mWorker = new Thread(() -> copy(listener), "PLShortVideoTranscoder");
        mWorker.start();
        return true;
    }

    /** Stops a running copy and deletes the partial file; does nothing once the copy is done. */
    public void cancelTranscode() {
        mCancelled = true;
    }

    private void copy(final PLVideoSaveListener listener) {
        File src = new File(mSrcFilePath);
        File dst = new File(mDstFilePath);
        File dir = dst.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        long total = Math.max(1, src.length());
        long done = 0;
        int lastPercent = 0;
        boolean cancelled = false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (mCancelled) {
                    cancelled = true;
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                final int percent = (int) (done * 100 / total);
                if (percent > lastPercent) {
                    lastPercent = percent;
                    post(listener, () -> listener.onProgressUpdate(percent / 100f));
                }
            }
        } catch (IOException e) {
            dst.delete();
            post(listener, () -> listener.onSaveVideoFailed(ERROR_IO));
            return;
        }
        if (cancelled) {
            dst.delete();
            post(listener, () -> listener.onSaveVideoCanceled());
        } else {
            post(listener, () -> listener.onSaveVideoSuccess(mDstFilePath));
        }
    }

    private void post(PLVideoSaveListener listener, Runnable runnable) {
        if (listener != null) {
            mMainHandler.post(runnable);
        }
    }
}

package com.eltevik.spring.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads the short videos of the pages next to the current one into the cache, so that
 * switching pages plays from a local file. While the user scrolls, downloads in the scroll
 * direction are paused; when the pager settles they resume.
 */
public class PreloadManager {

    private static PreloadManager sInstance;

    private final File mCacheDir;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** Tasks by video URL. */
    private final Map<String, PreloadTask> mTasks = new LinkedHashMap<>();
    private boolean mIsPaused;

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        mCacheDir.mkdirs();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    /**
     * Queues the video shown at position, unless it is already cached or queued.
     */
    public synchronized void addPreloadTask(String url, int position) {
        if (url == null || mTasks.containsKey(url) || getCacheFile(url).exists()) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        mTasks.put(url, task);
        if (!mIsPaused) {
            task.start();
        }
    }

    public synchronized void removePreloadTask(String url) {
        PreloadTask task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
        mTasks.clear();
    }

    /**
     * While scrolling: stops the downloads of the pages ahead in the scroll direction (below
     * position when scrolling back, above it otherwise).
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsPaused = true;
        for (PreloadTask task : mTasks.values()) {
            if (isReverseScroll ? task.mPosition < position : task.mPosition > position) {
                task.cancel();
            }
        }
    }

    /**
     * When the pager settles: restarts the downloads of the pages in the scroll direction.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsPaused = false;
        Iterator<PreloadTask> it = mTasks.values().iterator();
        while (it.hasNext()) {
            PreloadTask task = it.next();
            if (getCacheFile(task.mUrl).exists()) {
                it.remove();
            } else if (isReverseScroll ? task.mPosition < position : task.mPosition > position) {
                task.start();
            }
        }
    }

    /**
     * The local file when the whole video is cached, otherwise the URL itself.
     */
    public String getPlayUrl(String url) {
        File file = getCacheFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File getCacheFile(String url) {
        return new File(mCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".mp4");
    }

    private class PreloadTask implements Runnable {
        private final String mUrl;
        private final int mPosition;
        private Future<?> mFuture;
        private volatile boolean mCancelled;

        PreloadTask(String url, int position) {
            mUrl = url;
            mPosition = position;
        }

        void start() {
            if (mFuture == null || mFuture.isDone()) {
                mCancelled = false;
                mFuture = mExecutor.submit(this);
            }
        }

        void cancel() {
            mCancelled = true;
            if (mFuture != null) {
                mFuture.cancel(false);
            }
        }

        /**
         * Downloads into a temporary file that is renamed only once complete, so a partial
         * download is never played.
         */
        @Override
        public void run() {
            File target = getCacheFile(mUrl);
            File temp = new File(target.getPath() + ".tmp");
            HttpURLConnection conn = null;
            boolean done = false;
            try {
                conn = (HttpURLConnection) new URL(mUrl).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while (!mCancelled && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                done = !mCancelled && temp.renameTo(target);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (!done) {
                    temp.delete();
                }
            }
        }
    }
}

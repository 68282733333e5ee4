package com.eltevik.spring.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class LoadVideoThumbUtil {
    private Context mAppContext;
    private Bitmap mPlaceHolderBitmap;
    String mImageUrl = null;
    private static LruCache<String, Bitmap> mMemoryCache;

    private static LoadVideoThumbUtil instance;
    private ImageView mImageView = null;

    public void init(Context context) {
        mAppContext = context;
        if (instance == null) {
            // Use 1/8th of the available memory for this memory cache.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    if (Build.VERSION.SDK_INT < 12) {
                        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                    } else if (Build.VERSION.SDK_INT < 19) {
                        return bitmap.getByteCount() / 1024;
                    } else {
                        return bitmap.getAllocationByteCount() / 1024;
                    }
                }
            };
        }
        instance = this;
    }

    public static LoadVideoThumbUtil getInstance() {
        return instance;
    }

    public void loadImage(ImageView imageView, String imageUrl, int defaultImageResId) {
        mImageView = imageView;
        mImageUrl = imageUrl;
        mPlaceHolderBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), defaultImageResId);
        loadBitmap(imageUrl, mImageView);
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public Bitmap getBitmapFromMem(String key) {
        return mMemoryCache.get(key);
    }

    public void putBitmapToMem(String key, Bitmap bitmap) {
        mMemoryCache.put(key, bitmap);
    }

    private void loadBitmap(String imageUrl, ImageView mImageView) {
        final Bitmap bitmap = getBitmapFromMemCache(imageUrl);
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            if (cancelPotentialWork(imageUrl, mImageView)) {
                final BitmapWorkerTask task = new BitmapWorkerTask(mImageView);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(mAppContext.getResources(), mPlaceHolderBitmap, task);
                mImageView.setImageDrawable(asyncDrawable);
                task.execute(imageUrl);
            }
        }
    }

    public static boolean cancelPotentialWork(String imageUrl, ImageView mImageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(mImageView);
        if (bitmapWorkerTask != null) {
            final String asyncLoadUrl = bitmapWorkerTask.filePath;
            if (TextUtils.isEmpty(asyncLoadUrl) || !asyncLoadUrl.equals(imageUrl)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // 同一URL已在加载中
                return false;
            }
        }
        // 没有任务与 ImageView 关联，或者现有的任务是不同的 URL
        return true;
    }

    private static BitmapWorkerTask getBitmapWorkerTask(ImageView mImageView) {
        if (mImageView != null) {
            final Drawable drawable = mImageView.getDrawable();
            if (drawable != null && drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    public void addBitmapToCache(String path, Bitmap bitmap) {
        if (getBitmapFromMemCache(path) == null) {
            mMemoryCache.put(path, bitmap);
        }
    }

    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        String filePath;
        WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            filePath = strings[0];
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            if (filePath != null && thumb != null) {
                addBitmapToCache(filePath, thumb);
            }
            return thumb;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && imageViewReference != null) {
                final ImageView imgView = imageViewReference.get();
                final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imgView);
                if (this == bitmapWorkerTask && imgView != null) {
                    imgView.setImageBitmap(bitmap);
                }
            }
        }
    }

    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }
}

// Stand-in for Luban's top.zibin.luban.Luban (library not served): a builder that compresses
// images to JPEG files in a target folder on a background thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage: {@code Luban.with(ctx).load(paths).ignoreBy(kb).setTargetDir(dir).filter(p).setCompressListener(l).launch()}.
 * Sources are handled one after another, so the listener sees results in source order. Files not
 * larger than {@link #ignoreBy(int)} KB, and paths the filter rejects, are handed back unchanged.
 * Others are decoded with a power-of-two sample size that brings the long side to at most
 * {@link #MAX_SIDE} px, turned upright from their EXIF orientation and written as JPEG.
 */
public class Luban {

    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 60;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private int mIgnoreByKb = 100;
    private String mTargetDir;
    private CompressionPredicate mFilter;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /** Adds sources given as path Strings or Files. */
    public <T> Luban load(List<T> list) {
        for (T source : list) {
            mPaths.add(source instanceof File ? ((File) source).getAbsolutePath() : String.valueOf(source));
        }
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        mIgnoreByKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        mFilter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** Starts compressing in the background; results come to the listener on the main thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> paths = new ArrayList<>(mPaths);
        if (mListener != null) mListener.onStart();
        EXECUTOR.execute(() -> {
            for (String path : paths) {
                try {
                    final File result = compress(path);
                    main.post(() -> { if (mListener != null) mListener.onSuccess(result); });
                } catch (final Exception e) {
                    main.post(() -> { if (mListener != null) mListener.onError(e); });
                }
            }
        });
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (mFilter != null && !mFilter.apply(path)) return source;
        if (!source.isFile()) throw new IOException("No such image file: " + path);
        if (source.length() <= mIgnoreByKb * 1024L) return source;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) throw new IOException("Not a decodable image: " + path);
        options.inSampleSize = 1;
        while (longSide / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("Not a decodable image: " + path);

        int degrees = new ExifInterface(path).getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) bitmap.recycle();
            bitmap = rotated;
        }

        File dir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}

// Stand-in for BigImageViewPager's cc.shinichi.library.ImagePreview (library not served): a
// full-screen dialog that pages through images loaded with Glide.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltevik.spring.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage: {@code ImagePreview.getInstance().setContext(ctx).setImageList(urls).setIndex(i).start()}.
 * The images (URLs or file paths) fill a ViewPager with an "i/n" counter on top. Options: a
 * close button, a save button that copies the current image into the gallery, closing by a tap,
 * and closing by dragging the image up or down by a quarter of the screen.
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private List<String> mImageList = new ArrayList<>();
    private int mIndex;
    private boolean mShowDownButton = true;
    private boolean mShowCloseButton;
    private boolean mEnableDragClose;
    private boolean mEnableClickClose = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        mShowDownButton = show;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        mShowCloseButton = show;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        mEnableDragClose = enable;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        mEnableClickClose = enable;
        return this;
    }

    /** Shows the preview; the context is released afterwards so no activity stays referenced. */
    public void start() {
        final Context context = mContext;
        final List<String> images = new ArrayList<>(mImageList);
        mContext = null;
        // A null context or an empty image list returns here with nothing shown, unlike
        // BigImageViewPager, which throws IllegalArgumentException when the context or the image
        // list was never set.
        if (context == null || images.isEmpty()) return;
        // The preview is a Dialog over the caller's context, unlike BigImageViewPager, whose start
        // launches its own preview activity; every way of closing it here is a dismiss of this
        // dialog.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final boolean dragClose = mEnableDragClose;
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        final ViewPager pager = new ViewPager(context);

        FrameLayout root = new FrameLayout(context) {
            private float mDownX;
            private float mDownY;

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (!dragClose) return false;
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    return false;
                }
                float dy = Math.abs(ev.getRawY() - mDownY);
                return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dy > slop && dy > Math.abs(ev.getRawX() - mDownX);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                float dy = ev.getRawY() - mDownY;
                int action = ev.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE) {
                    pager.setTranslationY(dy);
                    setBackgroundColor(Color.argb(Math.round(255 * Math.max(0f, 1 - Math.abs(dy) / getHeight())), 0, 0, 0));
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (Math.abs(dy) > getHeight() / 4f) {
                        dialog.dismiss();
                    } else {
                        pager.animate().translationY(0).start();
                        setBackgroundColor(Color.BLACK);
                    }
                }
                return true;
            }
        };
        root.setBackgroundColor(Color.BLACK);

        final boolean clickClose = mEnableClickClose;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView fitted to the screen, with no pinch zoom or tiled
                // loading of very large images, both of which the library's preview pages offer.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(image).load(images.get(position)).into(image);
                if (clickClose) image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);

        final TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        counter.setPadding(0, 48, 0, 0);
        root.addView(counter, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + images.size());
            }
        });
        int index = Math.max(0, Math.min(mIndex, images.size() - 1));
        pager.setCurrentItem(index, false);
        counter.setText((index + 1) + "/" + images.size());

        if (mShowCloseButton) {
            TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextColor(Color.WHITE);
            close.setTextSize(22);
            close.setPadding(48, 48, 48, 48);
            close.setOnClickListener(v -> dialog.dismiss());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        if (mShowDownButton) {
            TextView save = new TextView(context);
            save.setText(R.string.preview_str_save);
            save.setTextColor(Color.WHITE);
            save.setPadding(48, 48, 48, 48);
            save.setOnClickListener(v -> saveToGallery(context.getApplicationContext(), images.get(pager.getCurrentItem())));
            root.addView(save, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        dialog.setContentView(root);
        dialog.show();
    }

    /** Fetches the image through Glide's cache and copies it into Pictures as a new gallery entry. */
    private static void saveToGallery(final Context context, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = false;
            try {
                File file = Glide.with(context).asFile().load(url).submit().get();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                } else {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    values.put(MediaStore.Images.Media.DATA, new File(dir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getAbsolutePath());
                }
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                        saved = true;
                    }
                }
            } catch (Exception e) {
                // Left unsaved; the toast below reports it.
            }
            final boolean ok = saved;
            main.post(() -> Toast.makeText(context, ok ? R.string.preview_str_saved : R.string.preview_str_save_failed, Toast.LENGTH_SHORT).show());
        }).start();
    }
}

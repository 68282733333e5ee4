package com.eltevik.spring.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.eltevik.spring.common.Constants;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.utils.blankj.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * @describe 文件、尺寸相关工具类
 */
public class FileUtil {

    /** Width of the design drafts that getRealSize scales from. */
    private static final float DESIGN_WIDTH = 750f;

    private static final String SHARE_SP = "share_type";
    private static final String SHARE_TYPE_TAG = "share_type_tag";

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Scales a size from the 750 px wide design draft to this screen's width, e.g. 88 becomes
     * 127 px on a 1080 px wide screen.
     */
    public static int getRealSize(int designSize, Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.round(designSize * screenWidth / DESIGN_WIDTH);
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The cache folder uniqueName, on external storage when it is mounted, otherwise internal.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    /**
     * The folder downloaded music is saved in, created if missing.
     */
    public static File getMusicFile() {
        File dir = new File(Constants.MUSIC_DOWN);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file's extension with its dot, e.g. ".mp4"; "" when the name has none.
     */
    public static String getForamtName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Deletes a local video that is no longer needed after upload.
     */
    public static boolean deleteVideoFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Remembers which kind of share was started ("0" or "1") until the next share.
     */
    public static void setShareTypeTag(Context context, String tag) {
        context.getSharedPreferences(SHARE_SP, Context.MODE_PRIVATE).edit().putString(SHARE_TYPE_TAG, tag).apply();
    }

    /**
     * Saves a Serializable object under name in the offline data folder, so a page can show it
     * before the network answers.
     */
    public static void writeData2SD(Object data, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getOfflineFile(name)))) {
            out.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The object saved under name, or null when there is none or it cannot be read.
     */
    public static Object readDataFromSD(String name) {
        File file = getOfflineFile(name);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File getOfflineFile(String name) {
        Context app = Utils.getApp();
        File dir = app.getExternalFilesDir(JNTV.OFFLINE_DATA_SAVE_FILE);
        if (dir == null) {
            dir = new File(app.getFilesDir(), JNTV.OFFLINE_DATA_SAVE_FILE);
        }
        dir.mkdirs();
        return new File(dir, name);
    }
}

/*
 * Starts the system camera so it saves a JPEG into a new, timestamped file under a fixed app
 * subfolder of the public Pictures directory, and then manages those files. takePictureIntent
 * creates the file through setUpPhotoFile and returns its path, which the caller can pass to
 * img2Galley, getThumbnail or deleteFile. deleteAll and deleteFile rebuild the same folder path as
 * setUpPhotoFile, so any change to that path must be made in all three.
 */
package com.eltevik.spring.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.eltevik.spring.R;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtil {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    private static final String CAMERA_DIR = "/dcim/";
    private static Uri mProviderUri;

    /**
     * Returns the path the camera will write to, or null if no camera app resolves or the file
     * can't be created. mContext must be an Activity, because the result comes back through
     * startActivityForResult with requestCode.
     */
    public static String takePictureIntent(Context mContext, int requestCode) {
        String mPhotoPath = null;
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) == null) {
            Toast.makeText(mContext, "抱歉您没有相机APP，无法拍照~", Toast.LENGTH_LONG).show();
        } else {
            try {
                File photoFile = CameraUtil.setUpPhotoFile(mContext);
                if (photoFile == null) {
                    throw new IOException("failed to create directory");
                }
                mPhotoPath = photoFile.getAbsolutePath();
                if (currentapiVersion < 24) {
                    Uri photoFileUri = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
                } else {
                    mProviderUri = AndPermission.getFileUri(mContext, photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            ((Activity) mContext).startActivityForResult(takePictureIntent, requestCode);
        }
        return mPhotoPath;
    }

    private static File setUpPhotoFile(Context mContext) throws IOException {
        File f = null;
        String albumDir = "";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile appends a unique number and .jpg to this IMG_yyyyMMdd_HHmmss_ prefix, so
        // two shots taken in the same second still get distinct files.
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";

        // If storage is not mounted, f stays null and createTempFile falls back to the default
        // temporary directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            if (Build.VERSION.SDK_INT >= 8) {
                albumDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +
                        "dingdongfm" + "/";
                f = new File(albumDir);
            } else {
                albumDir = Environment.getExternalStorageDirectory() + CAMERA_DIR + "/" + "dingdongfm" + "/";
                f = new File(albumDir);
            }

            // mkdirs returns false both when it fails and when the folder already exists; exists()
            // tells the two apart, so only a real failure returns null.
            if (!f.mkdirs() && !f.exists()) {
                Log.d("CameraSample", "failed to create directory");

                return null;
            }
        }

        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, f);
    }

    /**
     * 添加到相册
     *
     * @param mContext
     * @param filePath
     */
    public static void img2Galley(Context mContext, String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * 获取图片的缩略图
     *
     * @param Path
     * @return
     */
    public static Bitmap getThumbnail(String Path) {
        Bitmap bitmap = null;
        try {
            // Decodes only the small preview stored in the EXIF data, not the full image, and
            // returns null when there is none or reading fails.
            ExifInterface exifInterface = new ExifInterface(Path);
            byte[] thumbnailBytes = exifInterface.getThumbnail();
            if (thumbnailBytes != null) {
                bitmap = BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Removes the plain files directly inside the folder. delete fails on non-empty subfolders, so
     * their contents stay, and individual failures are ignored.
     */
    public static void deleteAll(Context mContext) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file;
            if (Build.VERSION.SDK_INT >= 8) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +
                        "dingdongfm" + "/");
            } else {
                file = new File(Environment.getExternalStorageDirectory() + CAMERA_DIR + "/" + "dingdongfm" + "/");
            }
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
            }
        } else {
            Log.v(mContext.getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
    }

    public static void deleteFile(String filePath) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file;
            if (Build.VERSION.SDK_INT >= 8) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +
                        "dingdongfm" + "/");
            } else {
                file = new File(Environment.getExternalStorageDirectory() + CAMERA_DIR + "/" + "dingdongfm" + "/");
            }
            // Only paths containing the folder's absolute path are deleted, so files elsewhere are
            // left alone. Nothing happens for a null path or unmounted storage.
            if (filePath != null && filePath.contains(file.getAbsolutePath())) {
                File cacheFile = new File(filePath);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        }
    }
}

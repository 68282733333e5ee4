/*
 * Lists device videos so the user can pick one, or record a new one, and hands the outcome back to
 * whoever started this screen. onCreate builds the grid and title bar, then either loads videos at
 * once or goes through the storage-permission flow that ends in queryVideo. queryVideo reads
 * MediaStore rows into mVideoList, which the VideoAdapter shows. The adapter calls back through
 * onChecked and cancelChecked to turn the Next button on and off. A trim or recording result with
 * RESULT_OK is forwarded to the caller through onActivityResult, and this screen then finishes.
 */
package com.eltevik.spring.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.video.ShortVideoPreviewActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.adapter.VideoAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements the adapter's check listener so that selection changes in the grid can enable or
 * disable the Next button.
 */
public class VideoPickActivity extends BaseActivity implements VideoAdapter.onCheckedListener {
    /**
     * Request code used twice: for the camera and audio permission request, and for the result of
     * VideoRecordActivity. Both handlers switch on it.
     */
    final int  RECORD_VIDEO = 18;

    /**
     * Request code for VideoTrimActivity. Its RESULT_OK result is passed straight to this screen's
     * caller.
     */
    final int PICK_LOCAL_VIDEO = 17;

    /**
     * Request code for the storage-only permission request. A grant leads to queryVideo; a denial
     * closes the screen.
     */
    final int SCAN_VIDEO = 16;
    private static final String TAG = VideoPickActivity.class.getSimpleName();
    private GridView mGridView;
    private List<VideoBean> mVideoList = new ArrayList<>();
    private VideoAdapter mAdapter;
    private TextView mNextTv;
    private CommonTitleBar titlebar;
    private boolean mIsNeedScreen;
    /**
     * Intent extra key read in onCreate, with true as the default, and written by open(). The
     * value is passed unchanged to VideoAdapter.
     */
    public static final String IS_NEED_SCREEN = "IS_NEED_SCREEN";
    /**
     * Entries keep their leading dot and are matched against the lower-cased extension, so "clip.MP4"
     * matches ".mp4". Repeated entries such as ".dat" and ".vob" do not change a contains() check.
     */
    private final String[] extensionsArray = {".wmv", ".avi", ".dat", ".asf", ".rm", ".rmvb", ".ram", ".mpg",
            ".mpeg", ".3gp", ".mov", ".mp4", ".m4v", ".dvix", ".dv", ".dat", ".mkv", ".flv", ".vob", ".ram",
            ".qt", ".divx", ".cpk", ".fli", ".flc", ".mod", ".m4a", ".f4v", ".3ga", ".caf", ".mp3", ".vob",
            ".aac", ".amr", ".ts", ".s48"};

    /**
     * Replaced in onCreate by a fixed-size list view over extensionsArray. queryVideo only calls
     * contains on it.
     */
    private List<String> extensionsList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any query runs, so queryVideo always filters against the full extension
        // array.
        extensionsList = Arrays.asList(extensionsArray);

        setContentView(R.layout.activity_video_pick);
        mIsNeedScreen = getIntent().getBooleanExtra(IS_NEED_SCREEN, true);
        titlebar = findViewById(R.id.titlebar);
        setTitleBar(titlebar, "选择视频");
        mNextTv = titlebar.getRightCustomView().findViewById(R.id.sendBtn);
        mNextTv.setText("下一步");
        // Next stays disabled until the adapter reports a checked video through onChecked.
        mNextTv.setEnabled(false);
        mGridView = (GridView) findViewById(R.id.gv_music);
        mAdapter = new VideoAdapter(this,this,mIsNeedScreen);
        mGridView.setAdapter(mAdapter);
        mNextTv.setOnClickListener((View v) -> {
                // The click handler relies on the button being enabled only after onChecked, so a
                // checked video is expected to exist here.
                VideoBean checkVideo = mAdapter.getCheckedVideo();
                Intent intent = new Intent(VideoPickActivity.this, VideoTrimActivity.class);
                intent.putExtra(Constants.CHECK_VIDEO, checkVideo);
                startActivityForResult(intent, PICK_LOCAL_VIDEO);

        });
        mGridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id)-> {

                // Grid position 0 is handled as the record entry. Every other position opens the
                // stored video at that position in a preview screen.
                if (position == 0 ) {
                    //请求权限
                    if (ContextCompat.checkSelfPermission(VideoPickActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(VideoPickActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(VideoPickActivity.this, VideoRecordActivity.class), RECORD_VIDEO);
                    } else {
                        // Asks for storage permissions along with camera and audio.
                        // onRequestPermissionsResult opens the recorder only if every one of these
                        // is granted.
                        ActivityCompat.requestPermissions(VideoPickActivity.this, new String[]{ Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, RECORD_VIDEO);
                    }
                } else {
                    String path = mAdapter.getItem(position).getPath();
                    Intent intent = new Intent(VideoPickActivity.this, ShortVideoPreviewActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }

        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // the overridden shouldShowRequestPermissionRationale shows the explanation dialog itself
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                applyPermission();
            }
        } else {
            queryVideo();
        }

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                explainApplyPermissionReason();
                return true;
            default:
                return super.shouldShowRequestPermissionRationale(permission);
        }
    }

    /**
     * Both the positive button and cancelling the dialog lead to applyPermission, so the storage
     * request is made however the dialog is closed.
     */
    protected void explainApplyPermissionReason() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注意");
        builder.setMessage("视频存储在外部存储卡上，稍后请批准访问外部存储卡权限的申请");
        builder.setPositiveButton("知道了", (DialogInterface dialog, int which)-> {
            dialog.dismiss();
            applyPermission();
        });
        builder.setOnCancelListener((DialogInterface dialog) ->{
            applyPermission();
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    public void applyPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, SCAN_VIDEO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case SCAN_VIDEO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    queryVideo();
                } else {
                    Toast.makeText(this, "抱歉，没有权限，无法查找存储卡上的视频~", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case RECORD_VIDEO:
                if (grantResults.length > 0){
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showCustomeShortToast("抱歉，没有权限，无法录制视频~");
                            return;
                        }
                    }
                    startActivityForResult(new Intent(VideoPickActivity.this, VideoRecordActivity.class), RECORD_VIDEO);
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }else {
                    ToastUtils.showCustomeShortToast("抱歉，没有权限，无法录制视频~");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case PICK_LOCAL_VIDEO:
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case RECORD_VIDEO:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    /**
     * Rebuilds the list from scratch, so a second call replaces entries instead of adding
     * duplicates. If the cursor is null, the list stays empty and the adapter still gets the empty
     * list.
     */
    private void queryVideo() {
        mVideoList.clear();
        Cursor cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE,
                        MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT},
                null, null, null);
        if (cursor != null) {
            String path;
            int duration;
            int size;
            int height;
            int width;
            String ext;
            try {
            while (cursor.moveToNext()) {
                // Column 0 is DATA because the projection lists it first. The other columns are
                // looked up by name.
                path = cursor.getString(0);
                // Takes the text from the last dot, e.g. "/sdcard/a.b/clip.mp4" gives ".mp4". A
                // null path or a path with no dot is skipped.
                if (path == null || path.lastIndexOf(".") < 0) continue;
                ext = path.substring(path.lastIndexOf(".")).toLowerCase(Locale.ROOT);
                duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                size = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                // A row is kept only if its lower-cased extension appears in extensionsList. For
                // example, "movie.MKV" gives ".mkv", which is kept, while ".txt" is dropped.
                if (extensionsList.contains(ext))
                    mVideoList.add(new VideoBean(path, duration, size, width, height));
            }
            } finally {
            // Closed in finally so that an exception during a read still releases the cursor.
            cursor.close();
            }
        }
        // The query passes no sort order, so the adapter gets the rows in the reverse of the order
        // the provider returned them.
        Collections.reverse(mVideoList);
        mAdapter.setData(mVideoList);
    }

    @Override
    public void onChecked() {
        mNextTv.setAlpha(1.0f);
        mNextTv.setEnabled(true);
    }

    @Override
    public void cancelChecked() {
        mNextTv.setEnabled(false);
    }

    /**
     * Starts the picker for a result. The caller later receives, under its own code, the Intent
     * that came back from the trim or record screen.
     */
    public static void open(Activity activity, int code, boolean isNeedScreen){
        Intent intent = new Intent(activity,VideoPickActivity.class);
        intent.putExtra(IS_NEED_SCREEN,isNeedScreen);
        activity.startActivityForResult(intent,code);
    }
}

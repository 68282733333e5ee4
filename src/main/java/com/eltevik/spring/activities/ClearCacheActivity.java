/*
 * Shows storage sizes computed elsewhere and lets the user clear each category. open packs four
 * byte counts into the bundle. onCreate reads them, binds views and calls loadData, which builds
 * the File handles and writes each size into its row. A tap on a row goes through clearData to a
 * confirmation dialog. Its handler picks a branch by null file or by title text, deletes the data,
 * subtracts the cleared amount from the total and shows "0B" for the row. Aria is registered in
 * onCreate and unregistered in onDestroy; it is used to cancel completed download tasks.
 */
package com.eltevik.spring.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.DownloadEntityWrapp;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.SettingCacheDataEvent;
import com.eltevik.spring.utils.DataCleanManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClearCacheActivity extends BaseActivity {

    /**
     * Bundle keys shared by open and onCreate.
     */
    private static final String ALL_SIZE = "all_size";
    private static final String MUSIC_SIZE = "music_size";
    private static final String PRICTURE_SIZE = "pricture_size";
    private static final String TEMP_SIZE = "temp_size";

    /**
     * All four arguments are byte counts; the first is the total shown in the top row.
     */
    public static void open(long mMAllSize, long mMusicSize, long mPrictureSize, long mTempSize) {
        Bundle bundle = new Bundle();
        bundle.putLong(ALL_SIZE, mMAllSize);
        bundle.putLong(MUSIC_SIZE, mMusicSize);
        bundle.putLong(PRICTURE_SIZE, mPrictureSize);
        bundle.putLong(TEMP_SIZE, mTempSize);
        ActivityUtils.startActivity(bundle, ClearCacheActivity.class);
    }

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.stv_all_cache)
    SuperTextView mStvAllCache;
    @BindView(R.id.stv_data_cache)
    SuperTextView mStvDataCache;
    @BindView(R.id.stv_picture_cache)
    SuperTextView mStvPictureCache;
    @BindView(R.id.stv_my_download)
    SuperTextView mStvMyDownload;

    /**
     * These handles are assigned in loadData and passed by onViewClicked to clearData as the
     * target of each clear.
     */
    public File mFile;
    public File mTempFile;
    public File mMusicFile;
    private File mPictureFile1;

    /**
     * Byte counts kept in step with the rows: each clear subtracts its category from mMAllSize and
     * zeroes the category.
     */
    private long mMAllSize;
    private long mMusicSize;
    private long mPrictureSize;
    private long mTempSize;

    @Override
    protected void loadData(boolean isPullToRefresh) {
        try {
            // Creates the app root directory if needed, so mFile names an existing directory.
            FileUtils.createOrExistsDir(Constants.appRootDir);
            mFile = new File(Constants.appRootDir);
            mTempFile = new File(Constants.SAVE_REAL_PATH);
            // Image cache directory under the app cache dir.
            mPictureFile1 = new File(getCacheDir() + "/image_manager_disk_cache");
            mMusicFile = new File(Constants.MUSIC_DOWN);

            // Totals of 10000 bytes or less are shown as "0B": 8000 shows "0B", while 50000 is
            // formatted. Both branches still call isRefreshSetting.
            if (mMAllSize > 10000) {
                setAllSizeText();
                isRefreshSetting(isPullToRefresh);
            } else {
                mStvAllCache.setRightString("0B");
                isRefreshSetting(isPullToRefresh);
            }
            // Each category row also shows "0B" when the total is at most 10000, whatever its own
            // size: total 9000 with temp 5000 gives "0B".
            if (mTempSize < 0 || mMAllSize <= 10000) {
                mStvDataCache.setRightString("0B");
            } else {
                String formatSize = Formatter.formatFileSize(this, mTempSize);
                mStvDataCache.setRightString(formatSize);
            }
            if (mPrictureSize < 0 || mMAllSize <= 10000) {
                mStvPictureCache.setRightString("0B");
            } else {
                String formatSize = Formatter.formatFileSize(this, mPrictureSize);
                mStvPictureCache.setRightString(formatSize);
            }
            if (mMusicSize < 0 || mMAllSize <= 10000) {
                mStvMyDownload.setRightString("0B");
            } else {
                String formatSize = Formatter.formatFileSize(this, mMusicSize);
                mStvMyDownload.setRightString(formatSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts SettingCacheDataEvent(true) only for a pull-to-refresh; the loadData(false) call from
     * onCreate never posts it.
     */
    private void isRefreshSetting(boolean isPullToRefresh) {
        if (isPullToRefresh) {
            EventBus.getDefault().post(new SettingCacheDataEvent(true));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        // Registered here and unregistered in onDestroy.
        Aria.download(this).register();
        ButterKnife.bind(this);

        // Assumes extras are present, as open provides; all four sizes default to 0 if a key is
        // absent.
        Bundle bundle = getIntent().getExtras();
        mMAllSize = bundle.getLong(ALL_SIZE);
        mMusicSize = bundle.getLong(MUSIC_SIZE);
        mPrictureSize = bundle.getLong(PRICTURE_SIZE);
        mTempSize = bundle.getLong(TEMP_SIZE);

        setTitleBar(mTitlebar, "清理占用空间");
        // Passing false fills the rows without posting the refresh event.
        loadData(false);
    }

    /**
     * Every row routes to clearData. The data-cache row passes a null file, which selects the
     * temp-file branch.
     */
    @OnClick({R.id.stv_all_cache, R.id.stv_data_cache, R.id.stv_picture_cache, R.id.stv_my_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_all_cache://清理总缓存
                clearData(mFile, "清理总占用空间", "点击清除后,您下载的声音、图片等信息将也将被清除，请谨慎使用！");
                break;
            case R.id.stv_data_cache://清理数据缓存
                clearData(null, "清理数据缓存", "点击清除后,泉眼的缓存信息将被清除！");
                break;
            case R.id.stv_picture_cache://清理图片缓存
                clearData(mPictureFile1, "清理图片缓存", "点击清除后,将清空所有图片缓存内容，请谨慎使用！");
                break;
            case R.id.stv_my_download://清理我的下载
                clearData(mMusicFile, "清理我的下载", "点击清除后,您下载的音频信息将被清除，请谨慎使用！");
                break;
            default:
                break;
        }
    }

    //清理数据
    private void clearData(File clearFile, String title, String message) {
        // Nothing is deleted until the positive button is pressed; the negative button has no
        // listener and only dismisses.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After the null check, the branch is chosen by exact title text, so these
                        // literals must match the ones passed in onViewClicked.
                        if (clearFile != null) {
                            if (title.equals("清理我的下载")) {
                                DataCleanManager.deleteDir(clearFile);
                                clearAriaData();
                                // E.g. total 80000 minus music 30000 leaves 50000, which
                                // setAllSizeText formats; a result of 10000 or less shows "0B".
                                mMAllSize = mMAllSize - mMusicSize;
                                mMusicSize = 0;
                                setAllSizeText();
                                mStvMyDownload.setRightString("0B");
                            }
                            if (title.equals("清理图片缓存")) {
                                // Clears through clearImageAllCache; the passed image directory is
                                // not deleted directly.
                                DataCleanManager.clearImageAllCache(ClearCacheActivity.this);
                                mMAllSize = mMAllSize - mPrictureSize;
                                mPrictureSize = 0;
                                setAllSizeText();
                                mStvPictureCache.setRightString("0B");
                            }
                            // The total and category sizes are reset to zero; all four rows are
                            // set to "0B" directly.
                            if (title.equals("清理总占用空间")) {
                                // Deletes the whole app root, cancels Aria's finished tasks and
                                // clears all caches. The rows are then set directly, not through
                                // setAllSizeText.
                                DataCleanManager.deleteDir(clearFile);
                                clearAriaData();
                                DataCleanManager.clearAllCache(ClearCacheActivity.this);
                                mMAllSize = 0;
                                mMusicSize = 0;
                                mPrictureSize = 0;
                                mTempSize = 0;
                                mStvAllCache.setRightString("0B");
                                mStvMyDownload.setRightString("0B");
                                mStvPictureCache.setRightString("0B");
                                mStvDataCache.setRightString("0B");
                            }
                        } else {
                            // The null-file branch deletes mTempFile and clears every cache except
                            // images.
                            DataCleanManager.deleteDir(mTempFile);
                            DataCleanManager.clearAllCacheExceptImage(ClearCacheActivity.this);
                            mMAllSize = mMAllSize - mTempSize;
                            mTempSize = 0;
                            setAllSizeText();
                            mStvDataCache.setRightString("0B");
                        }
                    }

                    //清空下载完成的任务
                    private void clearAriaData() {
                        // Cancels each completed download task by its task id, so Aria's finished
                        // tasks are cleared along with the deleted files. Returns early when Aria
                        // reports no list.
                        List<DownloadEntity> entities = Aria.download(this).getAllCompleteTask();
                        if (entities == null) {
                            return;
                        }
                        for (int i = 0; i < entities.size(); i++) {
                            // The entity is wrapped and read back only to get the task id that
                            // load takes.
                            DownloadEntityWrapp wrapp = new DownloadEntityWrapp(entities.get(i));
                            Aria.download(this).load(wrapp.getDownloadEntity().getId())
                                    .cancel(true);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    //为总缓存设置大小
    private void setAllSizeText() {
        // Uses the same 10000-byte threshold as loadData, so the total row reads "0B" once
        // clearing drops it that low.
        if (this.mMAllSize > 10000) {
            String formatSize = Formatter.formatFileSize(this, this.mMAllSize);
            mStvAllCache.setRightString(formatSize);
        } else {
            mStvAllCache.setRightString("0B");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        Aria.download(this).unRegister();
    }
}

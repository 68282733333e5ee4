/*
 * Settings screen that shows and edits playback, cache, update, login and font options. onCreate
 * binds views, registers this activity as a listener on the AlertHandler and TimeLengthHandler
 * singletons and on EventBus, then fills each row's label; onDestroy undoes those three
 * registrations. Cache sizes are measured on every resume and handed to ClearCacheActivity. The
 * timer label comes from the "clockalarm" preferences or from the handler callbacks. Login state
 * travels as EventBus strings: loginOut posts "login_out", and getUserLoginState refreshes the
 * button on that string or on "login_success".
 */
package com.eltevik.spring.activities.setting;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ClearCacheActivity;
import com.eltevik.spring.activities.MessageSettingActivity;
import com.eltevik.spring.activities.account.AccountSafeActivity;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.UpdateBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.handler.AlertHandler;
import com.eltevik.spring.handler.TimeLengthHandler;
import com.eltevik.spring.manager.AppUpdateManager;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.utils.DataCleanManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.AppUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DownTimeHelper;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.Util;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        AlertHandler.PlayMinutesStopListener, TimeLengthHandler.PlayCurrentStopListener {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;

    @BindView(R.id.userMobileNetStv)
    SuperTextView userMobileNetStv;

    @BindView(R.id.userMobileNetDownStv)
    SuperTextView userMobileNetDownStv;

    @BindView(R.id.cleaStorageStv)
    SuperTextView cleaStorageStv;
    @BindView(R.id.messageSettingStv)
    SuperTextView messageSettingStv;
    @BindView(R.id.appUpdateStv)
    SuperTextView appUpdateStv;
    @BindView(R.id.loginOutBtn)
    AppCompatButton loginOutBtn;
    @BindView(R.id.instroductStv)
    SuperTextView abountMeStv;

    @BindView(R.id.continuePlayStv)
    SuperTextView continuePlayStv;
    @BindView(R.id.timerStv)
    SuperTextView timerStv;
    @BindView(R.id.appSetChatRoomText)
    SuperTextView chatRoomTextTv;
    /**
     * Byte counts filled by getAllCacheData and passed to ClearCacheActivity. They are reset to
     * zero on each resume before being measured again.
     */
    private long mTempSize;
    private long mPictureSize;
    private long mMusicSize;
    private long mAllSize;

    /**
     * Singleton from which the timer click reads the current media list.
     */
    private SpringAudioServiceController audioServiceController;

    /**
     * Kept as a field so onDestroy can clear the listener registered on this singleton.
     */
    private TimeLengthHandler timeLengthHandler;
    /**
     * Created on the first timer click and reused afterward, so its source tag is fixed at that
     * moment.
     */
    private DownTimeHelper timeHelper;
    private SuperTextView mSupAccountSafe;

    public Set<String> mTagSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initViews, checkState and the label setters below, because they
        // dereference the bound fields.
        ButterKnife.bind(this);
        audioServiceController = SpringAudioServiceController.getInstance();
        initViews();
        // Both handlers call back into this activity to refresh the timer label; onDestroy sets
        // them back to null.
        AlertHandler.getAlderHandler().setPlayMinuteListener(this);
        timeLengthHandler = TimeLengthHandler.getTimeLengthHandler();
        timeLengthHandler.setPlayCurrentStopListener(this);
        setTitleBar(titlebar, "设置");
        checkState();
        loadData(true);
        // Registered after checkState has drawn the initial state. Later changes arrive through
        // getUserLoginState on the main thread.
        EventBus.getDefault().register(this);
        initSwitchBtn();
        showTimingPlayView();
        // The font label mirrors the stored choice, and the dialog in onViewClicked updates it in
        // place when the choice changes.
        if (BigTextUtils.getmTextInstance().getBigText()) {
            chatRoomTextTv.setRightString("大号字体");
        } else {
            chatRoomTextTv.setRightString("标准字体");
        }
    }

    /**
     * The account row is wired by hand to this class's onClick instead of through the annotation
     * list of onViewClicked.
     */
    private void initViews() {
        mSupAccountSafe = findViewById(R.id.accountSafeStv);
        mSupAccountSafe.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before measuring, so if getAllCacheData fails partway, the sizes it has not
        // reached stay zero instead of keeping values from an earlier resume.
        mTempSize = 0;
        mPictureSize = 0;
        mMusicSize = 0;
        mAllSize = 0;
        getAllCacheData();
    }

    /**
     * A missing preference defaults to true, so mobile-data playback is allowed until the user
     * turns it off. Each toggle is both saved and applied to VideoViewManager.
     */
    private void initSwitchBtn() {
        userMobileNetStv.setCheckBoxCheckedChangeListener(new SuperTextView.OnCheckBoxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("useMobileDataPlay", isChecked);
                VideoViewManager.instance().setPlayOnMobileNetwork(isChecked);
            }
        });
        userMobileNetStv.setCbChecked(SPUtils.getInstance().getBoolean("useMobileDataPlay", true));
    }

    /**
     * Receives every String posted on EventBus but reacts only to the two login strings.
     * loginOut's own post also lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserLoginState(String state) {
        if ("login_out".equals(state) ||
                "login_success".equals(state)) {
            checkState();
        }
    }

    /**
     * The button shows the login style and text when the stored user needs login, and the logout
     * style otherwise.
     */
    private void checkState() {
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {//需要登录
            loginOutBtn.setBackgroundResource(R.drawable.login_button_bg);
            loginOutBtn.setText("去登录");
        } else {
            loginOutBtn.setBackgroundResource(R.drawable.logout_button_bg);
            loginOutBtn.setText("退出登录");
        }
    }

    @Override
    protected void loadData(boolean holdView) {
        // Fetches version info tied to the activity lifecycle and writes the current version name
        // into the update row. The upgrade note is appended only when checkAppVersion returns
        // something other than 0 or -1.
        AppUpdateManager appUpdateManager = new AppUpdateManager(this);
        appUpdateManager.loadAppVersionInfo(bindToLifecycle()).subscribe(new CommonObserver<CommonResonseBean<UpdateBean>>() {
            @Override
            public void onSuccess(CommonResonseBean<UpdateBean> responseBeanCommonResonseBean) {
                // Only result code "0" is handled; other codes and failures leave the row's text
                // untouched.
                if ("0".equals(responseBeanCommonResonseBean.getResultcode())) {
                    UpdateBean app = responseBeanCommonResonseBean.getData();
                    int checkVersion = appUpdateManager.checkAppVersion(app);
                    String appVersionStr = AppUtils.getAppVersionName();
                    if (checkVersion == 0 || checkVersion == -1) {//没有版本更新
                        appUpdateStv.setRightString(appVersionStr);
                    } else {
                        appUpdateStv.setRightString(appVersionStr + "可更新至最新版");
                    }
                }
            }

            @Override
            public boolean onFailure(Throwable e) {
                return true;
            }
        });
    }

    /**
     * Deletes the music download directory only when Aria reports null for both the complete and
     * incomplete task lists; otherwise it only logs.
     */
    private void clearAriaData() {
        List<DownloadEntity> allCompleTask = Aria.download(this).getAllCompleteTask();
        List<DownloadEntity> allNoCompleTask = Aria.download(this).getAllNotCompleteTask();
        if (allNoCompleTask != null) {
            Log.d(TAG, "clearAriaData: 正在下载");
        }

        if ((allCompleTask == null) && (allNoCompleTask == null)) {
            Log.d(TAG, "clearAriaData: 下载列表为Null");
            DataCleanManager.deleteDir(new File(Constants.MUSIC_DOWN));
        }
    }

    /**
     * Runs clearAriaData first, so a music directory it has just deleted is measured after the
     * deletion.
     */
    private void getAllCacheData() {
        try {
            clearAriaData();
            File appRootDir = new File(Constants.SAVE_REAL_PATH);
            mMusicSize = FileUtils.getDirLength(new File(Constants.MUSIC_DOWN));
            mPictureSize = FileUtils.getDirLength(new File(getCacheDir() + "/image_manager_disk_cache"));
            long totalCacheSize = DataCleanManager.getTotalCacheSizeLong(this);
            long tempSize = FileUtils.getDirLength(appRootDir) + totalCacheSize;
            // Picture bytes are taken out of the temp figure and added back once in mAllSize.
            // Example: root 5 MB plus cache total 3 MB, with pictures at 2 MB and music at 4 MB,
            // gives temp 6 MB and a total of 2 + 4 + 6 = 12 MB.
            mTempSize = tempSize - mPictureSize;
            mAllSize = mPictureSize + mMusicSize + mTempSize;
            String cacheStr = Formatter.formatFileSize(Utils.getApp(), mAllSize);
            // A total of 10000 bytes or less displays as "0B". For example, 8000 bytes reads 0B,
            // while 20000 bytes shows the formatted size.
            if (mAllSize > 10000) {
                cleaStorageStv.setRightString(cacheStr);
            } else {
                cleaStorageStv.setRightString("0B");
            }
        } catch (Exception e) {
            // Any failure is only printed; the row keeps its previous text.
            e.printStackTrace();
        }
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SettingActivity.class);
    }


    @OnClick({R.id.loginOutBtn, R.id.userMobileNetStv, R.id.userMobileNetDownStv, R.id.continuePlayStv,
            R.id.timerStv, R.id.cleaStorageStv, R.id.messageSettingStv, R.id.appUpdateStv, R.id.instroductStv,
            R.id.appSetChatRoomText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continuePlayStv:

                break;
            case R.id.timerStv:
                // The helper is built once. Its source tag is "from_sound" only when the first
                // media in the current list has type 1; it is empty otherwise, or when the list is
                // null or empty.
                if (timeHelper == null) {
                    List<Media> medias = audioServiceController.getCurrentMediaList();
                    String from = "";
                    if (medias != null && medias.size() > 0) {
                        Media media = medias.get(0);
                        if (media != null) {
                            int type = media.getType();
                            if (1 == type) {
                                from = "from_sound";
                            } else {
                                from = "";
                            }
                        }
                    }
                    timeHelper = new DownTimeHelper(this, from, null);
                }
                // Every click, including the first, calls setDownTime on the same helper.
                timeHelper.setDownTime();
                break;
            case R.id.cleaStorageStv:
                // Passes the sizes measured at the last resume.
                ClearCacheActivity.open(mAllSize, mMusicSize, mPictureSize, mTempSize);
                break;
            case R.id.messageSettingStv:
                checkLogin();
                break;
            case R.id.appUpdateStv:
                AppUpdateManager appUpdateManager = new AppUpdateManager(this);
                appUpdateManager.loadAppVersionInfo(bindToLifecycle()).subscribe(new CommonObserver<CommonResonseBean<UpdateBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<UpdateBean> responseBeanCommonResonseBean) {
                        // Unlike loadData, this manual check shows a toast when no update exists
                        // and otherwise opens the update dialog. It passes true only when the
                        // result is exactly 1.
                        if ("0".equals(responseBeanCommonResonseBean.getResultcode())) {
                            UpdateBean app = responseBeanCommonResonseBean.getData();
                            int checkVersion = appUpdateManager.checkAppVersion(app);
                            if (checkVersion == 0 || checkVersion == -1) {//没有版本更新
                                ToastUtils.showCustomeShortToast("当前已是最新版本");
                            } else {
                                appUpdateManager.showUpdateDialog(checkVersion == 1 ? true : false, app);
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        return true;
                    }
                });
                break;
            case R.id.instroductStv:
                AboutMeActivity.open();
                break;
            case R.id.loginOutBtn:
                // Logout proceeds only when loginToDo returns true.
                if (LoginUserUtil.loginToDo()) {
                    loginOut();
                }
                break;
            case R.id.appSetChatRoomText:
                // Bottom-anchored dialog. The two check icons are set from the stored choice
                // before either row is tapped.
                final Dialog dialog = DialogUtil.customDialogWithLayout(this, R.layout.dialog_chat_room_text, Gravity.BOTTOM, true);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.BottomToTopAnim);
                }
                dialog.show();

                final ImageView bigView, standardView;

                bigView = dialog.findViewById(R.id.big_text_btn);
                standardView = dialog.findViewById(R.id.small_text_btn);
                if (BigTextUtils.getmTextInstance().getBigText()) {
                    standardView.setImageResource(R.drawable.ic_check_off_grey);
                    bigView.setImageResource(R.drawable.ic_check_on_clip);
                } else {
                    bigView.setImageResource(R.drawable.ic_check_off_grey);
                    standardView.setImageResource(R.drawable.ic_check_on_clip);
                }

                dialog.findViewById(R.id.rl_big_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row stores the choice, updates this screen's label and the dialog's
                        // icons, then closes the dialog.
                        BigTextUtils.getmTextInstance().setBigText(true);
                        chatRoomTextTv.setRightString("大号字体");
                        standardView.setImageResource(R.drawable.ic_check_off_grey);
                        bigView.setImageResource(R.drawable.ic_check_on_clip);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.rl_small_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigTextUtils.getmTextInstance().setBigText(false);
                        chatRoomTextTv.setRightString("标准字体");
                        bigView.setImageResource(R.drawable.ic_check_off_grey);
                        standardView.setImageResource(R.drawable.ic_check_on_clip);
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens message settings only when loginToDo returns true, the same gate used for account
     * safety.
     */
    private void checkLogin() {
        if (LoginUserUtil.loginToDo()) {
            MessageSettingActivity.open();
        }
    }

    private void clearStorage() {
        File appRootDir = new File(Constants.appRootDir);
        appRootDir.delete();
        ToastUtils.showCustomeShortToast("清空成功");
        cleaStorageStv.setRightString("0KB");
    }

    /**
     * Clears the stored user by saving an empty LoginUserEntity and updates the button at once. It
     * then posts "login_out" so subscribers, including this activity, refresh. The loading dialog
     * stays up for 1000 ms through a Handler on the calling thread before it is cancelled and the
     * toast appears.
     */
    private void loginOut() {
        final Dialog loadingDialog = DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
        loginOutBtn.setBackgroundResource(R.drawable.login_button_bg);
        loginOutBtn.setText("去登录");
        LoginUserUtil.saveToLocal(new LoginUserEntity());
        EventBus.getDefault().post("login_out");
        new Handler().postDelayed(() -> {
            loadingDialog.cancel();
            ToastUtils.showCustomeShortToast("已退出登录");
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus and the two singletons from calling into this destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AlertHandler.getAlderHandler().setPlayMinuteListener(null);
        timeLengthHandler.setPlayCurrentStopListener(null);
    }

    /**
     * With "minute" set, the remaining time is minute × 60000 minus the time elapsed since "time".
     * For example, minute 30 started 10 minutes ago gives 1800000 − 600000 = 1200000 ms, which is
     * 20 minutes. Otherwise a selected time length shows TimeLengthHandler.lastTimeLength, and
     * with neither the label is empty.
     */
    private void showTimingPlayView() {
        SharedPreferences sp = getSharedPreferences("clockalarm", MODE_PRIVATE);
        String min = sp.getString("minute", "");
        String startTime = sp.getString("time", "");
        boolean selectTimeLength = sp.getBoolean("select_timelength", false);
        if (!TextUtils.isEmpty(min)) {
            Date currentDate = new Date();
            long currentTime = currentDate.getTime();
            // The stored start time must parse as a number whenever "minute" is non-empty, or
            // parseLong throws.
            long diff = (Long.parseLong(min)) * 60 * 1000 - (currentTime - Long.parseLong(startTime));

            // A timer already past its end shows an empty label instead of a negative time.
            if (diff > 0) {
                String timeString = Util.millisToString(diff);
                timerStv.setRightString(timeString);
            } else {
                timerStv.setRightString("");
            }
        } else {
            if (selectTimeLength) {
                String timeString = Util.millisToString(timeLengthHandler.lastTimeLength);
                timerStv.setRightString(timeString);
            } else {
                timerStv.setRightString("");
            }
        }
    }

    /**
     * Handles only the account row wired in initViews, behind the same loginToDo check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accountSafeStv:
                if (LoginUserUtil.loginToDo()) {
                    AccountSafeActivity.open();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Called by AlertHandler. It recomputes the remaining minute-based time from the same
     * preferences as showTimingPlayView, but has no time-length fallback.
     */
    @Override
    public void onPlayMinute() {
        SharedPreferences sp = getSharedPreferences("clockalarm", MODE_PRIVATE);
        String min = sp.getString("minute", "");
        String startTime = sp.getString("time", "");
        if (TextUtils.isEmpty(min)) {
            timerStv.setRightString("");
        } else {
            Date currentDate = new Date();
            long currentTime = currentDate.getTime();
            long diff = (Long.parseLong(min)) * 60 * 1000 - (currentTime - Long.parseLong(startTime));
            if (diff > 0) {
                String timeString = Util.millisToString(diff);
                timerStv.setRightString(timeString);
            } else {
                timerStv.setRightString("");
            }
        }
    }

    /**
     * Called by TimeLengthHandler with a value formatted by Util.millisToString. Negative values
     * clear the label, while zero is still displayed.
     */
    @Override
    public void onPlayCurrentStop(int time) {
        if (time >= 0) {
            String timeString = Util.millisToString(time);
            timerStv.setRightString(timeString);
        } else {
            timerStv.setRightString("");
        }
    }
}

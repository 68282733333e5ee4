/*
 * Decides whether the installed app needs an update and takes the user through it.
 * loadAppVersionInfo fetches version info as an Rx stream, and checkAppVersion compares the
 * installed version code with the server's lowest and highest codes. showUpdateDialog then shows
 * the prompt. Its update button asks for storage permissions and passes the package URL to the
 * system DownloadManager, or to a browser when the downloads provider is disabled. The Context
 * given to the constructor is used for preferences, the dialog, permissions and the download
 * service.
 */
package com.eltevik.spring.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.UpdateBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.BrowserUtils;
import com.eltevik.spring.utils.blankj.AppUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

public class AppUpdateManager {
    private Context context;


    public static final String EXTENDED_DATA_STATUS =
            "com.example.android.threadsample.STATUS";

    public static final String BROADCAST_ACTION =
            "com.example.android.threadsample.BROADCAST";
    private Map<String, String> appVersionMap;

    public AppUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Sends the stored "home_tab_first_request" value with the request, or an empty string if none
     * was saved. The network call runs on the IO thread and results arrive on the main thread. The
     * caller's transformer is applied last, so its operators see main-thread emissions. Nothing is
     * sent until the returned Observable is subscribed.
     */
    public Observable<CommonResonseBean<UpdateBean>> loadAppVersionInfo(ObservableTransformer<CommonResonseBean<UpdateBean>, CommonResonseBean<UpdateBean>> transformer) {
        SharedPreferences spf = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        String firstRequestTime = (String) SharedPreferenceUtils.getData(spf, "home_tab_first_request", "");
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean<UpdateBean>> call = retrofitInterface.checkAppVersion(
                "101",
                firstRequestTime);

        return call.
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    private UpdateBean mBean;

    /**
     * @param bean 版本更新实体对象
     * @return 0: 不需要提示弹框
     * 1: 强制升级
     * 2: 普通升级
     */
    public int checkAppVersion(UpdateBean bean) {

        this.mBean = bean;
        String targetVersionCode = bean.getHighVersion();
        String strategyMinCode = bean.getLowVersion();
        int thisVersion = 0;
        int minVersion = 0;
        int maxVersion = 0;

        // A blank high or low code falls back to the installed code, so it can never trigger an
        // update. A non-numeric code throws, lands in the catch, and yields 0, so no prompt is
        // shown.
        try {
            thisVersion = AppUtils.getAppVersionCode();
            minVersion = TextUtils.isEmpty(strategyMinCode) ? thisVersion : Integer.parseInt(strategyMinCode);
            maxVersion = TextUtils.isEmpty(targetVersionCode) ? thisVersion : Integer.parseInt(targetVersionCode);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("解析app升级失败");
            return 0;
        }
        // Worked example with installed code 10: low 12 and high 15 gives 1 because 10 < 12; low 8
        // and high 15 gives 2; low 8 and high 10 gives 0. The forced check comes first so an
        // install below the minimum never gets a skippable prompt.
        if (thisVersion < minVersion) {
            //强制升级
            return 1;
        } else if (maxVersion > thisVersion) {
            //有更新版本  提示升级文案, 但可跳过
            return 2;
        }
        //已是最新版本 不作处理
        return 0;
    }

    //返1强制更新 2更新 0不更新
    private int getType(String[] maxVersion, String[] minVersion, String[] thisVersion) {
        // Compares three version parts, most significant first; each array needs at least three
        // numeric entries or indexing or parsing throws. For example, max {2,1,0}, min {1,0,0} and
        // this {1,5,0} returns 2 at part 0, since 1 is not below 1 but is below 2, and later parts
        // are not checked.
        for (int i = 0; i < 3; i++) {
            int maxPart = Integer.parseInt(maxVersion[i]);
            int minPart = Integer.parseInt(minVersion[i]);
            int thisPart = Integer.parseInt(thisVersion[i]);
            if (thisPart < minPart) {
                return 1;
            }
            if (thisPart < maxPart) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * 显示应用更新对话框
     *
     * @param hardUpdate 是否强制更新, true强制，false不强制
     */
    public void showUpdateDialog(boolean hardUpdate, UpdateBean bean) {
        // Cancelable only for optional updates, so a forced prompt cannot be closed by cancelling
        // it.
        DialogPlus dialogPlus = DialogPlus.newDialog(context).
                setGravity(Gravity.CENTER).
                setContentHolder(new ViewHolder(R.layout.app_update_layout)).
                setCancelable(!hardUpdate).
                setContentBackgroundResource(android.R.color.transparent).
                create();
        dialogPlus.show();
        View contentView = dialogPlus.getHolderView();
        View updateBtn = contentView.findViewById(R.id.updateBtn);
        // Closes the dialog before asking for permissions and starting the download of the bean's
        // URL.
        updateBtn.setOnClickListener(v -> {
            dialogPlus.dismiss();
            update(bean.getUrl());
        });
        TextView tv_title = contentView.findViewById(R.id.titleTv);
        TextView tv_msg = contentView.findViewById(R.id.contentTv);
        View cancelBtn = contentView.findViewById(R.id.dismissIv);

        tv_msg.setText(bean.getDesc());
        tv_title.setText(bean.getTitle());
        // INVISIBLE rather than GONE hides the close icon for forced updates while keeping its
        // space in the layout.
        int visibility = hardUpdate ? View.INVISIBLE : View.VISIBLE;
        cancelBtn.setVisibility(visibility);
        cancelBtn.setOnClickListener(v -> {
            dialogPlus.dismiss();
        });
    }

    /**
     * 申请存储权限后下载更新
     *
     * @param url 安装包地址
     */
    private void update(String url) {
        // Both storage permissions must be granted before the download starts. On denial only a
        // toast appears, and the dialog has already been dismissed.
        AndPermission.with(context)
                .runtime()
                .permission(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .onGranted(permissions -> {
                    Log.d("更新应用：", "update: " + url);
                    permissionAllow(url);
                })
                .onDenied(permissions -> {
                    ToastUtils.showCustomeShortToast("没有存储文件权限,应用无法升级");
                })
                .start();
    }

    /**
     * 判断下载功能在应用状态下是否可用
     *
     * @return true可用，false不可用
     */
    public static final boolean canDownloadState() {
        // Uses the application context, so this static check needs no manager instance.
        Context context = Utils.getApp();
        try {
            // Any of the three disabled states of the system downloads provider means
            // DownloadManager cannot be used. A failed lookup, such as the package not being
            // present, also counts as unavailable.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void permissionAllow(String url) {
        if (canDownloadState()) {
            // Removes any previous file at the download destination before the new download is
            // queued.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constants.APP_NAME);
            if (file.exists()) {
                file.delete();
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The download is queued with the APK MIME type and a visible notification; the id
            // returned by enqueue is not kept.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("泉眼");
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Constants.APP_NAME);
            downloadManager.enqueue(request);
        } else {
            // Without a usable downloads provider, the package URL is opened in a browser instead.
            BrowserUtils.openBrowser(context, url);
        }
    }
}

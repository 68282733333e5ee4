/*
 * Initializes the app's third-party SDKs in one pass from initAppSDK, in this order: the blankj
 * utilities, the audio service binding, the X5 web core, the IM SDK, the global video player
 * config, the short-video SDK, JPush and Umeng analytics. Utils.init runs before any step that
 * logs or writes preferences through the blankj helpers. IM kick, signature-expiry and group
 * custom-data events are not handled here; they are reposted on the default EventBus for
 * subscribers elsewhere. The audio controller is kept in a public static field for app-wide
 * access.
 */
package com.eltevik.spring.utils;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.eltevik.spring.R;
import com.eltevik.spring.events.KickedOfflineEvent;
import com.eltevik.spring.events.ReceiveRESTCustomDataEvent;
import com.eltevik.spring.events.UserSigExpiredEvent;
import com.eltevik.spring.jpush.JPushManager;
import com.eltevik.spring.mediaplayer.IjkPlayerFactory;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.qiniu.pili.droid.shortvideo.PLAuthenticationResultCallback;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class InitUtils {

    /**
     * Assigned in initAppSDK and null until that has run.
     */
    public static SpringAudioServiceController mAudioController;

    /**
     * Steps run in a fixed order on the calling thread. The X5, IM connection and short-video
     * authorization results arrive later through callbacks, so this returns before any of them is
     * known.
     */
    public static void initAppSDK(Context context){
        // init blankj uitl sdk
        Utils.init(context);
        // init audio service
        mAudioController = SpringAudioServiceController.getInstance();
        mAudioController.bindAudioService(context);

        initX5Web(context);
        initTIM(context);
        initDKPlayer();
        initPLShortVideo(context);
        initJPush(context);
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY", "Umeng",UMConfigure.DEVICE_TYPE_PHONE, null);

    }

    private static void initX5Web(Context context){
        // The TBS settings map is applied before initX5Environment so the environment setup runs
        // with these loader options.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //x5内核初始化接口
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                if (!arg0) {
                    LogUtils.d("预加载中...成功");
                    SPUtils.getInstance().put("InitX5WebView", false);
                } else {
                    LogUtils.d("预加载中...失败");
                    SPUtils.getInstance().put("InitX5WebView", true);
                }
            }
        });

        //Android 9.0 起非主进程的 WebView 需设置独立的数据目录
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            // setDataDirectorySuffix must be called before any WebView is created in the process.
            // The main process, named by PROCESS, keeps the default directory, and every other
            // process gets its own process name as suffix.
            if (!PROCESS.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private static void initTIM(Context context){
        // init tim tencent IM
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);
        V2TIMManager.getInstance().initSDK(context, TIM_SDK_APP_ID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                LogUtils.d("11");
            }

            @Override
            public void onConnectSuccess() {
                LogUtils.d("22");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                LogUtils.d("33");
            }

            @Override
            public void onKickedOffline() {
                EventBus.getDefault().post(new KickedOfflineEvent());
                super.onKickedOffline();
            }

            @Override
            public void onUserSigExpired() {
                EventBus.getDefault().post(new UserSigExpiredEvent());
                super.onUserSigExpired();
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
            }
        });

        // Group REST custom data is reposted as an event carrying the group id and the raw bytes
        // unchanged.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener(){
            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                EventBus.getDefault().post(new ReceiveRESTCustomDataEvent(groupID, customData));
            }
        });

    }

    private static void initDKPlayer(){
        //设置播放器配置，全局配置
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                //使用IjkPlayer解码
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());
    }

    private static void initPLShortVideo(Context context){
        // init 七牛 PLShortVideoEnv SDK
        PLShortVideoEnv.init(context);
        PLShortVideoEnv.setLogLevel(3);
        // The authorization result is only logged; initialization does not wait for it.
        PLShortVideoEnv.checkAuthentication(context, new PLAuthenticationResultCallback() {

            @Override
            public void onAuthorizationResult(int result) {
                Log.d("PLDroidShortVideo：", "onAuthorizationResult: " + result);
            }
        });
    }

    private static void initJPush(Context context) {
        JPushManager.getInstance().initJPush(context, true);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        // Notifications built from this style are canceled when tapped and use the default sound
        // and lights. It is registered under builder id 1.
        builder.statusBarDrawable = R.mipmap.qy_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

        //设置为铃声与呼吸灯
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * Main process name, compared with Application.getProcessName when choosing WebView data
     * directories.
     */
    private static final String PROCESS = "com.eltevik.spring";

    private static final int TIM_SDK_APP_ID = 0;
}

/*
 * Starts X5 web engine setup when the service is created. initX5Environment runs with a callback,
 * then preInit runs only if the core is not yet initialised. The callback stores the flag it
 * receives under InitX5WebView in shared preferences.
 */
package com.eltevik.spring.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.tencent.smtt.sdk.QbSdk;

public class PreLoadX5Service extends Service {

QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
    @Override
    public void onViewInitFinished(boolean b) {
        if (!b){
            LogUtils.d("预加载中...成功");
            SPUtils.getInstance().put("InitX5WebView",false);
        }else{
            LogUtils.d("预加载中...失败");
            SPUtils.getInstance().put("InitX5WebView",true);
        }

    }

    @Override
    public void onCoreInitFinished() {

    }
};
@Override
public IBinder onBind(Intent intent) {
    // The service is started, not bound, so it returns no binder.
    return null;
}

@Override
public void onCreate() {
    super.onCreate();
    // Environment initialisation runs before the preload check.
    initX5();
    preInitX5WebCore();
}



/**
 * 初始化X5
 */
private void initX5(){


    QbSdk.initX5Environment(getApplicationContext(), cb);

}

/**
 * 预加载X5
 */
private void preInitX5WebCore(){
    if (!QbSdk.isTbsCoreInited()){
        LogUtils.d("预加载中...preInitX5WebCore");
        QbSdk.preInit(getApplicationContext(),null);
    }
}
}

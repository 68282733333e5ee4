/*
 * Runs one splash refresh on the IntentService worker thread. No job is reported back, because the
 * manager is built without a JobService.
 */
package com.eltevik.spring.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.eltevik.spring.utils.blankj.ServiceUtils;

public class SplashService extends IntentService {
    private static final String TAG="SplashService";
    public SplashService(String name) {
        super(name);
    }

    public SplashService() {
        super("splashService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        SplashDataUpdateManager updateManager= new SplashDataUpdateManager();
        Log.d(TAG, "onHandleIntent: 开启下载开机页图片服务");
        // updateData subscribes on io threads and returns at once, so this method ends before the
        // download completes.
        updateManager.updateData();

    }

    /**
     * 单次任务
     */
    public static void open(){
        ServiceUtils.startService(SplashService.class);
    }
}

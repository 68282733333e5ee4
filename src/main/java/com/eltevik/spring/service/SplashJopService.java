/*
 * Runs the scheduled splash refresh. onStartJob hands its params to a SplashDataUpdateManager and
 * returns true, which keeps the job open until the manager calls jobFinished.
 */
package com.eltevik.spring.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public class SplashJopService extends JobService {
    private static final String TAG = "SplashJopService";
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob: 更新开机页数据");
        SplashDataUpdateManager updateManager= new SplashDataUpdateManager(this);
        updateManager.setParams(params);
        updateManager.updateData();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}

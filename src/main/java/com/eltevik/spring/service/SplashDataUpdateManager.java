/*
 * Refreshes the cached splash-page images and data, either as a JobScheduler job or as a one-off
 * background service. updateData fetches splash info and downloads the first entry's two image
 * URLs through Glide. It copies them to fixed names in the app cache directory and serialises the
 * entry beside them; on an empty or non-zero result it deletes the cached images instead. A job
 * builds the manager with its JobService and calls setParams before updateData, so that completion
 * can be reported. The no-argument constructor, used by SplashService, reports nothing.
 */
package com.eltevik.spring.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.eltevik.spring.bean.WelcomeIconBean;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.Utils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class SplashDataUpdateManager {
    private static final String TAG="SplashDataUpdateManager";
    /**
     * Held weakly, so a pending network call does not keep a JobService alive; it is null when the
     * no-argument constructor is used.
     */
    private WeakReference<JobService> jobService;
    private JobParameters params;


    /**
     * Fixed file names in the cache directory, shared by the branch that writes the images and the
     * branch that deletes them.
     */
    public static final String SPLASH_IMAGE_NAME="splashimage";

    public static final String SPLASH_IMAGE_PRO_NAME= "splashimage_pro";

    public static final String SPLASH_DATA_NAME="splashdata";
    /**
     * Ten minutes in milliseconds, used both as the delay and as the period when scheduling.
     */
    public static final long interval_execute=600000;
    public SplashDataUpdateManager(JobService jobService) {
        this.jobService = new WeakReference<>(jobService);
    }

    public SplashDataUpdateManager() {
    }

    public void updateData (){

        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getSplashDataInfo()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(commonResonseBean -> {
                            List<WelcomeIconBean> data = commonResonseBean.getData();
                            File cacheDir = Utils.getApp().getCacheDir();

                        // The result counts as valid only when resultcode is "0" and there is at
                        // least one entry; only the first entry is used.
                        if (data!=null&&"0".equals(commonResonseBean.getResultcode())&&data.size()>0){
                            WelcomeIconBean bean = data.get(0);
                            String fStartPage = bean.getFStartPage();
                            String fStartPagePro = bean.getfStartPagePro();
                            GlideUrl splashImageUrl = LoadImageUtils.getGlideUrl(fStartPage);

                            // get() blocks until Glide has downloaded the file at screen size. A
                            // thrown failure is routed to the error callback below.
                            File splashOriFile = Glide.with(Utils.getApp()).load(splashImageUrl)
                                    .downloadOnly(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                                    .get();
                            GlideUrl splashProImageUrl = LoadImageUtils.getGlideUrl(fStartPagePro);
                            File splashProFile = Glide.with(Utils.getApp()).load(splashProImageUrl)
                                    .downloadOnly(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                                    .get();
                            File splashImageFile= new File(cacheDir, SPLASH_IMAGE_NAME);
                            File splashImageFilePro= new File(cacheDir, SPLASH_IMAGE_PRO_NAME);
                            // Copies the images out of Glide's cache so they keep stable names
                            // under cacheDir.
                            FileUtils.copyFile(splashOriFile,splashImageFile);
                            FileUtils.copyFile(splashProFile,splashImageFilePro);
                            File splashDataFile = new File(cacheDir, SPLASH_DATA_NAME);
                            // Writes the whole first entry, so the stored splash data matches the
                            // images just saved.
                            FileUtils.writeObject(bean, splashDataFile.getAbsolutePath());
                            jobServiceFinish();
                        }else{
                            Log.d(TAG, "updateData: 清空数据");
                            // The serialised data file is left in place; only the two images are
                            // removed.
                            File splashImageFile= new File(cacheDir, SPLASH_IMAGE_NAME);
                            File splashImageFilePro= new File(cacheDir, SPLASH_IMAGE_PRO_NAME);
                            if (splashImageFile.exists()){
                                splashImageFile.delete();
                            }
                            if (splashImageFilePro.exists()){
                                splashImageFilePro.delete();
                            }
                            jobServiceFinish();
                        }




                },e->{
                    // A network or download failure still finishes the job, so the job is not left
                    // running.
                    e.printStackTrace();
                    jobServiceFinish();
                });


    }

    private void jobServiceFinish() {
        // Does nothing on the service path, where jobService and params are null, or once the
        // JobService has been collected.
        if (jobService!=null&&jobService.get()!=null) {
            if (params != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Passing true asks the scheduler to reschedule the job under its backoff
                    // policy.
                    jobService.get().jobFinished(params, true);
                }
            }

        }
    }

    /**
     * 立刻更新
     */
    public static void updateSplashDataImmediate(){

        // Bypasses JobScheduler and runs updateData once.
        SplashService.open();
    }
    public static void updateSplashData(){


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) Utils.getApp().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancels every job this app has scheduled, not only the splash job, before scheduling
            // a new one.
            jobScheduler.cancelAll();
            // The class's hashCode is used as the job id. The job requires a network of any type
            // and an idle device.
            JobInfo.Builder builder = new JobInfo.Builder(SplashDataUpdateManager.class.hashCode(),
                    new ComponentName(Utils.getApp(),SplashJopService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setRequiresDeviceIdle(true);
            // 发送周期性任务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and newer, a one-shot job runs after exactly ten minutes, because the
                // minimum latency and the deadline are both 600000 ms. Older versions use
                // setPeriodic with the same interval.
                builder.setMinimumLatency(interval_execute);
                builder.setOverrideDeadline(interval_execute);
                builder.setMinimumLatency(interval_execute);

            } else {
                builder.setPeriodic(interval_execute);
            }

            jobScheduler.schedule(builder.build());

        }else{
            SplashService.open();
        }
    }

    public void setParams(JobParameters params) {
        this.params = params;
    }

}

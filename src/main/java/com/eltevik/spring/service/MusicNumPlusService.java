/*
 * Sends a counter-increment request to the server in the background. open packs a ShareParam into
 * an Intent and starts this IntentService. Its worker thread reads the ShareParam back and passes
 * its five fields to the plusNum Retrofit call. The response arrives on the main thread and is not
 * used.
 */
package com.eltevik.spring.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.ShareParam;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MusicNumPlusService extends IntentService {

    public MusicNumPlusService() {
        super("MusicNumPlusService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        ShareParam shareParam= intent.getParcelableExtra("shareParam");
        // A missing ShareParam extra means nothing is sent.
        if (shareParam!=null){

            RetrofitManager.getInstance()
                    .create(RetrofitInterface.class)
                    .plusNum(shareParam.objectid,shareParam.objecttype,shareParam.id,
                            shareParam.os,shareParam.opertype)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        // Left empty, so the response body is discarded.
                        @Override
                        public void onSuccess(CommonResonseBean commonResonseBean) {

                        }
                    });

        }
    }

    public static void open(ShareParam shareParam){
        Intent intent = new Intent(Utils.getApp(), MusicNumPlusService.class);
        // This key must match the one read in onHandleIntent.
        intent.putExtra("shareParam",shareParam);
        Utils.getApp().startService(intent);
    }

}

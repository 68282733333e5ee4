/*
 * Uploads one local file or one byte array to a Huawei OBS bucket and reports the outcome. A
 * constructor takes temporary credentials from the token bean, plus a handler, a callback, or
 * both. run, meant for a worker thread, builds an ObsClient, names the object and sends it. It
 * reports through report, which turns the result into a handler Message and a callback call. After
 * a full upload of a file the source is deleted, and once built the client is closed however run
 * ends.
 */
package com.eltevik.spring.upload;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eltevik.spring.bean.HuaweiObsTokenBean;
import com.eltevik.spring.utils.tool.CameraUtil;
import com.eltevik.spring.utils.tool.FileUtil;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.PutObjectRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class UploadHuaweiFile implements Runnable{
    private final String TAG="UploadHuaweiFile";
    /**
     * endPoint是OBS Region对应的Endpoint
     */
    public static String endPoint = "https://obs.cn-north-4.myhuaweicloud.com";
    private final UploadCallBack mUploadCallBack;
    private final String mSecurityToken;

    private final String mSecurityKey;

   // 源文件路径
    private String mPath;
   // 源文件数据
    private  byte[] mBytes;
    /**
     * Used as the object key prefix and sent back in every handler Message; null becomes "topic".
     */
    private String mType;
    private final static String bucketName = "quanyan";
    /**
     * Set in run before the upload and read by the progress listener when it reports success.
     */
    private String objectKey ;
    private ObsClient mObsClient;
    private final String mAccessKey;
    private final Handler mHandler;
    private String url;
    private String key;
    private boolean mIsVideoFrame;
    private final HuaweiObsTokenBean mHuaweiObsTokenBean;

    /**
     * The token bean must be non-null, because its credential is read here; either path or bytes
     * supplies the upload source.
     */
    public UploadHuaweiFile(String mPath, byte[] bytes, String mType, HuaweiObsTokenBean huaweiObsTokenBean, Handler handler, UploadCallBack upLoadCallback) {
        mHuaweiObsTokenBean = huaweiObsTokenBean;
        this.mType = mType;
        if (this.mType == null) {
            this.mType = "topic";
        }
        if (mPath != null) {
            this.mPath = mPath;
        }
        if (bytes != null) {
            this.mBytes = bytes;
        }
        mHandler = handler;
        mUploadCallBack = upLoadCallback;
        this.mAccessKey = huaweiObsTokenBean.getCredential().getAccess();
        this.mSecurityKey = huaweiObsTokenBean.getCredential().getSecret();
        this.mSecurityToken=huaweiObsTokenBean.getCredential().getSecuritytoken();
    }

    public UploadHuaweiFile(String path, String type,  HuaweiObsTokenBean huaweiObsTokenBean,
                            Handler handler) {
        this(path, null, type,  huaweiObsTokenBean, handler, null);

    }

    public UploadHuaweiFile(String path, String type,  HuaweiObsTokenBean huaweiObsTokenBean,
                            UploadCallBack upLoadCallback) {
        this(path, null, type,  huaweiObsTokenBean, null, upLoadCallback);
    }

    public UploadHuaweiFile(byte[] data, String type,  HuaweiObsTokenBean huaweiObsTokenBean,
                            UploadCallBack upLoadCallback) {
        this(null, data, type, huaweiObsTokenBean, null, upLoadCallback);
    }


    public UploadHuaweiFile(byte[] data, String type,  HuaweiObsTokenBean huaweiObsTokenBean,
                            Handler handler) {
        this(null, data, type, huaweiObsTokenBean, handler, null);
    }

    @Override
    public void run() {
        // The security token goes with the access and secret keys as temporary credentials; all
        // three come from the token bean.
        this.mObsClient = new ObsClient(mAccessKey, mSecurityKey,mSecurityToken, endPoint);
        try {
            String suf=null;
            File file=null;
            if (mPath != null) {
                // 文件
                 file=new File(mPath);
                // A missing file ends the run; the handler gets what = -1 and the callback a null
                // key.
                if(!file.exists()){
                    report(null);
                    return;
                }
                // 文件后缀
                 suf= FileUtil.getForamtName(file);
            }
            if (mBytes != null) {
              // Byte uploads always get a ".png" suffix, which replaces any suffix taken from a
              // path.
              suf=".png";
            }


            // 文件上传路径
            SimpleDateFormat date = new SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.CHINA);
            String time = date.format(new Date());
            // Example: type "topic" and an mp4 file give topic_android_<14-digit device-local
            // time>_<random UUID>.mp4; the UUID keeps two uploads made in the same second apart.
            objectKey = mType + "_android_" + time + "_"
                    + UUID.randomUUID() + suf;
            Log.d(TAG, "run: "+ objectKey);
            ObjectMetadata metadata = new ObjectMetadata();
            PutObjectRequest putObjectRequest = new PutObjectRequest(
                    bucketName, objectKey);
            putObjectRequest.setMetadata(metadata);
            if (mPath != null) {
                if(file!=null)
                putObjectRequest.setFile(file);
            }
            if (mBytes != null) {
                putObjectRequest.setInput(new ByteArrayInputStream(mBytes));
            }
            final File finalFile = file;
            // The one-element array and the final copy exist because the lambda may only capture
            // effectively final locals; the array lets the listener set a flag that run reads
            // after putObject.
            final boolean[] sizeUnknown = {false};
            // This listener runs during putObject. The success steps run when 100 percent is
            // reported, or after putObject returns when the total size is unknown.
            putObjectRequest.setProgressListener(status -> {
                // 获取上传进度百分比
                Log.d(TAG, "run: "+status.getTransferPercentage());
                int percent= status.getTransferPercentage();
                if (percent == 100) {
                    report(objectKey);
                    //删除已上传的源文件
                    if (mPath != null) {
                        // CameraUtil deletes the source. An .mp4 whose path contains "/Spring/" is
                        // also passed to deleteVideoFile, unless the path contains "_record.mp4".
                        // So ".../Spring/a.mp4" goes through both deletes and
                        // ".../Spring/a_record.mp4" only the first.
                        CameraUtil.deleteFile(mPath);
                        // 删除本地录制后上传文件

                        if(".mp4".equals(FileUtil.getForamtName(finalFile))
                                &&mPath.contains("/Spring/")
                                &&!mPath.contains("_record.mp4")
                        ) {
                            FileUtil.deleteVideoFile(mPath);
                        }

                    }
                } else if (percent == -1) {
                    sizeUnknown[0] = true;
                }
            });
            // The listener fires about once per 1,048,576 bytes sent.
            putObjectRequest.setProgressInterval(1024*1024L);
            mObsClient.putObject(putObjectRequest);
            if (sizeUnknown[0]) {
                report(objectKey);
            }

        } catch (ObsException e) {
            // ObsException is logged here and reported as what = -1 to the handler and as a null
            // key to the callback.
            report(null);
            e.printStackTrace();
            Log.e("PutObject", "Response Code: " + e.getResponseCode());
            Log.e("PutObject", "Error Message: " + e.getErrorMessage());
            Log.e("PutObject", "Error Code:       " + e.getErrorCode());
            Log.e("PutObject", "Request ID:      " + e.getErrorRequestId());
            Log.e("PutObject", "Host ID:           " + e.getErrorHostId());
        } finally {
            // Runs on success, on failure and on any exception not caught above, so the client
            // built at the top of run is closed; a close error is only printed.
            if (mObsClient != null) {
                // 关闭ObsClient实例
                try {
                    mObsClient.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tells the handler (what = 0, or -1 when key is null) and then the callback (the key, null on
     * failure), whichever are non-null.
     */
    private void report(String key) {
        if (mHandler != null) {
            if (key != null) {
                uploadSuccessed(key);
            } else {
                uploadFailed();
            }
        }
        if (mUploadCallBack != null) {
            mUploadCallBack.onSuccess(key);
        }
    }

    /**
     * 上传失败
     */
    public void uploadFailed() {
        // Failure message: what is -1 and url is empty; type, path and IsVideoFrame match the
        // success message, so the handler can tell which upload failed. Needs a non-null handler.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("type", mType);
        b.putString("path", mPath);
        b.putString("url", "");
        b.putBoolean("IsVideoFrame", mIsVideoFrame);
        msg.setData(b);
        msg.what = -1;
        mHandler.sendMessage(msg);
    }

    /**
     * 上传成功
     */
    public void uploadSuccessed(String url) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("type", mType);
        b.putString("path", mPath);
        b.putString("url", url);
        b.putBoolean("IsVideoFrame", mIsVideoFrame);
        msg.setData(b);
        // what 0 marks success; when called from report, url holds the object key, not a full
        // address.
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    public  interface UploadCallBack {

        /**
         * Receives the object key on success and null on failure, despite the method name.
         */
        void onSuccess(String objetName);
    }

     class UploadTask extends AsyncTask<Void,Void,String>{

         @Override
         protected String doInBackground(Void... voids) {

             return null;
         }
     }
}

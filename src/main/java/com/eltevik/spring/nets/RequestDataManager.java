/*
 * Combines several network calls into single results: a lazily created singleton offers single-
 * and multi-file uploads to object storage after a token request, a collect toggle, a blocking
 * token refresh and a file download. The multi-file upload fetches its token synchronously on an
 * io thread. It then chains uploads one at a time through callbacks on a shared cached thread
 * pool, so result order matches path order. The single upload gets its token through an
 * Observable, runs the upload on the same pool and delivers on the main thread. The download
 * streams the body into the public Downloads folder and reports progress, success or failure
 * through OnDownloadCallBack.
 */
package com.eltevik.spring.nets;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.HuaweiObsTokenBean;
import com.eltevik.spring.bean.QiNiuUploadDataResult;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.upload.UploadHuaweiFile;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 处理需要调度多个接口提供数据的方法
 */
public class RequestDataManager {
    /**
     * getInstance uses double-checked locking, which relies on this field being volatile so other
     * threads never see a partly built instance.
     */
    volatile static RequestDataManager mInstance;
    private static final String TAG = "RequestDataManager";
    /**
     * 是否单次任务结束
     */
    private static boolean taskOver = true;

    /**
     * State of one multi-file upload. Each subscription to uploadMultiFileToHuaWei keeps the token,
     * the result list and the index on an instance of its own.
     */
    private HuaweiObsTokenBean mHuaweiObsTokenBean;
    private ArrayList<QiNiuUploadDataResult> mQiNiuUploadDataResults;
    /**
     * A cached pool reuses an idle thread or creates one per task; single and multi-file uploads
     * share it.
     */
    private static final ExecutorService UPLOAD_EXECUTOR = Executors.newCachedThreadPool();


    private RequestDataManager() {
    }

    public static RequestDataManager getInstance() {
        if (mInstance == null) {
            synchronized (RequestDataManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestDataManager();
                }
            }
        }
        return mInstance;
    }

    private RequestBody getParams(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Only non-empty arguments become keys, so null or empty values are left out of the JSON
     * instead of being sent as blanks.
     */
    private JSONObject getUserJsonObject(String fSex, String fBirthday, String fPlace,String fBackgroundPic,String imgIcon) {
        JSONObject jsonObject = new JSONObject();
        try {
            if(!TextUtils.isEmpty(fSex)) {
                jsonObject.put("fSex", fSex);
            }
            if(!TextUtils.isEmpty(fBirthday)) {
                jsonObject.put("fBirthday", fBirthday);
            }
            if(!TextUtils.isEmpty(fPlace)) {
                jsonObject.put("fPlace", fPlace);
            }
            if(!TextUtils.isEmpty(fBackgroundPic)) {
                jsonObject.put("fBackgroundPic", fBackgroundPic);
            }
            if(!TextUtils.isEmpty(imgIcon)) {
                jsonObject.put("imgIcon", imgIcon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 上传多张照片并返回结果列表（维护url在相同的下标中）
     */
    public Observable<List<QiNiuUploadDataResult>> uploadMultiFileToHuaWei(List<String> filePaths) {

        // onAssembly lets any installed RxJava assembly hook wrap this hand-written Observable,
        // and the subscribeOn(io) below keeps the blocking token call off the subscribing thread.
        return RxJavaPlugins.onAssembly(new Observable<List<QiNiuUploadDataResult>>() {
            @Override
            protected void subscribeActual(Observer<? super List<QiNiuUploadDataResult>> observer) {
                RequestDataManager upload = new RequestDataManager();
                upload.mQiNiuUploadDataResults = new ArrayList<>();
                // Null or empty input emits an empty list and completes.
                if (filePaths == null || filePaths.size() == 0) {
                    observer.onNext(new ArrayList<QiNiuUploadDataResult>());
                    observer.onComplete();
                    return;
                }
                final int count = filePaths.size();

                Call<ResponseBody> responseBodyCall = RetrofitManager.getInstance()
                        .create(RetrofitInterface.class)
                        .synGetQiNiuToken();

                try {
                    // execute blocks until the token response arrives, on the io thread chosen by
                    // subscribeOn.
                    Response<ResponseBody> execute = responseBodyCall.execute();
                    // Retrofit leaves body() null for non-2xx responses, which become an
                    // IOException naming the status, for example "HTTP 500".
                    if (execute.body() == null) {
                        observer.onError(new IOException("HTTP " + execute.code()));
                        return;
                    }
                    String tokenResponseString = execute.body().string();
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic HuaweiObsTokenBean type, so Gson builds the
                    // data field as that bean, which the cast below relies on.
                    CommonResonseBean responseBean = gson.fromJson(tokenResponseString, new TypeToken<CommonResonseBean<HuaweiObsTokenBean>>() {
                    }.getType());
                    // Uploads start only when the token result is "SUCCESS"; otherwise, and on
                    // IOException, onError is emitted.
                    if("SUCCESS".equals(responseBean.getResult())) {
                        upload.mHuaweiObsTokenBean = (HuaweiObsTokenBean) responseBean.getData();
                        upload.uploadMultiFile(observer, count, filePaths);
                    } else {
                        observer.onError(new Exception("\u8bf7\u6c42token\u5931\u8d25"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 同步递归调用以保证图片顺序
     */
    private int mUploadIndex = 0;

    /**
     * Uploads one file at a time. The next upload starts only from the previous file's callback,
     * so each result sits at its path's index. mUploadIndex is the next index and returns to 0
     * after the last file. Example: with 3 paths, indexes 0, 1 and 2 are used, and the list is
     * emitted when the count reaches 3.
     */
    private void uploadMultiFile(Observer<? super List<QiNiuUploadDataResult>> observer, int totalCount, List<String> localList) {
        QiNiuUploadDataResult qiNiuUploadDataResult = new QiNiuUploadDataResult();
        // An empty path is recorded with an empty url and no upload, so its slot is kept and later
        // results stay at their indexes; the next file then starts by a direct recursive call on
        // the same thread.
        String filePath = localList.get(mUploadIndex);
        if (TextUtils.isEmpty(filePath)) {
            qiNiuUploadDataResult.setUrl("");
            mQiNiuUploadDataResults.add(qiNiuUploadDataResult);
            mUploadIndex++;
            if (mUploadIndex == totalCount) {
                mUploadIndex = 0;
                observer.onNext(mQiNiuUploadDataResults);
                observer.onComplete();
            } else {
                uploadMultiFile(observer, totalCount, localList);
            }
        } else {
            qiNiuUploadDataResult.setOriginFilePath(filePath);
            // Each file runs on the shared upload executor, and the callback thread then starts the
            // next file.
            UPLOAD_EXECUTOR.execute(new UploadHuaweiFile(filePath, "activity", mHuaweiObsTokenBean, new UploadHuaweiFile.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    if (url != null) {
                        // A null url still adds the result, with an error message, keeping the
                        // indexes aligned. For example, paths ["a.jpg", "", "c.jpg"] give a's url,
                        // an empty url and c's url in that order.
                        qiNiuUploadDataResult.setUrl("https://store.app.example/" + url);
                    } else {
                        qiNiuUploadDataResult.setErrorMessage("\u4e0a\u4f20\u5931\u8d25");
                    }
                    mQiNiuUploadDataResults.add(qiNiuUploadDataResult);
                    mUploadIndex++;
                    if (mUploadIndex == totalCount) {
                        // The index is reset before emitting, so the next run on this instance
                        // starts again at 0.
                        mUploadIndex = 0;
                        observer.onNext(mQiNiuUploadDataResults);
                        observer.onComplete();
                    } else {
                        uploadMultiFile(observer, totalCount, localList);
                    }
                }
            }));
        }
    }

    /**
     * 上传单张照片并返回url
     */
    public Observable<String> uploadSingleFileToHuaWei(String filePath) {
        // An empty path returns an Observable of an empty string, with no token request.
        if (TextUtils.isEmpty(filePath)) {
            return Observable.just("");
        }

        File file = new File(filePath);
        String oldName = file.getName();
        // The suffix is the text after the last dot. With no dot, lastIndexOf gives -1 and the
        // whole name is kept: "photo" stays "photo", and "a.b.png" gives "png".
        String suffix = oldName.substring(oldName.lastIndexOf(".") + 1);

        String fileName = UUID.randomUUID().toString();

        String userId = LoginUserUtil.getLoginUser(Utils.getApp()).getUser_id();

        Log.d("qqqqqq","\u4e0a\u4f20\u4e2d\uff01\uff01");

        return RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getHuaweiObsToken()
                .flatMap(new Function<CommonResonseBean<HuaweiObsTokenBean>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(CommonResonseBean<HuaweiObsTokenBean> huaweiObsTokenBeanCommonResonseBean) throws Throwable {
                        return RxJavaPlugins.onAssembly(new Observable<String>() {
                            @Override
                            protected void subscribeActual(Observer<? super String> observer) {
                                Log.d("qqqqqq","\u4e0a\u4f20\u5b8c\u6210");
                                // Success here means resultcode "0", while uploadMultiFileToHuaWei
                                // checks result "SUCCESS".
                                if (!"0".equals(huaweiObsTokenBeanCommonResonseBean.getResultcode())) {
                                    observer.onError(new Exception("\u8bf7\u6c42token\u5931\u8d25"));
                                } else {
                                    HuaweiObsTokenBean data = huaweiObsTokenBeanCommonResonseBean.getData();
                                    uploadFile(filePath,data,observer);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The callback arrives on the executor thread; the observeOn in uploadSingleFileToHuaWei moves
     * it to main. Success emits onNext and then onComplete.
     */
    final void uploadFile(String filePath,HuaweiObsTokenBean data,Observer<? super String> observer){
        UPLOAD_EXECUTOR.execute(new UploadHuaweiFile(filePath, "activity", data, new UploadHuaweiFile.UploadCallBack() {
            @Override
            public void onSuccess(String url) {
                if (url != null) {
                    observer.onNext(url);
                    observer.onComplete();
                } else {
                    // A null url becomes onError, so subscribers always get a terminal event from
                    // the callback.
                    observer.onError(new Exception("\u4e0a\u4f20\u5931\u8d25"));
                }
            }
        }));
    }

    // 收藏与取消收藏的方法
    public static Observable<CommonResonseBean> collection(boolean isLike,String target_id, String target_type) {
        // The boolean only picks the collect or uncollect path; both paths send the same remaining
        // arguments.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        String path;
        if(isLike){
            path = "public/v1/collect";
        }else{
            path = "public/v1/uncollect";
        }
        return RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .collection(path,target_id,target_type,user_id,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocks the calling thread, so it must not run on the main thread, where Android rejects
     * network I/O. Returns null only when the service yields no Call.
     */
    public Response<ResponseBody> refreshToken() throws IOException {
        String refresh_token = LoginUserUtil.getLoginUser().getRefresh_token();
        Call<ResponseBody> call = ServiceGenerator.createService(RetrofitInterface.class)
                .refreshAccessToken("refresh_token", "YOUR_CLIENT_ID", refresh_token, "all");
        if (call != null) {
            return call.execute();
        }
        return null;
    }

    /**
     * 下载
     */
    public void download(String url, OnDownloadCallBack callBack){
        // Subscribing and observing on io keeps the blocking file writes and every callback off
        // the main thread, so callers that update UI must switch threads themselves.
        RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(responseBody -> {
                    readStream(responseBody,callBack);
                },throwable -> {
                    callBack.onDownloadFailed(throwable.getMessage());
                });
    }

    private void readStream(ResponseBody responseBody,OnDownloadCallBack callBack){

        InputStream is = null;
        //缓冲区大小
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        String filePath = "";
        try {
            is = responseBody.byteStream();
            //文件总长度
            long total = responseBody.contentLength();
            //下载的文件夹
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            //下载的文件
            File file2 = new File(file, Constants.APP_NAME);
            // The file is named Constants.APP_NAME inside the public Downloads folder, and
            // FileOutputStream overwrites an existing file of that name.
            fos = new FileOutputStream(file2);
            int min = 0;
            int max = 100;
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                //总进度
                if (total > 0) {
                    // progress = sum / total * 100. For example, 2048 of 8192 bytes gives 25. The
                    // step is skipped when the content length is unknown (-1) or 0, so no progress
                    // is reported then.
                    int progress = (int) (sum * 1.0f / total * max + min);
                    callBack.onDownloading(progress);
                }
            }
            fos.flush();
            //返回文件路径
            filePath = file2.getAbsolutePath();
            // Success is reported only after the whole body is copied and flushed.
            callBack.onDownloadSuccess(filePath);
        } catch (Exception e) {
            Log.d("okhttp", e.getMessage());
            // Any exception, from a missing folder to a broken stream, reports the same generic
            // failure text.
            callBack.onDownloadFailed("\u4e0b\u8f7d\u5931\u8d25");
        } finally {
            // Both streams close in finally whether or not the copy succeeded, and close errors
            // are ignored.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }

    private boolean synUploadFile(String filePath, HuaweiObsTokenBean data, String fileName) {
        return false;
    }

    /**
     * download invokes all three methods on an io thread.
     */
    public interface OnDownloadCallBack{
        void onDownloadSuccess(String path);
        void onDownloading(int progress);
        void onDownloadFailed(String message);
    }

    public interface onCallBackListener {
        void onCallBack();
    }

    public interface onOptListener {
        void onOpt(String id, boolean isCheck);
    }

    private String type  = "dingdongfm3";

}

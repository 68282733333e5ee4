/*
 * Base screen for submitting an entry to an activity. It supplies the shared layout, title,
 * agreement text and submit button, and each subclass inflates its own form into fl_content
 * through getChildContentView. A subclass builds a JSON body, calls submit to get the upload
 * request and passes it to execute, which subscribes, shows the outcome and, on success, posts
 * reload and finish events. The screen listens on EventBus from onCreate to onDestroy, so a
 * "finish_activity" post closes every open submit screen, this one included.
 */
package com.eltevik.spring.activities.wonderful;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.base.MultiStatusActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.spannable.ProtocolHelper;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java8.util.Optional;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class SubmitWorkBaseActivity extends MultiStatusActivity {

    @BindView(R.id.btn)
    protected Button btn;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.protocolTv)
    TextView protocolTv;
    /**
     * Read from the "wonderfulEntity" extra in onCreate; submit needs it to be non-null.
     */
    protected WonderfulItemEntity wonderfulEntity;
    /**
     * Work id sent with the upload; if a subclass leaves it empty, submit fills it once from the
     * entity's existing work info.
     */
    protected String activityworkid;
    /**
     * Loading dialog created in onCreate and passed to the observer in execute.
     */
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = DialogUtil.customLoadingDialog(this,"请等待");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            wonderfulEntity = bundle.getParcelable("wonderfulEntity");
        }

        // Binding has to come before the steps below, because they use protocolTv and flContent.
        ButterKnife.bind(this);

        setTitleBar(titleBar, "提交参赛作品");

        initProtocolText(protocolTv);

        // Attaches the subclass layout inside fl_content, so it sits within the shared layout from
        // getContentView.
        getLayoutInflater().inflate(getChildContentView(), flContent, true);

        // Registering lets event() receive the finish message; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    private void initProtocolText(TextView protocolTv) {
        ProtocolHelper helper = new ProtocolHelper(this);
        helper.bindSpan(protocolTv, "用户使用协议");
    }

    @Subscribe
    public void event(String msg){
        // execute posts this message after a successful submit.
        if ("finish_activity".equals(msg)){
            finish();
        }
    }

    @Override
    public final int getContentView() {
        return R.layout.activity_submit_work_base_layout;
    }

    protected abstract int getChildContentView();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        Log.d(TAG, "onViewClicked: ++++");
    }

    private static final String TAG = "SubmitWorkBaseActivity";
    protected ObservableSource<CommonResonseBean> submit(String workJson){
        // The body is sent as given with content type application/json; workJson is not checked
        // here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), workJson);
        // The id lookup walks from the entity to its sign info, its work info and fId, and a
        // missing link at any step gives "". Optional.of throws if wonderfulEntity itself is null.
        if (TextUtils.isEmpty(activityworkid)){
            activityworkid = Optional.of(wonderfulEntity).map(WonderfulItemEntity::getSignInfoEntity)
                    .map(SignInfoEntity::getWorkInfo).map(WorkInfoBean::getFId).orElse("");
        }
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        // Returns the request without subscribing; nothing is sent until execute subscribes to it.
        Observable<CommonResonseBean> observable = RetrofitManager.getInstance().create(RetrofitInterface.class)
                .activityWork(user_id,requestBody,wonderfulEntity.getFId(),activityworkid)
                .subscribeOn(Schedulers.io());
        return observable;
    }

    protected void execute(Observable<CommonResonseBean> observable){
        CommonObserver<CommonResonseBean> observer = new CommonObserver<CommonResonseBean>(dialog) {
            @Override
            public void onSuccess(CommonResonseBean commonResonseBean) {
                // Result code "0" counts as success; any other code shows the server's message
                // instead.
                if ("0".equals(commonResonseBean.getResultcode())){
                    ToastUtils.showCustomeShortToast("提交参赛作品成功");
                    EventBus.getDefault().post(EventString.RELOAD_BUTTON_STATE);
                    // This post also closes the current screen, through event().
                    EventBus.getDefault().post("finish_activity");
                    // Other submit screens continue to ActivitySubmitActivity with the new work
                    // id. The id is parsed as a double and truncated, so 123.0 becomes "123". Null
                    // data skips the follow-up screen.
                    if (!(SubmitWorkBaseActivity.this instanceof ActivitySubmitActivity)){
                        if(commonResonseBean.getData() != null){
                            int activityWorkId = (int) Double.parseDouble(commonResonseBean.getData().toString());
                            ActivitySubmitActivity.open(wonderfulEntity,""+activityWorkId);
                        }
                    }
                }else {
                    ToastUtils.showCustomeShortToast(commonResonseBean.getMessage());
                }

                //文件清除
                FileUtils.deleteDir(RecordSettings.VIDEO_STORAGE_DIR);
                // The video and compressed-picture folders are deleted after every server
                // response, success or not, but not when the request fails and onError runs.
                FileUtils.deleteDir(RecordSettings.COMPRESS_PIC_STORAGE_DIR);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // bindToLifecycle is applied first, then the request runs on IO and the observer runs on
        // the main thread, where the toasts and navigation happen.
        observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

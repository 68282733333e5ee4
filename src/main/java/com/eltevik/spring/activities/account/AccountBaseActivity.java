/*
 * Gives account screens a shared layout with a phone field, a verification-code field, a clear
 * button, a finish button and a countdown button, plus the network calls that send a code and bind
 * a phone. onCreate inflates the layout and initView wires the views; the code field's watcher
 * then enables the finish button once both inputs are long enough. sendMessageCode either hands
 * the response to a caller's callback or starts a countdown on the code button. bindPhone posts
 * the typed code and passes the server reply to the onSuccess hook that subclasses override, and
 * onDestroy cancels any running countdown.
 */
package com.eltevik.spring.activities.account;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.SmsResponseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TimeCount;
import com.eltevik.spring.views.MyEditText;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * desc   : 账号操作的基类activity
 */
public class AccountBaseActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Text handed to TimeCount for the code button, passed as both of its string arguments.
     */
    public static final String AGAIN_GET_CODE = "重新获取";
    /**
     * Type value for changing an existing phone; with it bindPhone leaves login type, nickname and
     * third-party id as empty strings.
     */
    public static final String TYPE_CHANGE_PHONE = "2";
    /**
     * User id read from the mobile info of the last successful send-code response; stays 0 until
     * one arrives.
     */
    public int mUserid;
    /**
     * Countdown created by sendMessageCode when no callback is given, kept so onDestroy can cancel
     * it.
     */
    private TimeCount mTimeCount;
    protected LinearLayout mLlIdentifyCode;
    protected MyEditText mMyEtInputBindPhone;
    public TextView mTvTips;
    public  MyEditText etBindPhone;
    public  EditText etIdentifyCode;
    public  ImageView ivDelSmscode;
    public  Button btnPhoneCode;
    public  Button btnBindFinish;
    public View tipsLl;
    public CommonTitleBar titlebar;

    /**
     * Empty here, so this class loads nothing of its own.
     */
    protected void loadData(boolean isRefresh) {

    }


    /**
     * 点击空白处隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press-down is checked, so one tap hides the keyboard once rather than on
            // every move event.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        // The event is dispatched in every case, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 输入框是否应该被“隐藏”了
     * 当焦点在EditText上且触摸点落在该输入框之外时返回true，需要隐藏键盘；
     * 其他情况下都返回false。
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText counts; a null focus or any other view returns false and the keyboard
        // is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The box spans the view's window position plus its width and height; e.g. at (40,
            // 200) with size 300 by 100 it covers x 40 to 340 and y 200 to 300.
            RectF rect = new RectF(left,top,right,bottom);
            // The raw touch point is tested against that box, so a tap at (50, 350) falls outside
            // and yields true.
            return !rect.contains(event.getRawX(),event.getRawY());
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_base);
        // Binding runs before initView, so the listeners initView sets on the clear and finish
        // buttons replace the ones ButterKnife installed, and clicks on them go to onClick.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
       titlebar = findViewById(R.id.titlebar);
       etBindPhone = findViewById(R.id.et_bind_phone);
       etIdentifyCode = findViewById(R.id.et_identify_code);
       ivDelSmscode = findViewById(R.id.iv_del_smscode);
       ivDelSmscode.setOnClickListener(this);
       btnPhoneCode = findViewById(R.id.btn_phone_code);
       btnBindFinish = findViewById(R.id.btn_bind_finish);
       btnBindFinish.setOnClickListener(this);
       tipsLl =  findViewById(R.id.tipsLl);
       // The finish button starts disabled, and only the code field's watcher turns it on.
       btnBindFinish.setEnabled(false);
       mMyEtInputBindPhone = findViewById(R.id.et_inputBind_phone);
       mTvTips = findViewById(R.id.tv_tips);
       mLlIdentifyCode = findViewById(R.id.ll_accountBaseIdentifyCode);
       // Keeps the phone length for the code watcher; typing in the phone field alone does not
       // change the finish button.
       etBindPhone.addMyEditTextChangeListen(
                (phone) -> mPhoneLegth = phone.length());

        etIdentifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the code field has text.
                ivDelSmscode.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Enables the button when the code has at least 4 characters and the phone at
                // least 8; e.g. a 4-character code with an 11-digit phone passes.
                if (s.length() >= MIN_LENGTH && mPhoneLegth >= MIN_PHONE_LENGTH) {
                    btnBindFinish.setEnabled(true);
                    btnBindFinish.setBackground(getResources().getDrawable(R.drawable.bt_blue_bg,null));
                } else if (s.length() < MIN_LENGTH) {
                    btnBindFinish.setEnabled(false);
                    btnBindFinish.setBackground(getResources().getDrawable(R.drawable.bt_gray_bg,null));
                }
            }
        });
    }

    /**
     * Latest phone field length, written by the phone listener and read by the code watcher; 0
     * until the phone field changes.
     */
    private int mPhoneLegth;

    public static final int MIN_LENGTH = 4;
    public static final int MIN_PHONE_LENGTH = 8;
    public CommonTitleBar getTitlebar() {
        return titlebar;
    }

    /**
     * Hides each given view; with no arguments nothing happens.
     */
    public final void hiddenView(View... view) {
        for (View item : view) {
            item.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown started by sendMessageCode together with the screen.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        KeyboardUtils.hideSoftInput(this);
    }

    @OnClick({R.id.iv_del_smscode, R.id.btn_bind_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_smscode:
                etIdentifyCode.setText("");
                break;
            // The finish button has no action in this class.
            case R.id.btn_bind_finish:
                break;
        }
    }


    /**
     * 发送验证码
     */
    public final void sendMessageCode(String phoneNum, String type, OnSendCodeSuccess
            onSendCodeSuccess) {
        // A new loading dialog is made for each call and handed to CommonObserver along with the
        // request.
        Dialog mCommomDialog = DialogUtil.createLoadingDialog(this);
        mCommomDialog.show();
        // The request runs on an IO thread and delivers on the main thread, and bindToLifecycle
        // ties it to this activity's lifecycle.
        ServiceGenerator.createService(RetrofitInterface.class)
                .sendMessageCode(phoneNum, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<SmsResponseBean>>(mCommomDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<SmsResponseBean> bean) {
                        if (bean == null) return;
                        // Only a result code of "0" is acted on; a null bean, another code or
                        // missing data ends here with no countdown.
                        if ("0".equals(bean.getResultcode())) {
                            SmsResponseBean smsResponseBean = bean.getData();
                            if (smsResponseBean == null) return;
                            // Seconds, multiplied by 1000 below; e.g. 60 becomes a total of 60000
                            // with a step of 1000.
                            int effectiveTime = bean.getData().getEffectiveTime();
                            if (bean.getData().getMobileInfo() != null) {
                                mUserid = bean.getData().getMobileInfo().getUserid();
                            }
                            // A caller's callback takes over entirely, and no countdown is started
                            // in that case.
                            if (onSendCodeSuccess != null) {
                                onSendCodeSuccess.sendCodeSuccess(bean);
                            } else {
                                // Needs the code button; each successful send replaces mTimeCount
                                // with a new TimeCount.
                                if (btnPhoneCode != null) {
                                    mTimeCount = new TimeCount(effectiveTime * 1000, 1000L,
                                            btnPhoneCode, AGAIN_GET_CODE, AGAIN_GET_CODE);
                                    mTimeCount.start();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 绑定手机号(默认状态不绑定)
     * @param type
     * @param phoneNum
     */
    public void bindPhone(String type, String phoneNum){
        // Passes 0 as the bind flag.
        bindPhone(type, phoneNum, 0);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String type, String phoneNum, int isBindPhone) {
        // Both inputs must be non-empty, checked phone first, with a toast and no request
        // otherwise; the phone sent is the phoneNum argument, not the field's text.
        if (TextUtils.isEmpty(etBindPhone.getText())) {
            ToastUtils.showCustomeShortToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etIdentifyCode.getText().toString())) {
            ToastUtils.showCustomeShortToast("请输入验证码");
            return;
        }

        // The current login supplies the user id for every type, and its login type, nickname and
        // third-party id for every type except "2".
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        String userid = loginUser.getUser_id();
        String phoneCode = etIdentifyCode.getText().toString();
        String loginTpye = "";
        String thirdpartyid = "";
        String userNickName = "";

        //修改手机号
        if (TYPE_CHANGE_PHONE.equals(type)) {

        } else {//绑定手机号 / 第三方关联绑定手机号
             loginTpye = loginUser.getLoginType();
             userNickName = loginUser.getUser_nickname();
             thirdpartyid = loginUser.getThirdpartyid();
        }

        // This request goes through RetrofitManager, while sendMessageCode builds its service
        // through ServiceGenerator.
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance()
                .create(RetrofitInterface.class);
        Observable<CommonResonseBean<LoginUserEntity>> commonResonseBeanObservable =
                retrofitInterface.bindAccount(userid, type, phoneNum, phoneCode, isBindPhone,
                        thirdpartyid, loginTpye, userNickName);
        // Same threading as the send-code request, with the lifecycle binding applied before the
        // schedulers.
        commonResonseBeanObservable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<LoginUserEntity> loginUserEntityCommonResonseBean) {
                       // Forwards the reply to the activity's own onSuccess, which is empty here,
                       // so the result takes effect only in a subclass that overrides it.
                       AccountBaseActivity.this.onSuccess( loginUserEntityCommonResonseBean);
                    }
                });
    }

    /**
     * 子类重写
     * @param loginUserEntityCommonResonseBean
     */
    public void onSuccess(CommonResonseBean<LoginUserEntity> loginUserEntityCommonResonseBean) {
    }


    public Button getBtnPhoneCode() {
        return btnPhoneCode;
    }

    /**
     * Lets a caller replace the default countdown with its own handling of a successful send.
     */
    public interface OnSendCodeSuccess {
        void sendCodeSuccess(CommonResonseBean<SmsResponseBean> commonResonseBean);
    }

    @Override
    public void onClick(View view) {
        // Clearing the field also hides the clear icon and disables the finish button through the
        // watcher.
        if (view.getId() == R.id.iv_del_smscode) {
            etIdentifyCode.setText("");
        }
    }
}

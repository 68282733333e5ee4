/*
 * Runs a two-step phone change. First the user retypes the currently bound number, which
 * comparePhone checks against the stored login user. Only then may they enter a new number. The
 * same button either verifies the old number or, once mIsChangPhoneNumb is set, calls the
 * inherited bindPhone with type "2". A code for the new number is requested through checkPhone,
 * which asks the server whether the number is valid and unbound before the inherited
 * sendMessageCode sends the SMS. The overridden onSuccess stores the returned user locally and
 * finishes with RESULT_OK.
 */
package com.eltevik.spring.activities.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CheckPhoneBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.AvoidOnResult;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.PhoneNumbUtil;
import com.eltevik.spring.utils.tool.RequestMsgUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 换手机号
 */
public class ChangePhoneNumActivity extends AccountBaseActivity {
    /**
     * Type value passed both to sendMessageCode and to bindPhone, so the SMS request and the
     * binding request carry the same type.
     */
    public static final String TYPE_CHANGE_PHONE = "2";
    public static final int REQUEST_CODE = 1;
    /**
     * Starts false and is set only by comparePhone after a match; nothing here resets it, so from
     * then on the main button binds instead of verifying.
     */
    private boolean mIsChangPhoneNumb = false; //是否验证已绑定手机号

    /**
     * Bound number of the stored login user, kept in full so comparePhone can match the retyped
     * number against it.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = "更换手机号";
        setTitleBar(getTitlebar(), title);
        //初始化控件
        initViews();
    }

    private void initViews() {
        btnBindFinish.setText(R.string.next);
        tipsLl.setVisibility(View.VISIBLE);
        mTvTips.setText(R.string.str_changePhone_tips);
        //初始化显式控件
        mMyEtInputBindPhone.setVisibility(View.VISIBLE);
        mLlIdentifyCode.setVisibility(View.GONE);
        mMyEtInputBindPhone.setHintText("请输入已绑定的完整手机号");
        mPhone = LoginUserUtil.getLoginUser().getUser_authphone();
        // The field shows whatever PhoneNumbUtil.getStringphone builds from the bound number and
        // is locked, so in step one the only input is mMyEtInputBindPhone.
        StringBuilder stringphone = PhoneNumbUtil.getStringphone(mPhone);
        etBindPhone.setText(stringphone);
        etBindPhone.setEnabled(false);
        etBindPhone.setCursorVisible(false);
        etBindPhone.setHideRightIcon();
        btnBindFinish.setOnClickListener(v -> {
            //已验证原手机号则绑定新手机号，否则先验证原手机号
            if (mIsChangPhoneNumb) {
                // By now etBindPhone holds the new number, because comparePhone cleared and
                // unlocked it.
                bindPhone(TYPE_CHANGE_PHONE, etBindPhone.getText());
            } else {
                comparePhone();
            }
        });

        // Only emptiness is checked here; checkPhone repeats that check and adds the 11-character
        // minimum.
        getBtnPhoneCode().setOnClickListener(v -> {
            if (TextUtils.isEmpty(etBindPhone.getText())) {
                ToastUtils.showCustomeShortToast("请输入手机号");
            } else {
                checkPhone();
            }
        });
        // Watches only the old-number entry: 11 or more characters enable the button and turn it
        // blue, while shorter input only turns the background gray again; for example, a
        // 10-character entry stays gray.
        mMyEtInputBindPhone.addMyEditTextChangeListen(s -> {
            if (s.length() >= 11) {
                btnBindFinish.setEnabled(true);
                btnBindFinish.setBackground(getResources().getDrawable(R.drawable.bt_blue_bg));
            } else {
                btnBindFinish.setBackground(getResources().getDrawable(R.drawable.bt_gray_bg));
            }
        });
    }

    /**
     * 验证绑定手机号
     */
    private void comparePhone() {
        // Exact string match, so any extra character such as a space makes the old number count as
        // wrong.
        String phone = mMyEtInputBindPhone.getText();
        if (mPhone.equals(phone)) {
            // Switches to step two: the flag is set so the next press binds, etBindPhone is
            // cleared and unlocked for the new number, the old-number entry is hidden and the code
            // row is shown.
            mIsChangPhoneNumb = true;
            etBindPhone.setText("");
            btnBindFinish.setBackground(getResources().getDrawable(R.drawable.bt_gray_bg));
            mMyEtInputBindPhone.setVisibility(View.GONE);
            mLlIdentifyCode.setVisibility(View.VISIBLE);
            etBindPhone.setEnabled(true);
            etBindPhone.setCursorVisible(true);
            ToastUtils.showCustomeShortToast(getString(R.string.str_login_input_phone));
        } else {
            ToastUtils.showCustomeShortToast(getString(R.string.str_phone_error));
        }

    }

    /**
     * Validates the new number locally, then asks the server about it; the SMS is sent only from
     * the response callback, never directly here.
     */
    private void checkPhone() {
        String phoneNumb = etBindPhone.getText();
        if (phoneNumb == null || phoneNumb.length() == 0) {
            ToastUtils.showCustomeShortToast(getString(R.string.str_login_input_phone));
        } else if (phoneNumb.length() < 11) {
            ToastUtils.showCustomeShortToast("手机号不正确！");
        } else {

          // bindToLifecycle ties the subscription to this activity's lifecycle; work runs on the
          // io scheduler and the result is handled on the main thread.
          ServiceGenerator.createService(RetrofitInterface.class)
                    .checkPhone(phoneNumb)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .subscribe(new CommonObserver<CommonResonseBean<CheckPhoneBean>>() {

                        @Override
                        public void onSuccess(CommonResonseBean<CheckPhoneBean> objectCommonResonseBean) {
                            // Checks run in order: format first, then whether the number is
                            // already bound. Only a valid, unbound number in a successful response
                            // triggers the SMS. A response without data stops here.
                            if (objectCommonResonseBean.getData() == null) {
                                return;
                            }
                            if (!objectCommonResonseBean.getData().isValid()) {
                                ToastUtils.showCustomeShortToast("手机号格式不合法，请确认后再次输入！");
                               return;
                            }
                            if (objectCommonResonseBean.getData().isUser()) {
                                ToastUtils.showCustomeShortToast("该手机号已经被绑定,请使用其他手机号");
                                return;
                            }
                            if (objectCommonResonseBean.isSuccess()) {
                                sendMessageCode(phoneNumb, TYPE_CHANGE_PHONE, null);
                            }

                        }
                    });
        }
    }


    @Override
    public void onSuccess(CommonResonseBean<LoginUserEntity> resonseBean) {
        super.onSuccess(resonseBean);
        // On success the current login type is copied onto the returned user before saving, so the
        // saved record keeps the present session's login type.
        if (resonseBean.isSuccess()) {
            ToastUtils.showCustomeShortToast("账户绑定成功");
            LoginUserEntity data = resonseBean.getData();
            data.setLoginType(LoginUserUtil.getLoginUser().getLoginType());
            //存储到本地
            LoginUserUtil.saveToLocal(data);
            // RESULT_OK is the result an openForResult caller's callback gets after a successful
            // bind.
            setResult(RESULT_OK);
            finish();
        } else {
            // On failure the result code and message only go to RequestMsgUtils, and the screen
            // stays open.
            RequestMsgUtils.getRequestCodeMsg(resonseBean.getResultcode(), resonseBean.getMessage());
        }

    }

    /**
     * Starts the screen with an empty bundle; onCreate reads no extras.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, ChangePhoneNumActivity.class);
    }

    /**
     * Launches from the current top activity via AvoidOnResult with the given callback, which is
     * where the RESULT_OK set after binding is delivered.
     */
    public static void openForResult(AvoidOnResult.Callback callback) {
        new AvoidOnResult(ActivityUtils.getTopActivity()).startForResult(ChangePhoneNumActivity.class, callback);
    }
}

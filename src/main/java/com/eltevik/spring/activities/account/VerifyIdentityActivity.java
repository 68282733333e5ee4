/*
 * Verifies the logged-in user by an SMS code sent to the stored bound phone, then offers to log
 * the account out. onCreate fills a read-only phone field from the stored user, using the text
 * from PhoneNumbUtil.getStringphone. The code button sends an SMS to mPhone. The next button runs
 * checkSmsCode, which checks the code with the server and, on "0", shows a dialog naming the user.
 * Confirming the dialog runs logout, which calls logoutAccount, clears local login, posts
 * "login_out" and finishes with RESULT_OK.
 */
package com.eltevik.spring.activities.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.PhoneNumbUtil;
import com.eltevik.spring.utils.tool.RequestMsgUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class VerifyIdentityActivity extends AccountBaseActivity {

    /**
     * Raw stored number, used for sending and checking the code. The field shows the text from
     * PhoneNumbUtil instead.
     */
    private String mPhone;
    /**
     * Set in checkSmsCode and read by the dialog and by logout, so logout depends on checkSmsCode
     * having run first.
     */
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBar(getTitlebar(), "验证身份");
        btnBindFinish.setText(R.string.next);
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();

        mPhone = loginUser.getUser_authphone();
        StringBuilder stringphone = PhoneNumbUtil.getStringphone(mPhone);
        etBindPhone.setText(stringphone);
        // The field is disabled, its cursor hidden and its right icon removed so the number cannot
        // be edited. Every request uses mPhone, not the field's text.
        etBindPhone.setEnabled(false);
        etBindPhone.setCursorVisible(false);
        etBindPhone.setHideRightIcon();
        btnBindFinish.setOnClickListener(view -> {
            checkSmsCode();
        });

        getBtnPhoneCode().setOnClickListener(view -> {
            // This is empty only when the stored user has no bound phone.
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showCustomeShortToast("请输入手机号");
            } else {
                sendMessageCode(mPhone, "0", null);
            }
        });
    }

    public void checkSmsCode() {
        // An empty code stops here, before any network call.
        if (TextUtils.isEmpty(etIdentifyCode.getText().toString())) {
            ToastUtils.showCustomeShortToast("请输入验证码");
            return;
        }
        String sms = etIdentifyCode.getText().toString();
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        mUserName = loginUser.getUser_nickname();
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        retrofitInterface.checkSmsCode(mPhone, sms)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean result) {
                        String resultcode = result.getResultcode();
                        if ("0".equals(resultcode)) {
                            // The account is logged out only from the dialog's confirm callback;
                            // on a non-zero code the server message is shown instead.
                            DialogUtil.commonDialogLogout(VerifyIdentityActivity.this, mUserName,
                                    (dialog) -> {
                                        logout();
                                    });
                        } else {
                            RequestMsgUtils.getRequestCodeMsg(resultcode, result.getMessage());
                        }
                    }
                });
    }

    private void logout() {
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        // The user ID comes from the stored user, and the nickname is the value captured in
        // checkSmsCode.
        String user_id = loginUser.getUser_id();
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        retrofitInterface.logoutAccount(user_id, mUserName)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean result) {
                        String resultcode = result.getResultcode();
                        if ("0".equals(resultcode)) {
                            // Local login data is cleared first, then the plain string event
                            // "login_out" is posted on the default EventBus for other screens.
                            LoginUserUtil.clearLocal();
                            EventBus.getDefault().post("login_out");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            RequestMsgUtils.getRequestCodeMsg(resultcode, result.getMessage());
                        }
                    }
                });
    }

    /**
     * context only builds the intent, and the activity is started from ActivityUtils' top
     * activity, which receives the result.
     */
    public static void openForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, VerifyIdentityActivity.class);
        Activity topActivity = ActivityUtils.getTopActivity();
        topActivity.startActivityForResult(intent, requestCode);
    }
}

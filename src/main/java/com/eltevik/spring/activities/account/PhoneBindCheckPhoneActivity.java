/*
 * Reuses the AccountBaseActivity account layout to collect a new phone number, check it with the
 * server, and hand it back to the caller as an activity result. The SMS-code row is hidden. The
 * button stays enabled, and text changes only recolor it. A tap runs checkPhone, which rejects
 * input shorter than 11 characters locally and otherwise asks the server. The number is returned
 * as RESULT_OK under NEW_PHONE_NUMBER only when the server reports it valid, not already a user,
 * and the response successful. Callers start the screen through openForResult.
 */
package com.eltevik.spring.activities.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CheckPhoneBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneBindCheckPhoneActivity extends AccountBaseActivity {
    /**
     * Intent extra key for the checked number in the result intent. The caller reads it back in
     * onActivityResult.
     */
    public static final String NEW_PHONE_NUMBER = "NEW_PHONE_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(getTitlebar(), "更换手机号");

        mLlIdentifyCode.setVisibility(View.GONE);
        tipsLl.setVisibility(View.VISIBLE);
        mTvTips.setText(R.string.str_changePhone_tips);

        btnBindFinish.setText(R.string.next);
        // Enabled whatever the length, so a short number still reaches checkPhone and gets a toast
        // instead of a dead button.
        btnBindFinish.setEnabled(true);

        btnBindFinish.setOnClickListener(v -> {
            checkPhone();
        });

        etBindPhone.addMyEditTextChangeListen(s -> {
            // Only the length is checked here: 11 or more characters paints the button blue, and
            // 10 leaves it gray.
            if (s.length() >= 11) {
                btnBindFinish.setBackground(getResources().getDrawable(R.drawable.bt_blue_bg));
            } else {
                btnBindFinish.setBackground(getResources().getDrawable(R.drawable.bt_gray_bg));
            }
        });

    }

    private void checkPhone() {
        final String phoneNumb = etBindPhone.getText();
        // Locally only the length is tested, and format validity is left to the server's isValid
        // flag.
        if (phoneNumb.length() < 11) {
            ToastUtils.showLong("手机号不正确！");
        } else {
            // The request runs on the io scheduler and its result is handled on the main thread.
            // bindToLifecycle ties the subscription to this activity's lifecycle.
            ServiceGenerator.createService(RetrofitInterface.class)
                    .checkPhone(phoneNumb)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .subscribe(new CommonObserver<CommonResonseBean<CheckPhoneBean>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<CheckPhoneBean> result) {
                            // The checks run in this order: invalid format, then already bound,
                            // then the overall success flag. A valid, unbound number with
                            // isSuccess false does nothing and leaves the screen open.
                            if (!result.getData().isValid()) {
                                // 手机号格式不合法
                                ToastUtils.showLong("手机号格式不合法，请确认后再次输入！");
                                return;
                            }
                            if (result.getData().isUser()) {
                                // 已经绑定
                                ToastUtils.showLong("该手机号已经被绑定请使用其他手机号");
                                return;
                            }
                            if (result.isSuccess()) {
                                // 手机号未绑定 可以初次绑定
                                Intent intent = new Intent();
                                // phoneNumb was captured when the button was tapped, so the
                                // returned number is the one sent to the server even if the field
                                // changed meanwhile.
                                intent.putExtra(NEW_PHONE_NUMBER, phoneNumb);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * context only builds the intent. The activity is started from ActivityUtils' top activity, so
     * that activity receives the result with requestCode.
     */
    public static void openForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, PhoneBindCheckPhoneActivity.class);
        Activity topActivity = ActivityUtils.getTopActivity();
        topActivity.startActivityForResult(intent, requestCode);
    }
}

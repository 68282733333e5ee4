/*
 * Recovers a password by SMS. The code button validates the phone, has the inherited
 * sendMessageCode send a code of type "1" and, when the response arrives, starts a countdown from
 * the returned validity time. The next button runs checkSmsCode, which repeats the phone checks,
 * refuses once the countdown has flagged expiry, and asks the server to verify the code. A result
 * code of "0" opens SetPasswordActivity with mUserid. The title comes from the extra that open
 * supplies, and onDestroy cancels the running countdown.
 */
package com.eltevik.spring.activities.account;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SmsResponseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.TimeCount;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

/**
 * 找回密码
 */
public class FindPasswordActivity extends AccountBaseActivity {


    /**
     * Expiry flag written by the TimeCount callback; while it is true, checkSmsCode stops with a
     * resend prompt.
     */
    private boolean mMTimeEnd;

    /**
     * The one countdown kept, so a new send can cancel the previous one and onDestroy can stop it.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // requireNonNull makes a launch without extras fail at once; open always puts the title
        // in.
        String title = Objects.requireNonNull(bundle).getString("title");

        setTitleBar(titlebar, title);
        btnBindFinish.setText("下一步");
        tipsLl.setVisibility(View.VISIBLE);
        mTvTips.setText((R.string.str_send_smsCode_tips));
        getBtnPhoneCode().setOnClickListener(v -> {
            String phoneNumb = etBindPhone.getText();//取出EditText的值
            if (TextUtils.isEmpty(phoneNumb)) {
                ToastUtils.showCustomeShortToast(getString(R.string.str_please_input_phone));
            } else if (!Utils.isMobileNO(phoneNumb)) {
                ToastUtils.showCustomeShortToast(getString(R.string.str_input_true_phone));
            } else {
                //发短信
                String finalPhone = etBindPhone.getText();
                // The callback rewrites the tip and restarts the countdown only after the send
                // request has answered.
                sendMessageCode(finalPhone, "1", bean -> {
                    String tips = "已向手机 " + finalPhone + " 发送短信验证码，密码需要6-16位数字和字母组成。";
                    SpannableString spannableString = new SpannableString(tips);
                    ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(getResources().getColor(R.color.bg_red));
                    // The prefix "已向手机 " is five characters, so the red span starts at 5; for an
                    // 11-digit number it covers indices 5 to 16, exactly the number.
                    spannableString.setSpan(foregroundColorSpan, 5, 5 + finalPhone.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTvTips.setText(spannableString);
                    if (bean != null && btnPhoneCode != null) {
                        SmsResponseBean data = bean.getData();
                        int effectiveTime = data.getEffectiveTime();
                        // effectiveTime is treated as seconds: 60 gives a 60000 ms countdown
                        // ticking every 1000 ms on btnPhoneCode.
                        TimeCount time = new TimeCount(effectiveTime * 1000, 1000, btnPhoneCode, "重新获取", "重新获取", timeEnd -> mMTimeEnd = timeEnd);//构造CountDownTimer对象
                        // Any earlier countdown is cancelled before it is replaced, so two timers
                        // never drive the button and the expiry flag at once.
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                        }
                        mTimeCount = time;
                        time.start();//开始计时
                    }
                });
            }
        });
        btnBindFinish.setOnClickListener(v -> {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this);
            }
            checkSmsCode();
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from updating btnPhoneCode after the activity is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    public void checkSmsCode() {
        String phone = etBindPhone.getText();
        if (TextUtils.isEmpty(etBindPhone.getText())) {
            ToastUtils.showCustomeShortToast("请输入手机号");
            return;
        } else if (!Utils.isMobileNO(phone)) {
            ToastUtils.showCustomeShortToast(getString(R.string.str_input_true_phone));
            return;
        } else if (TextUtils.isEmpty(etIdentifyCode.getText().toString())) {
            ToastUtils.showCustomeShortToast("请输入验证码");
            return;
        }
        String input_phone = etBindPhone.getText();
        String input_code = etIdentifyCode.getText().toString();
        // Checked after the input checks, so expiry is reported only once the phone and code
        // fields are filled.
        if (mMTimeEnd) {
            ToastUtils.showCustomeShortToast("已超过验证时间，请重新发送");
            return;
        }
        RetrofitManager.getInstance().create(RetrofitInterface.class).checkSmsCode(input_phone, input_code)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {

                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        String statusCode = commonResonseBean.getResultcode();
                        // Any other result code does nothing here; only "0" moves on to setting
                        // the new password.
                        if ("0".equals(statusCode)) {
                            // mUserid comes from the base class; the type passed is "1", the same
                            // value used for the SMS request.
                            SetPasswordActivity.open(FindPasswordActivity.this, "找回密码", "1", mUserid);
                        }

                    }
                });
    }

    /**
     * The title goes into the "title" extra that onCreate reads.
     */
    public static void open(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ActivityUtils.startActivity(bundle, FindPasswordActivity.class);
    }
}

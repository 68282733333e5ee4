/*
 * Makes a logged-in user bind a phone number. Leaving through the title bar or system back asks to
 * log out instead of just closing. The code button sends an SMS code for the entered number, and
 * the finish button calls the inherited bindPhone, whose reply arrives in the overridden
 * onSuccess. Result code "0" stores the returned user, keeps the previous login type, and finishes
 * with RESULT_OK. PHONE_HAS_BIND shows the server message in a dialog that can resend the binding.
 * A single dialog helper covers both cases and branches on dialogType.
 */
package com.eltevik.spring.activities.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.AvoidOnResult;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;

/**
 * Describe:绑定手机号
 */
public class PhoneBindingActivity extends AccountBaseActivity {

    /**
     * On confirm, the logout type clears the local login and closes the screen. The force-bind
     * type sends the binding again with an extra argument of 1.
     */
    public static final int DIALOG_TYPE_LOGOUT = 0;
    public static final int DIALOG_TYPE_FORCE_BIND = 1;

    /**
     * 绑定状态：成功
     */
    private static final boolean bindSuccess = false;

    /**
     * Result code compared in onSuccess; when the server returns it, its message is shown in the
     * force-bind dialog.
     */
    public static final String PHONE_HAS_BIND = "000009";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, getString(R.string.str_bind_phone));
        // The title bar's back button goes to the same logout dialog as onBackPressed, so neither
        // path closes the screen without confirmation.
        titlebar.getLeftImageButton().setOnClickListener(view -> {
            showLogoutDialog(getString(R.string.str_ture_logout), DIALOG_TYPE_LOGOUT);
        });

        tipsLl.setVisibility(View.VISIBLE);

        btnBindFinish.setText("完成");
        btnBindFinish.setOnClickListener(v -> {
            String phoneNumb = etBindPhone.getText();
            // The first argument "1" is the same on the normal path and on the force-bind retry in
            // showLogoutDialog.
            bindPhone("1", phoneNumb);
        });

        getBtnPhoneCode().setOnClickListener(view -> {
            String phone = etBindPhone.getText();
            // Only emptiness is checked before requesting a code; length is not checked here.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showCustomeShortToast("请输入手机号");
            } else {
                sendMessageCode(phone, "0", null);
            }
        });
    }


    public static void open() {
        ActivityUtils.startActivity(new Bundle(), PhoneBindingActivity.class);
    }

    public static void openForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, PhoneBindingActivity.class);
        Activity topActivity = ActivityUtils.getTopActivity();
        topActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result goes to the given callback through AvoidOnResult, which is built on the current
     * top activity instead of using a request code.
     */
    public static void openForResult(AvoidOnResult.Callback callback) {
        Activity topActivity = ActivityUtils.getTopActivity();
        AvoidOnResult avoidOnResult = new AvoidOnResult(topActivity);
        avoidOnResult.startForResult(PhoneBindingActivity.class, callback);
    }

    @Override
    public void onSuccess(CommonResonseBean<LoginUserEntity> result) {
        // Result codes other than "0" and PHONE_HAS_BIND are ignored here, and the screen stays
        // open.
        String resultCode = result.getResultcode();
        if ("0".equals(resultCode)) {
            ToastUtils.showCustomeShortToast("账户绑定成功");
            LoginUserEntity loginUserEntity = result.getData();
            // The login type is copied from the currently stored user before the server's user
            // object replaces it locally, so the way the user logged in is kept.
            loginUserEntity.setLoginType(LoginUserUtil.getLoginUser().getLoginType());
            LoginUserUtil.saveToLocal(loginUserEntity);
            setResult(RESULT_OK);
            finish();
        } else if (PHONE_HAS_BIND.equals(resultCode)) {
            showLogoutDialog(result.getMessage(), DIALOG_TYPE_FORCE_BIND);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the screen closes only when the dialog is confirmed, and
        // the local login is cleared first.
        showLogoutDialog(getString(R.string.str_ture_logout), DIALOG_TYPE_LOGOUT);
    }

    private void showLogoutDialog(String msg, int dialogType) {
        // This action runs only on confirmation, and dialogType decides whether it logs out or
        // retries the bind.
        DialogUtil.commonDialogCancelYseListener(this, msg, () -> {
            if (dialogType == DIALOG_TYPE_LOGOUT) {
                LoginUserUtil.clearLocal();
                finish();
            } else if (dialogType == DIALOG_TYPE_FORCE_BIND) {
                // The field is read again when the dialog is confirmed, and the trailing 1 is the
                // extra argument that marks the forced bind.
                bindPhone("1", etBindPhone.getText(), 1);
            }
        });
    }
}

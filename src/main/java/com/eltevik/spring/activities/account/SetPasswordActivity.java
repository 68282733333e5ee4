/*
 * Lets the user enter and confirm a new password. Title, set type and user ID arrive as intent
 * extras. Listeners on both fields turn the complete button blue only while both fields hold text.
 * A click hides the keyboard, validates the two entries, and calls the inherited setChangePassword
 * with no old password. Use openForResult when the caller needs the RESULT_OK that the base sets
 * on success.
 */
package com.eltevik.spring.activities.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.views.MyEditText;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class SetPasswordActivity extends SetModifyPasswordBaseActivity {

    public static final String PAGE_TITLE = "PAGE_TITLE";
    public static final String SET_TYPE = "SET_TYPE";
    public static final String USER_ID = "userID";
    private CommonTitleBar mCommonTitleBar;
    private MyEditText mEtPassword;
    private MyEditText mEtConfirmPassword;
    /**
     * Set type from the intent, passed to the server unchanged; it stays null if the extra is
     * absent.
     */
    private String mType;
    /**
     * Defaults to 0 when the extra is absent, and setChangePassword then sends nothing.
     */
    private int mUserID;

    public static void open(Context context, String title, String setType, int userID) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra(PAGE_TITLE, title);
        intent.putExtra(SET_TYPE, setType);
        intent.putExtra(USER_ID, userID);
        // context only builds the intent, and the launch happens from ActivityUtils' top activity.
        Activity topActivity = ActivityUtils.getTopActivity();
        topActivity.startActivity(intent);
    }

    public static void openForResult(Context context, String title, String setType, int userID, int requestCode) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra(PAGE_TITLE, title);
        intent.putExtra(SET_TYPE, setType);
        intent.putExtra(USER_ID, userID);
        Activity topActivity = ActivityUtils.getTopActivity();
        topActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        Intent intent = getIntent();
        String title = null;
        // If there is no intent, the title stays null and the type and ID keep their defaults.
        if (null != intent) {
            title = intent.getStringExtra(PAGE_TITLE);
            mType = intent.getStringExtra(SET_TYPE);
            mUserID = intent.getIntExtra(USER_ID, 0);
        }

        // initViews has to run before the title bar is used, because it assigns mCommonTitleBar.
        initViews();
        mCommonTitleBar.getCenterTextView().setText(title);
        mCommonTitleBar.getLeftImageButton().setOnClickListener(view-> finish());
    }

    private void initViews() {
        mCommonTitleBar = findViewById(R.id.titlebar);
        mEtPassword = findViewById(R.id.et_setPassword);
        mEtConfirmPassword = findViewById(R.id.et_confirmPassword);
        Button btComplete = findViewById(R.id.bt_setPasswordComplete);

        mEtPassword.addMyEditTextChangeListen(s -> {
            // Each listener reads the other field but uses s for its own field, since s is the
            // fresh text. For example, with confirm empty, typing "a" here stays gray; once
            // confirm has text, the button turns blue.
            if (mEtConfirmPassword.getText() != null &&
                    mEtConfirmPassword.getText().length() > 0 && s.length() > 0) {
                btComplete.setBackground(this.getResources().getDrawable(R.drawable.bt_blue_bg));
            } else {
                btComplete.setBackground(this.getResources().getDrawable(R.drawable.bt_gray_bg));
            }
        });

        mEtConfirmPassword.addMyEditTextChangeListen(s -> {
            if (mEtPassword.getText() != null &&
                    mEtPassword.getText().length() > 0 && s.length() > 0) {
                btComplete.setBackground(this.getResources().getDrawable(R.drawable.bt_blue_bg));
            } else {
                btComplete.setBackground(this.getResources().getDrawable(R.drawable.bt_gray_bg));
            }
        });

        btComplete.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(SetPasswordActivity.this);
            String passwordOne = mEtPassword.getText();
            String passwordTwo = mEtConfirmPassword.getText();
            // The empty message appears only when both fields are empty. An empty password with
            // "abc" as confirmation falls through to the mismatch message.
            if (passwordOne.isEmpty() && passwordTwo.isEmpty()) {
                ToastUtils.showCustomeShortToast("密码内容不能为空");
            } else if (!passwordOne.equals(passwordTwo)) {
                ToastUtils.showCustomeShortToast("新密码和确认密码不一致");
            } else {
                // The request is sent only when Utils.isLetterDigit accepts the password;
                // otherwise this branch does nothing more.
                if (Utils.isLetterDigit(passwordOne)) {
                    // Here passwordTwo equals passwordOne, and the old password is null because a
                    // new one is being set.
                    setChangePassword(mType, mUserID, passwordOne, passwordTwo, null);
                }
            }
        });

    }


}

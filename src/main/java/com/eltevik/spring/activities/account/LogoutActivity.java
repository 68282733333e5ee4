/*
 * Shows the account-cancellation warning and starts VerifyIdentityActivity with request code 1. On
 * RESULT_OK, onActivityResult sets mLogoutSuccess and replaces the text, button label and image.
 * After that the next button finishes the other activities and keeps MainActivity, and the back
 * button opens SettingActivity before closing.
 */
package com.eltevik.spring.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.setting.SettingActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 注销账号
 */
public class LogoutActivity extends AppCompatActivity {

    /**
     * False until identity verification returns RESULT_OK; both the back and next buttons branch
     * on it.
     */
    private boolean mLogoutSuccess = false; //注销状态

    private TextView mTvLogoutPoint;
    private ImageView mIvLogout;
    private Button mBtNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        CommonTitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.getCenterTextView().setText("注销账号");
        // Back always finishes; after a successful cancellation it first opens the settings
        // screen.
        titlebar.getLeftImageButton().setOnClickListener(v -> {
            if (mLogoutSuccess) {
                SettingActivity.open();
            }
            finish();
        });

        mIvLogout = findViewById(R.id.iv_logout);
        mTvLogoutPoint = findViewById(R.id.tv_logoutPoint);
        mBtNext = findViewById(R.id.bt_logoutNext);
        mBtNext.setOnClickListener(v -> {
            if (mLogoutSuccess) {
                // After success the button leaves only MainActivity instead of starting
                // verification again.
                ActivityUtils.finishOtherActivities(MainActivity.class);
            } else {
                // Request code 1 must match the check in onActivityResult.
                VerifyIdentityActivity.openForResult(this, 1);
            }
        });
        String logout1 = "<h5 style=\"text-align:center;\">账号注销后，将放弃以下资产和权益</h5>" +
                "<p style=\"margin-top:10px;\">●该账号同时在泉眼APP、泉眼互动平台、主播管理平台等系统中使用，" +
                "\t注销后以上均无法使用该账号，该账号的全部个人资料和历史信息将无法找回</p>" +
                "</br>" +
                "<p>●该账号的粉丝将无法通过账号找到您或联系您</p>" +
                "<p>●该账号下的收听、下载、购买记录都将被清空,且无法恢复</p>" +
                "●任何您之前累计的收听等级、积分、权益等都将作废且无法恢复";
        // Html.fromHtml turns the inline markup into styled text for the warning.
        mTvLogoutPoint.setText(Html.fromHtml(logout1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a verification that does not return RESULT_OK, leaves the
        // warning screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mLogoutSuccess = true;
            String logout2 = "<h5 style=\"text-align:center;\">注销成功，感谢您的支持!</h5>" +
                    "<p>注销后，您需要了解以下信息</p>" +
                    "<p>●您的账号随后在所有设备上将会被退出</p>" +
                    "●账号将无法登录:您的手机、邮箱、第三方绑定等信息已被清空，无法使用这些信息进行登录，请及时找回账号";
            mTvLogoutPoint.setText(Html.fromHtml(logout2));
            mBtNext.setText(R.string.iknow);
            mIvLogout.setImageResource(R.drawable.login_account_cancellation_2);
        }
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), LogoutActivity.class);
    }
}

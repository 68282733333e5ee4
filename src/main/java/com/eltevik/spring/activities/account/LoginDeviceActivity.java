/*
 * Shows the logged-in-device notice and turns the last four characters of its string resource into
 * a blue link that opens ModifyPasswordActivity.
 */
package com.eltevik.spring.activities.account;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ActivityUtils;

/**
 * 登录中设备
 */
public class LoginDeviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_device);
        TextView tvModify = findViewById(R.id.tv_loginDeviceChangePassword);
        String modify = getResources().getString(R.string.str_device_modify_password);
        SpannableString spannableString = new SpannableString(modify);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Tapping the linked text opens the modify-password screen.
                ModifyPasswordActivity.open();
            }
        };
        //末尾4个字可点击
        spannableString.setSpan(clickableSpan, modify.length() - 4, modify.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This setText runs before the color span is added; the second setText below shows both
        // spans.
        tvModify.setText(spannableString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.bluecolor));
        // Same range as the click span: for a 12-character string, indices 8 to 12.
        spannableString.setSpan(foregroundColorSpan, modify.length() - 4, modify.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvModify.setMovementMethod(LinkMovementMethod.getInstance());
        tvModify.setText(spannableString);
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), LoginDeviceActivity.class);
    }

}

/*
 * Changes the password from old, new and confirmation fields. The complete button requires all
 * three to be non-empty, the new and confirmation values to be equal, and the new one to pass
 * Utils.isLetterDigit. Only then does it call the inherited setChangePassword with type "2" and
 * the logged-in user's id. The forget link opens FindPasswordActivity.
 */
package com.eltevik.spring.activities.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.MyEditText;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ModifyPasswordActivity extends SetModifyPasswordBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_modify_password);
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.getCenterTextView().setText("修改密码");
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        MyEditText etModify = findViewById(R.id.et_modifyOldPassword);   //旧密码
        MyEditText etModifyNew = findViewById(R.id.et_modifyNewPassword); //新密码
        MyEditText etModifyComfire = findViewById(R.id.et_modifyConfirmPassword);   //确认密码
        Button btModifyComplete = findViewById(R.id.bt_modifyComplete);
        TextView tvForgetPwd = findViewById(R.id.tv_modifyForget);
        btModifyComplete.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            String oldPwd = etModify.getText();
            String newPwd = etModifyNew.getText();
            String comfirePwd = etModifyComfire.getText();
            // The empty check comes first: with any field empty only this toast appears, so, for
            // example, a missing confirmation is not reported as a mismatch.
            if (!oldPwd.isEmpty() && !newPwd.isEmpty() && !comfirePwd.isEmpty()) {
                if (!newPwd.equals(comfirePwd)) {
                    ToastUtils.showCustomeShortToast("新密码和确认密码不一致");
                } else if (Utils.isLetterDigit(newPwd)) {
                    // The stored user id is a string; Integer.parseInt throws
                    // NumberFormatException if it is not a decimal integer.
                    setChangePassword("2", Integer.parseInt(LoginUserUtil.getLoginUser().getUser_id()), newPwd, comfirePwd, oldPwd);
                }
            } else {
                ToastUtils.showCustomeShortToast("密码内容不能为空");
            }
        });
        tvForgetPwd.setOnClickListener(v -> {
            // Passes the title that FindPasswordActivity shows in its title bar.
            FindPasswordActivity.open("找回密码");
        });
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), ModifyPasswordActivity.class);
    }
}

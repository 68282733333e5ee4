/*
 * Exercises LoginActivity's password mode, reached by clicking bt_login_password, and its WeChat
 * button. setUp leaves the agreement checkbox unticked. Tests that expect a login to go through
 * tick it themselves, and the blocking test relies on it starting unticked. type fills the phone
 * field and the field that holds the password in this mode.
 */
package com.eltevik.spring.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.FindPasswordActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Password login and WeChat login on LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        activity = (LoginActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * In password mode, the field named for the code holds the password.
     */
    private void type(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_usernameOfPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_passwordOfPhone)).setText(password);
    }

    @Test
    public void signsInWithPassword() throws Exception {
        ((CheckBox) activity.findViewById(R.id.checkbox_login)).setChecked(true);
        activity.findViewById(R.id.bt_login_password).performClick();
        // These credentials match an existing backend account. The test expects its user id to be
        // 3.
        type("13800000003", "123456");
        // after the login the app reads the push tags with the new token
        TestUsers.expectRequest("api/v1/get-jiguang-tags", () -> activity.findViewById(R.id.tv_login).performClick());
        assertEquals("3", LoginUserUtil.getLoginUser().getUser_id());
        // A password login is recorded with login type 4.
        assertEquals("4", LoginUserUtil.getLoginUser().getLoginType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blocksWithoutAgreementAndRejectsAWrongPassword() throws Exception {
        activity.findViewById(R.id.bt_login_password).performClick();
        // The find-password link is offered in password mode and opens FindPasswordActivity.
        activity.findViewById(R.id.findPasswordTv).performClick();
        assertEquals(FindPasswordActivity.class.getName(), AppStart.next(activity).getComponent().getClassName());

        type("13800000003", "");
        activity.findViewById(R.id.tv_login).performClick();
        // The empty-password toast shows even though the box is unticked, so this check runs
        // before the agreement check.
        assertEquals("验证码不能为空", AppStart.toastText());
        // first run: the agreement box starts unchecked and blocks the login
        type("13800000003", "123456");
        activity.findViewById(R.id.tv_login).performClick();
        // With both fields filled, the unticked box is what stops the login.
        assertEquals(activity.getString(R.string.str_agree_user_privacy), AppStart.toastText());

        ((CheckBox) activity.findViewById(R.id.checkbox_login)).setChecked(true);
        type("13800000003", "654321");
        // A wrong password passes the local checks and reaches authentication/login, where it is
        // refused.
        TestUsers.expectRequest("authentication/login", () -> activity.findViewById(R.id.tv_login).performClick());
        assertEquals("用户名或密码错误", AppStart.toastText());
        assertFalse(LoginUserUtil.isSomeoneLogin());
        // After a refusal the page stays open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatLoginNeedsTheWeChatApp() {
        ((CheckBox) activity.findViewById(R.id.checkbox_login)).setChecked(true);
        activity.findViewById(R.id.tv_wechat_login).performClick();
        // The test environment has no WeChat client, so the button stops at this toast.
        assertEquals("请安装微信客户端", AppStart.toastText());
        assertFalse(LoginUserUtil.isSomeoneLogin());
    }
}

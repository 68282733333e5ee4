/*
 * Checks the password flows end to end. One test recovers a password by SMS through
 * FindPasswordActivity and SetPasswordActivity. The other sets a first password from
 * AccountSafeActivity and then changes it through ModifyPasswordActivity. Each form checks its
 * inputs locally (empty, mismatch, format) before sending change-password. The stored password is
 * then confirmed by calling the login API directly through loginResult. Both tests use a number
 * from TestUsers.newPhone signed in with AppStart.signIn.
 */
package com.eltevik.spring.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.AccountSafeActivity;
import com.eltevik.spring.activities.account.FindPasswordActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.account.ModifyPasswordActivity;
import com.eltevik.spring.activities.account.SetPasswordActivity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recovering a password by SMS, setting a first password, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    /**
     * Logs in through the API outside the UI and returns the result code. The tests read "0" as
     * success.
     */
    private static String loginResult(String phone, String password) {
        return ServiceGenerator.createService(RetrofitInterface.class).login(phone, password).blockingFirst().getResultcode();
    }

    /**
     * Fills the new and confirm fields of the set-password form.
     */
    private static void typePasswords(Activity a, String one, String two) {
        ((MyEditText) a.findViewById(R.id.et_setPassword)).setText(one);
        ((MyEditText) a.findViewById(R.id.et_confirmPassword)).setText(two);
    }

    @Test
    public void recoversAForgottenPasswordBySms() throws Exception {
        String phone = TestUsers.newPhone();
        AppStart.signIn(phone);
        // Removes only the local login, so recovery runs as a logged-out user while the account
        // still exists on the server.
        LoginUserUtil.clearLocal();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class);
        Bundle extras = new Bundle();
        // The page reads its title from the "title" extra.
        extras.putString("title", "找回密码");
        open.putExtras(extras);
        Activity find = AppStart.start(open);
        ((MyEditText) find.findViewById(R.id.et_bind_phone)).setText(phone);
        TestUsers.expectRequest("authentication/smscode", () -> find.findViewById(R.id.btn_phone_code).performClick());
        // The tips text names the phone the code went to, which shows the request succeeded.
        assertTrue(((android.widget.TextView) find.findViewById(R.id.tv_tips)).getText().toString().contains(phone));
        ((EditText) find.findViewById(R.id.et_identify_code)).setText(AppStart.smsCode(phone));
        TestUsers.expectRequest("public/api/v1/check-sms-code", () -> find.findViewById(R.id.btn_bind_finish).performClick());
        Intent next = AppStart.next(find);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity set = AppStart.start(next);
        // Empty fields are the first check.
        typePasswords(set, "", "");
        set.findViewById(R.id.bt_setPasswordComplete).performClick();
        assertEquals("密码内容不能为空", AppStart.toastText());
        // abc123 and abc124 differ in the last character, which triggers the mismatch check.
        typePasswords(set, "abc123", "abc124");
        set.findViewById(R.id.bt_setPasswordComplete).performClick();
        assertEquals("新密码和确认密码不一致", AppStart.toastText());
        // 123456 matches its confirmation but has only digits, so it fails the letters-and-digits
        // rule.
        typePasswords(set, "123456", "123456");
        set.findViewById(R.id.bt_setPasswordComplete).performClick();
        assertEquals("密码需为6-16位字母和数字组合", AppStart.toastText());

        // abc123 passes: six characters, mixing letters and digits.
        typePasswords(set, "abc123", "abc123");
        TestUsers.expectRequest("authentication/change-password", () -> set.findViewById(R.id.bt_setPasswordComplete).performClick());
        assertEquals(set.getString(R.string.str_set_success), AppStart.toastText());
        // After a successful recovery the page sends the user to login.
        assertEquals(LoginActivity.class.getName(), AppStart.next(set).getComponent().getClassName());
        assertEquals("0", loginResult(phone, "abc123"));
    }

    @Test
    public void setsAFirstPasswordThenChangesIt() throws Exception {
        String phone = TestUsers.newPhone();
        AppStart.signIn(phone);
        Activity safe = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), AccountSafeActivity.class));
        SuperTextView passwordRow = safe.findViewById(R.id.supTvSetterPassword);
        // The row's label loads asynchronously. Clicking before it reads 设置密码 (set password) could
        // open the wrong form.
        TestUsers.waitFor(() -> "设置密码".equals(passwordRow.getLeftTextView().getText().toString()));
        passwordRow.performClick();
        Intent setIntent = AppStart.next(safe);
        assertEquals(SetPasswordActivity.class.getName(), setIntent.getComponent().getClassName());

        Activity set = AppStart.start(setIntent);
        typePasswords(set, "abc123", "abc123");
        TestUsers.expectRequest("authentication/change-password", () -> set.findViewById(R.id.bt_setPasswordComplete).performClick());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // RESULT_OK is handed to the safety page explicitly. Its handler then relabels the row to
        // the change-password text.
        shadowOf(safe).receiveResult(setIntent, Activity.RESULT_OK, null);
        assertEquals("修改密码", passwordRow.getLeftTextView().getText().toString());
        assertEquals("0", loginResult(phone, "abc123"));

        // with a password the row leads to the change form
        AppStart.next(set);
        passwordRow.performClick();
        // With a password now set, the same row opens ModifyPasswordActivity instead of
        // SetPasswordActivity.
        Intent modifyIntent = AppStart.next(safe);
        assertEquals(ModifyPasswordActivity.class.getName(), modifyIntent.getComponent().getClassName());
        Activity modify = AppStart.start(modifyIntent);
        MyEditText old = modify.findViewById(R.id.et_modifyOldPassword);
        MyEditText fresh = modify.findViewById(R.id.et_modifyNewPassword);
        MyEditText confirm = modify.findViewById(R.id.et_modifyConfirmPassword);
        old.setText("abc123");
        // Only the old password is filled, so the empty-content check fires.
        modify.findViewById(R.id.bt_modifyComplete).performClick();
        assertEquals("密码内容不能为空", AppStart.toastText());
        fresh.setText("xyz789");
        // The new and confirm values differ by one character.
        confirm.setText("xyz788");
        modify.findViewById(R.id.bt_modifyComplete).performClick();
        assertEquals("新密码和确认密码不一致", AppStart.toastText());
        // A wrong old password passes the local checks, and the server refuses it with 原密码不正确.
        old.setText("wrong1");
        confirm.setText("xyz789");
        TestUsers.expectRequest("authentication/change-password", () -> modify.findViewById(R.id.bt_modifyComplete).performClick());
        assertEquals("原密码不正确", AppStart.toastText());
        old.setText("abc123");
        // With the right old password the change goes through, and the form closes.
        TestUsers.expectRequest("authentication/change-password", () -> modify.findViewById(R.id.bt_modifyComplete).performClick());
        assertTrue(modify.isFinishing());
        // The new password now logs in, which confirms the server stored it.
        assertEquals("0", loginResult(phone, "xyz789"));
    }
}

/*
 * Drives SMS-code login on LoginActivity. setUp ticks the agreement checkbox so that only the
 * phone and code checks decide the outcome. The success path waits for the backend log to show the
 * SMS, reads the code back through AppStart.smsCode, and waits until LoginUserUtil reports a
 * stored login. The failure path checks the local phone validation toasts, then sends a code that
 * was never issued and confirms that no user is stored.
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
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing in by SMS code on LoginActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        activity = (LoginActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((CheckBox) activity.findViewById(R.id.checkbox_login)).setChecked(true);
    }

    @Test
    public void signsInWithTheCodeTheServerSent() throws Exception {
        String phone = "13900000011";
        ((EditText) activity.findViewById(R.id.et_usernameOfPhone)).setText(phone);
        activity.findViewById(R.id.bt_get_phoneCode).performClick();
        // The code exists only once the backend has handled the request. Waiting on the log entry
        // keeps smsCode from being read too early.
        AppStart.waitFor(() -> AppStart.backend().log().toString().contains("SMS to " + phone));
        ((EditText) activity.findViewById(R.id.et_passwordOfPhone)).setText(AppStart.smsCode(phone));
        // The log size is recorded so that the final wait looks only at requests sent after the
        // login click.
        int logged = AppStart.backend().log().size();
        activity.findViewById(R.id.tv_login).performClick();
        AppStart.waitFor(LoginUserUtil::isSomeoneLogin);
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
        assertTrue(activity.isFinishing());
        // the push tags of the new user are read next; let that request end within this test
        AppStart.waitFor(() -> AppStart.backend().log().subList(logged, AppStart.backend().log().size()).toString().contains("get-jiguang-tags"));
    }

    @Test
    public void rejectsAMissingOrMalformedPhoneAndAWrongCode() throws Exception {
        // An empty phone field is caught locally before any request.
        activity.findViewById(R.id.bt_get_phoneCode).performClick();
        assertEquals("请输入手机号", AppStart.toastText());
        ((EditText) activity.findViewById(R.id.et_usernameOfPhone)).setText("12345");
        // Five digits are rejected by the local format check.
        activity.findViewById(R.id.bt_get_phoneCode).performClick();
        assertEquals("请输入正确的手机号码", AppStart.toastText());

        ((EditText) activity.findViewById(R.id.et_usernameOfPhone)).setText("13900000012");
        ((EditText) activity.findViewById(R.id.et_passwordOfPhone)).setText("000000");
        // No code was requested for this number, so 000000 is sent to authentication/mobile
        // without a matching SMS.
        activity.findViewById(R.id.tv_login).performClick();
        AppStart.waitFor(() -> AppStart.backend().log().toString().contains("authentication/mobile"));
        // settle lets the reply be handled first. Without it, the assertFalse could pass only
        // because the response had not arrived yet.
        AppStart.settle();
        assertFalse(LoginUserUtil.isSomeoneLogin());
    }
}

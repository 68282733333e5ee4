/*
 * Covers the account-safety pages reached from AccountSafeActivity and SettingActivity. Each test
 * starts with a new user from TestUsers.newUser. Pages are followed by taking the Intent one page
 * started with AppStart.next and starting it with AppStart.start, and results are fed back by hand
 * with receiveResult. Cancelling the account runs SMS verification, then a nickname confirmation
 * dialog. It is checked locally and through a direct checkPhone call showing that the number no
 * longer has a user.
 */
package com.eltevik.spring.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.AccountSafeActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.account.LoginDeviceActivity;
import com.eltevik.spring.activities.account.LogoutActivity;
import com.eltevik.spring.activities.account.ModifyPasswordActivity;
import com.eltevik.spring.activities.account.VerifyIdentityActivity;
import com.eltevik.spring.activities.setting.SettingActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login devices, cancelling the account, logging out from Settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    /**
     * Starts the activity by class with no extras.
     */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void loginDevicesPageLinksToChangePassword() throws Exception {
        TestUsers.newUser();
        Activity safe = open(AccountSafeActivity.class);
        safe.findViewById(R.id.sTvLoginDevice).performClick();
        Activity devices = AppStart.start(AppStart.next(safe));
        assertTrue(devices instanceof LoginDeviceActivity);
        TextView text = devices.findViewById(R.id.tv_loginDeviceChangePassword);
        Spanned spanned = (Spanned) text.getText();
        // The change-password link is a ClickableSpan over the last four characters. The test
        // takes the first span found and expects it to start at length minus 4.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(spanned.length() - 4, spanned.getSpanStart(links[0]));
        // Calls the span's handler directly instead of simulating a tap on the text.
        links[0].onClick(text);
        assertEquals(ModifyPasswordActivity.class.getName(), AppStart.next(devices).getComponent().getClassName());
    }

    @Test
    public void cancelsTheAccountAfterSmsAndNicknameChecks() throws Exception {
        LoginUserEntity user = TestUsers.newUser();
        String phone = user.getUser_authphone();
        Activity safe = open(AccountSafeActivity.class);
        safe.findViewById(R.id.sTvLogout).performClick();
        Activity logout = AppStart.start(AppStart.next(safe));
        assertTrue(logout instanceof LogoutActivity);
        logout.findViewById(R.id.bt_logoutNext).performClick();
        // Kept so the verification result can be returned to the logout page at the end.
        Intent verifyIntent = AppStart.next(logout);
        Activity verify = AppStart.start(verifyIntent);
        assertTrue(verify instanceof VerifyIdentityActivity);

        // Finishing without a code is rejected before any request.
        verify.findViewById(R.id.btn_bind_finish).performClick();
        assertEquals("请输入验证码", AppStart.toastText());
        TestUsers.expectRequest("authentication/smscode", () -> verify.findViewById(R.id.btn_phone_code).performClick());
        ((EditText) verify.findViewById(R.id.et_identify_code)).setText(AppStart.smsCode(phone));
        // Once the code checks out, the page opens a nickname dialog. ShadowDialog.getLatestDialog
        // finds it.
        TestUsers.expectRequest("public/api/v1/check-sms-code", () -> verify.findViewById(R.id.btn_bind_finish).performClick());

        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_logoutConfirmUserName);
        // A nickname other than the user's own is refused in the dialog, and the account stays.
        name.setText("别人");
        TestUsers.clickInDialog(R.id.bt_confirmLogout);
        assertEquals("昵称输入不正确", AppStart.toastText());
        name.setText(user.getUser_nickname());
        TestUsers.expectRequest("api/v1/cancel-account", () -> TestUsers.clickInDialog(R.id.bt_confirmLogout));
        // Cancelling clears the local login and closes verification with RESULT_OK. The backend
        // then reports no user for that phone.
        assertFalse(LoginUserUtil.isSomeoneLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertFalse(ServiceGenerator.createService(RetrofitInterface.class).checkPhone(phone).blockingFirst().getData().isUser());

        // Handing RESULT_OK to the logout page turns its next button into the acknowledgement
        // label.
        shadowOf(logout).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        assertEquals(logout.getString(R.string.iknow), ((Button) logout.findViewById(R.id.bt_logoutNext)).getText().toString());
    }

    @Test
    public void logsOutFromSettingsOrGoesToLogin() throws Exception {
        TestUsers.newUser();
        Activity settings = open(SettingActivity.class);
        // The one button logs out when a user is present and opens login otherwise. Its label
        // shows which mode it is in.
        Button button = settings.findViewById(R.id.loginOutBtn);
        assertEquals("退出登录", button.getText().toString());
        button.performClick();
        assertFalse(LoginUserUtil.isSomeoneLogin());
        assertEquals("去登录", button.getText().toString());
        // The logout toast is read only after idling, since it appears once queued work has run.
        AppStart.idle(2);
        assertEquals("已退出登录", AppStart.toastText());

        // Now logged out, the same button opens LoginActivity.
        button.performClick();
        AppStart.idle(1);
        assertEquals(LoginActivity.class.getName(), AppStart.next(settings).getComponent().getClassName());
    }
}

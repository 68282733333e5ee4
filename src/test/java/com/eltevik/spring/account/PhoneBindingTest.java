/*
 * Drives the phone-binding screen under Robolectric for a user whom TestUsers signed in through
 * the third-party route with login type 3. Each test starts the host, stores a fresh such user and
 * builds the activity. Typing a number and tapping the code button sends an SMS-code request, and
 * the code read back from AppStart is entered before binding. Binding an unused number finishes
 * the screen with RESULT_OK. A number already owned by another account needs a confirmed second
 * request. Backing out without binding logs the user out.
 */
package com.eltevik.spring.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.PhoneBindingActivity;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A WeChat account without a phone binds one by SMS code, forced when the number belongs to another account. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

    /**
     * Built in setUp, and rebuilt in the force-bind test after other users are stored, so the
     * screen reads the login stored last.
     */
    private PhoneBindingActivity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        TestUsers.newWeChatUser();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tests look them up.
        activity = Robolectric.buildActivity(PhoneBindingActivity.class).setup().get();
    }

    /**
     * First half of each binding, shared by the tests: it fills the phone field, requests a code,
     * types the code the host issued for that number, and checks that the finish button is then
     * enabled.
     */
    private void enterPhoneAndCode(String phone) throws Exception {
        ((MyEditText) activity.findViewById(R.id.et_bind_phone)).setText(phone);
        // expectRequest returns only after the backend logged an authentication/smscode call and
        // its answer was settled on the main looper, so a code exists for the next line.
        TestUsers.expectRequest("authentication/smscode", () -> activity.findViewById(R.id.btn_phone_code).performClick());
        ((EditText) activity.findViewById(R.id.et_identify_code)).setText(AppStart.smsCode(phone));
        assertTrue(activity.findViewById(R.id.btn_bind_finish).isEnabled());
    }

    @Test
    public void bindsANewPhone() throws Exception {
        String phone = TestUsers.newPhone();
        enterPhoneAndCode(phone);
        TestUsers.expectRequest("api/v1/bind-account", () -> activity.findViewById(R.id.btn_bind_finish).performClick());
        // The stored user keeps login type 3 after binding and only gains the phone.
        assertEquals("账户绑定成功", AppStart.toastText());
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
        assertEquals("3", LoginUserUtil.getLoginUser().getLoginType());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forceBindsAPhoneOfAnotherAccountAfterConfirming() throws Exception {
        String phone = TestUsers.newPhone();
        // Signing in by SMS with this number creates the account that owns it. The new third-party
        // user created next replaces it as the stored login, so the phone now belongs to someone
        // else.
        AppStart.signIn(phone);
        TestUsers.newWeChatUser();
        activity = Robolectric.buildActivity(PhoneBindingActivity.class).setup().get();
        // Kept so the end can show that the force bind left this user signed in rather than
        // switching to the phone's owner.
        String me = LoginUserUtil.getLoginUser().getUser_id();
        enterPhoneAndCode(phone);
        TestUsers.expectRequest("api/v1/bind-account", () -> activity.findViewById(R.id.btn_bind_finish).performClick());
        // The first bind request does not close the screen for a number owned elsewhere; a confirm
        // dialog is shown instead.
        assertFalse(activity.isFinishing());
        // Confirming in the dialog sends bind-account a second time.
        TestUsers.expectRequest("api/v1/bind-account", () -> TestUsers.clickInDialog(R.id.bt_dialog_yes));
        assertEquals(me, LoginUserUtil.getLoginUser().getUser_id());
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void needsAPhoneAndLeavingLogsOut() {
        // With the phone field empty, the code button shows the phone prompt toast.
        activity.findViewById(R.id.btn_phone_code).performClick();
        assertEquals("请输入手机号", AppStart.toastText());
        ((MyEditText) activity.findViewById(R.id.et_bind_phone)).setText("13710009999");
        activity.findViewById(R.id.btn_bind_finish).performClick();
        assertEquals("请输入验证码", AppStart.toastText());

        // Leaving asks for confirmation: the user stays logged in until yes is tapped in the
        // dialog.
        activity.onBackPressed();
        assertTrue(LoginUserUtil.isSomeoneLogin());
        TestUsers.clickInDialog(R.id.bt_dialog_yes);
        assertFalse(LoginUserUtil.isSomeoneLogin());
        assertTrue(activity.isFinishing());
    }
}

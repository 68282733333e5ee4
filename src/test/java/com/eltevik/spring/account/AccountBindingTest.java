/*
 * Drives the account-setting pages against the backend reached through AppStart. Each test first
 * creates a logged-in user with TestUsers.newUser, then opens a page, acts on its views and polls
 * until the screen or a toast reflects the backend's reply. TestUsers.expectRequest wraps each
 * action that must send a named request. openSettings and left serve the first two tests: the
 * binding rows are SuperTextViews, and their state shows in the left text.
 */
package com.eltevik.spring.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.AccountSettingActivity;
import com.eltevik.spring.activities.account.ChangePhoneNumActivity;
import com.eltevik.spring.activities.account.PhoneBindCheckPhoneActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account bindings, changing the bound phone, checking a new phone number. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    private static Activity openSettings() throws Exception {
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
    }

    /**
     * The row id must belong to a SuperTextView, or the cast throws ClassCastException.
     */
    private static String left(Activity a, int row) {
        return ((SuperTextView) a.findViewById(row)).getLeftTextView().getText().toString();
    }

    @Test
    public void showsBindingsAndUnbindsWechat() throws Exception {
        LoginUserEntity user = TestUsers.newUser();
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // Binds a WeChat account directly through the Retrofit API before the page opens, so
        // settings loads with the binding already present. blockingFirst waits for the reply.
        api.bindAccount(user.getUser_id(), "3", "", "", 0, "wx-tc1", "3", "微信小号").blockingFirst();
        Activity settings = openSettings();
        // Settings fetches its bindings asynchronously, so the test polls until the WeChat row
        // shows the bound name instead of reading it at once.
        TestUsers.waitFor(() -> left(settings, R.id.stv2).contains("微信小号"));
        String phone = user.getUser_authphone();
        // The phone row shows the first three digits, four stars, then everything from index 8 on.
        // For 13812345678 that is 138****5678, which assumes the 11-digit numbers TestUsers hands
        // out.
        assertTrue(left(settings, R.id.stv1).contains(phone.substring(0, 3) + "****" + phone.substring(8)));
        // QQ was never bound, so its row keeps the plain label.
        assertEquals("腾讯QQ", left(settings, R.id.stv3));

        ((SuperTextView) settings.findViewById(R.id.stv2)).getRightIconIV().performClick();
        // Unbinding asks for confirmation first. The request is expected only after the dialog's
        // yes button is clicked.
        TestUsers.expectRequest("api/v1/unbind-account", () -> TestUsers.clickInDialog(R.id.bt_dialog_yes));
        assertEquals("解绑成功", AppStart.toastText());
        // Once unbound, the row falls back to the plain WeChat label.
        TestUsers.waitFor(() -> "腾讯微信".equals(left(settings, R.id.stv2)));
        // the WeChat name leaves with the binding
        assertEquals("", api.getBindInfo(user.getUser_id()).blockingFirst().getData().getfWechatName());
    }

    @Test
    public void changesTheBoundPhone() throws Exception {
        LoginUserEntity user = TestUsers.newUser();
        Activity settings = openSettings();
        // The masked number appears only after the settings data has loaded. Clicking the icon
        // before then would act on an empty row.
        TestUsers.waitFor(() -> left(settings, R.id.stv1).contains("****"));
        ((SuperTextView) settings.findViewById(R.id.stv1)).getRightIconIV().performClick();
        // The Intent is kept so that RESULT_OK can be delivered back to settings against it at the
        // end.
        Intent change = AppStart.next(settings);
        ChangePhoneNumActivity activity = (ChangePhoneNumActivity) AppStart.start(change);

        MyEditText oldPhone = activity.findViewById(R.id.et_inputBind_phone);
        MyEditText newPhone = activity.findViewById(R.id.et_bind_phone);
        // A number that is not the bound phone is rejected with the phone-error toast.
        oldPhone.setText("13700000000");
        activity.findViewById(R.id.btn_bind_finish).performClick();
        assertEquals(activity.getString(R.string.str_phone_error), AppStart.toastText());
        oldPhone.setText(user.getUser_authphone());
        activity.findViewById(R.id.btn_bind_finish).performClick();
        assertEquals("", newPhone.getText());

        // Seven digits fail the local format check, so no check-phone request is sent.
        newPhone.setText("1380000");
        activity.findViewById(R.id.btn_phone_code).performClick();
        assertEquals("手机号不正确！", AppStart.toastText());
        // This number already has an account on the backend, so check-phone answers that it is
        // taken and no code is sent.
        newPhone.setText("13800000001");
        TestUsers.expectRequest("authentication/check-phone", () -> activity.findViewById(R.id.btn_phone_code).performClick());
        assertEquals("该手机号已经被绑定,请使用其他手机号", AppStart.toastText());

        // An unused number passes the check and a code is requested. AppStart.smsCode reads back
        // the code issued for that number.
        String phone = TestUsers.newPhone();
        newPhone.setText(phone);
        TestUsers.expectRequest("authentication/smscode", () -> activity.findViewById(R.id.btn_phone_code).performClick());
        ((EditText) activity.findViewById(R.id.et_identify_code)).setText(AppStart.smsCode(phone));
        TestUsers.expectRequest("api/v1/bind-account", () -> activity.findViewById(R.id.btn_bind_finish).performClick());
        assertEquals("账户绑定成功", AppStart.toastText());
        // Binding also rewrites the locally stored login user, not only the server record.
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the settings page reloads and shows the new number
        shadowOf(settings).receiveResult(change, Activity.RESULT_OK, null);
        // Only the last three digits survive the masking, so those are what the poll looks for.
        TestUsers.waitFor(() -> left(settings, R.id.stv1).contains(phone.substring(8)));
    }

    @Test
    public void checksANewPhoneNumber() throws Exception {
        TestUsers.newUser();
        // Built directly with Robolectric rather than through AppStart.start, so the page starts
        // with no extras.
        PhoneBindCheckPhoneActivity activity = Robolectric.buildActivity(PhoneBindCheckPhoneActivity.class).setup().get();
        MyEditText phone = activity.findViewById(R.id.et_bind_phone);
        phone.setText("1371000");
        activity.findViewById(R.id.btn_bind_finish).performClick();
        assertEquals("手机号不正确！", AppStart.toastText());
        // This is the same already-bound case as in changesTheBoundPhone. This page's message has
        // no comma, so the exact string differs.
        phone.setText("13800000002");
        TestUsers.expectRequest("authentication/check-phone", () -> activity.findViewById(R.id.btn_bind_finish).performClick());
        assertEquals("该手机号已经被绑定请使用其他手机号", AppStart.toastText());

        String fresh = TestUsers.newPhone();
        phone.setText(fresh);
        TestUsers.expectRequest("authentication/check-phone", () -> activity.findViewById(R.id.btn_bind_finish).performClick());
        // A free number finishes the page with RESULT_OK and returns the number under
        // NEW_PHONE_NUMBER for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(fresh, shadowOf(activity).getResultIntent().getStringExtra(PhoneBindCheckPhoneActivity.NEW_PHONE_NUMBER));
    }
}

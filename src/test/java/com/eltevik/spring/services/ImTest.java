/*
 * Drives the app's Tencent IM wrapper against the sandboxed backend and IM. It covers a signed-in
 * user's IM login with a signature fetched from the server, and pushing the nickname and avatar to
 * the IM profile. It also covers the IM session following the login screen and the logout in
 * Settings, and the dialogs shown when IM reports an expired signature. Each test starts from a
 * fresh sandbox with the SDK initialised and no IM user. Because the SDK and the network answer
 * asynchronously, the tests wait on callbacks or idle the main looper before asserting.
 */
package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.setting.SettingActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.events.UserSigExpiredEvent;
import com.eltevik.spring.message.MessageCenterActivity;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Tencent IM plumbing: login with the server's signature, profile sync, the session following login and logout, an expired signature. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    /**
     * The order matters: the sandbox is reset, then the SDK is initialised on it, and only then
     * can the logout clear any IM user, so each test starts with getLoginUser() returning null.
     */
    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
        InitUtils.initAppSDK(RuntimeEnvironment.getApplication());
        V2TIMManager.getInstance().logout(null);
    }

    /** The user logs in to IM under their id with a fetched signature, kept for later; name and avatar reach IM. */
    @Test
    public void logsInWithTheServersSignatureAndSyncsTheProfile() throws Exception {
        LoginUserEntity me = AppStart.signIn("13700000301");
        // Holds what the callback reports, so the test thread can read it: "ok" on success,
        // otherwise the SDK's error description, which then shows up in the failed assertion.
        AtomicReference<String> result = new AtomicReference<>();
        TIMUtils.timLogin(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(int code, String desc) {
                result.set(desc);
            }
        });
        // Waits until either branch of the callback has run; an error fails at the next line with
        // its description instead of timing out.
        Wait.until(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertEquals(me.getUser_id(), V2TIMManager.getInstance().getLoginUser());
        // timLogin stores the fetched signature on the saved login user, so later IM logins can
        // reuse it.
        assertFalse(LoginUserUtil.getLoginUser().getTecentSig().isEmpty());

        TIMUtils.setNickName("新昵称");
        TIMUtils.setFaceUrl("http://127.0.0.1/static/face.png");
        // Lets the profile updates finish before the profile is read back from IM.
        AppStart.idle(1);
        AtomicReference<V2TIMUserFullInfo> self = new AtomicReference<>();
        // Reads back the user's own profile; only one id is requested, so the result holds the
        // single entry taken below.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(me.getUser_id()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                self.set(infos.get(0));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppStart.idle(1);
        assertEquals("新昵称", self.get().getNickName());
        assertEquals("http://127.0.0.1/static/face.png", self.get().getFaceUrl());
    }

    /** A login on the login screen logs the user in to IM; a logout in Settings leaves IM and shows the home tab. */
    @Test
    public void imSessionFollowsLoginAndLogout() throws Exception {
        MainActivity main = AppStart.launchAsNewUser();
        // Moves the main screen off the home tab first, so the final assertion shows that the
        // logout switched back to it.
        main.radioGroup.check(R.id.rb_anchor);
        Activity login = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_usernameOfPhone)).setText("13700000303");
        // Requests an SMS code; the wait below watches the sandbox log for the message to that
        // number, and smsCode then reads the code that was sent.
        login.findViewById(R.id.bt_get_phoneCode).performClick();
        Wait.until(() -> Wait.logged("SMS to 13700000303"));
        ((EditText) login.findViewById(R.id.et_passwordOfPhone)).setText(AppStart.smsCode("13700000303"));
        login.findViewById(R.id.tv_login).performClick();
        // The login is done only when the backend session exists and IM reports the same user id
        // as logged in.
        Wait.until(() -> LoginUserUtil.isSomeoneLogin() && LoginUserUtil.getLoginUser().getUser_id().equals(V2TIMManager.getInstance().getLoginUser()));

        AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).findViewById(R.id.loginOutBtn).performClick();
        // Gives the logout's IM call and the main screen's tab switch time to run.
        AppStart.idle(2);
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertEquals(R.id.rb_home, main.radioGroup.getCheckedRadioButtonId());
    }

    /** When IM reports the signature expired, the message centre and an open chat say so and close on OK. */
    @Test
    public void expiredSignatureClosesTheMessageCentreAndTheChat() throws Exception {
        AppStart.signIn("13700000302");
        Activity centre = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        Activity chat = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("peer", "1"));
        // the chat adds its C2cFragment only once its IM login (the signature fetch) and the peer's profile land
        AppStart.settle();
        EventBus.getDefault().post(new UserSigExpiredEvent());
        AppStart.idle(1);
        // Counts the expiry alerts; each is confirmed with its positive button, which is what
        // closes its screen.
        int told = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns the dialog's CharSequence message into a String, so equals
            // compares text and a missing message becomes "null".
            if (shown instanceof AlertDialog && "登录超时,请重新登录".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                told++;
            }
        }
        AppStart.idle(1);
        // One alert is expected from the message centre and one from the chat, both answering the
        // same event.
        assertEquals(2, told);
        assertTrue(centre.isFinishing());
        assertTrue(chat.isFinishing());
    }
}

/*
 * Drives third-party account binding under Robolectric, starting each test from Sandbox.fresh()
 * with a signed-in test user. One test taps the bind icons of two rows on the account settings
 * screen, then checks that the latest dialog has closed and that the platform's missing-app error
 * reached a toast. The other test feeds a profile map straight into WeichatBind.onComplete, as the
 * platform callback would, and reads the bound fields back from the backend's bind info.
 */
package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.SuperTextView;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.AccountSettingActivity;
import com.eltevik.spring.bean.BindInfoBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.strategy.AbstractLoginBind;
import com.eltevik.spring.strategy.WeichatBind;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Third-party account binding through the platform's profile, and the platform answer when its app is missing. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

    @Before
    public void setUp() throws Exception {
        // Resets the host and logs out any IM user, so each test starts unsigned and signs in its
        // own number.
        Sandbox.fresh();
    }

    /** Binding QQ or Weibo asks the platform for the profile; without its app the error is shown and the wait ends. */
    @Test
    public void qqAndWeiboBindingReportTheMissingApp() throws Exception {
        AppStart.signIn("13700000501");
        Activity settings = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        // Waits until the screen has filled in the third row's label, so the taps hit a screen
        // whose bind info has loaded.
        Wait.until(() -> "腾讯QQ".equals(((SuperTextView) settings.findViewById(R.id.stv3)).getLeftTextView().getText().toString()));
        for (int row : new int[]{R.id.stv3, R.id.stv4}) {
            ((SuperTextView) settings.findViewById(row)).getRightIconIV().performClick();
            AppStart.idle(1);
            // For each row, a tap followed by one idle step must leave no dialog showing, which
            // means the error path closed the wait.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Only the most recent toast is read, so this checks the second row's message.
        assertEquals("SINA app is not installed", AppStart.toastText());
    }

    /** The WeChat profile handed back by the platform is mapped and bound to the signed-in account. */
    @Test
    public void wechatProfileIsBoundToTheAccount() throws Exception {
        LoginUserEntity me = AppStart.signIn("13700000502");
        Activity settings = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        WeichatBind bind = new WeichatBind();
        AtomicReference<String> result = new AtomicReference<>();
        // The listener records "ok" on success or the failure message otherwise, so the wait below
        // ends on either outcome and the assertion tells them apart.
        bind.registerListener(new AbstractLoginBind.LoginListener() {
            @Override
            public void success() {
                result.set("ok");
            }

            @Override
            public void faile(String msg) {
                result.set(msg);
            }
        });
        // init receives the settings activity before onComplete is called.
        bind.init(settings);
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", "wx-union-td");
        profile.put("name", "微信小泉");
        profile.put("sex", "1");
        // Calls the completion callback directly with a hand-made profile. The union id and name
        // put here are the values expected later in the bind info.
        bind.onComplete(SHARE_MEDIA.WEIXIN, 2, profile);
        Wait.until(() -> result.get() != null);
        assertEquals("ok", result.get());
        // The bind is checked on the backend, not only through the listener's "ok".
        BindInfoBean info = RetrofitManager.getInstance().create(RetrofitInterface.class).getBindInfo(me.getUser_id()).blockingFirst().getData();
        assertEquals("wx-union-td", info.getfWechatUnionId());
        assertEquals("微信小泉", info.getfWechatName());
    }
}

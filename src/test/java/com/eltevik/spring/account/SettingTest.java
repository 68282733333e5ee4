/*
 * Exercises the settings screen and the about page under Robolectric, opening SettingActivity
 * through AppStart and reading rows by their joined text. tap clicks a view and runs the main
 * looper once. click also returns the next intent the activity started, so a row's target is
 * checked by class name and extras without launching it. The tests cover the mobile-data play
 * switch and its preference, the sleep timer dialog, the cache size and version check against the
 * backend, chat font size, rows gated by login, and the about page's web links.
 */
package com.eltevik.spring.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ClearCacheActivity;
import com.eltevik.spring.activities.MessageSettingActivity;
import com.eltevik.spring.activities.account.AccountSafeActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.setting.AboutMeActivity;
import com.eltevik.spring.activities.setting.SettingActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The Settings rows and the About page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The settings screen of the current test. row() reads from it, so it must be assigned before
     * row is called.
     */
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    private Activity open(Class<? extends Activity> type) throws Exception {
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private String row(int id) {
        // Joins the texts of all TextViews in the row with '|', so checks use contains or matches
        // rather than equality.
        return TestUsers.text(settings.findViewById(id));
    }

    /** Taps a row; ButterKnife's click debounce is lifted by a post to the main looper, so the looper runs after each tap. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppStart.idle(1);
    }

    private Intent click(Activity a, int id) {
        tap(a, id);
        // The caller gets the intent without it being launched. aboutPagesOpenTheirWebPages starts
        // one itself when it needs the next screen.
        return AppStart.next(a);
    }

    @Test
    public void togglesPlayOnMobileData() throws Exception {
        settings = open(SettingActivity.class);
        CheckBox box = (CheckBox) findCheckBox(settings.findViewById(R.id.userMobileNetStv));
        assertTrue(box.isChecked());
        box.setChecked(false);
        // Unchecking must write false under useMobileDataPlay. The default of true in this read
        // makes a missing write fail the check.
        assertFalse(SPUtils.getInstance().getBoolean("useMobileDataPlay", true));
        // The same switch also turns mobile-network playback off in the shared VideoViewManager.
        assertFalse(VideoViewManager.instance().playOnMobileNetwork());
        box.setChecked(true);
        // The default is false here, so the check passes only if true was written.
        assertTrue(SPUtils.getInstance().getBoolean("useMobileDataPlay", false));
    }

    /**
     * Searches depth first for the first CheckBox under the row, because the switch sits inside
     * the row's layout. It returns null when there is none.
     */
    private static android.view.View findCheckBox(android.view.View v) {
        if (v instanceof CheckBox) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findCheckBox(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void setsASleepTimer() throws Exception {
        settings = open(SettingActivity.class);
        tap(settings, R.id.timerStv);
        // The timer tap shows a dialog, and its list is taken from the dialog shown last.
        ListView times = ShadowDialog.getLatestDialog().findViewById(R.id.lv_time);
        // The first entry's text is what must be stored under minute in the clockalarm
        // preferences.
        String minutes = (String) times.getAdapter().getItem(0);
        times.performItemClick(null, 0, 0);
        AppStart.idle(2);
        assertEquals(minutes, settings.getSharedPreferences("clockalarm", Context.MODE_PRIVATE).getString("minute", ""));
        // The row then shows a time in digits:digits form. The row's text is passed as the failure
        // message.
        assertTrue(row(R.id.timerStv), row(R.id.timerStv).matches(".*\\d+:\\d+.*"));
    }

    @Test
    public void showsCacheSizeAndVersion() throws Exception {
        // A 50000-byte file in the save path makes the cache size non-zero. The row must then not
        // read 0B, and the clear screen must get an all_size of at least 50000.
        File temp = new File(Constants.SAVE_REAL_PATH);
        temp.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(temp, "cache.bin"))) {
            out.write(new byte[50000]);
        }
        settings = open(SettingActivity.class);
        assertFalse(row(R.id.cleaStorageStv).contains("0B"));
        Intent clear = click(settings, R.id.cleaStorageStv);
        assertEquals(ClearCacheActivity.class.getName(), clear.getComponent().getClassName());
        // The check uses >= because other files in the path add to the total.
        assertTrue(clear.getLongExtra("all_size", 0) >= 50000);

        // The version row is filled in after a background lookup, so the test waits for it before
        // tapping.
        TestUsers.waitFor(() -> row(R.id.appUpdateStv).contains("1.0"));
        // The tap sends the version-info request, and the toast expected after the answer is the
        // up-to-date message.
        TestUsers.expectRequest("public/api/v1/get-app-version-info", () -> tap(settings, R.id.appUpdateStv));
        assertEquals("当前已是最新版本", AppStart.toastText());

        // a newer release this app may skip: the row offers it, and a tap shows an update dialog that closes
        AppStart.backend().publishVersion("1", "2");
        // The published version is reset in finally, so a failing assertion does not leave the
        // newer release for later tests in the same JVM.
        try {
            // The screen is reopened so the row repeats its version lookup against the newly
            // published release.
            settings = open(SettingActivity.class);
            TestUsers.waitFor(() -> row(R.id.appUpdateStv).contains("可更新至最新版"));
            tap(settings, R.id.appUpdateStv);
            // The update dialog is found through the activity's decor view. The test polls until
            // its update button appears, then checks that the button is gone after the close icon
            // is clicked.
            android.view.View dialog = settings.getWindow().getDecorView();
            TestUsers.waitFor(() -> dialog.findViewById(R.id.updateBtn) != null);
            dialog.findViewById(R.id.dismissIv).performClick();
            TestUsers.waitFor(() -> dialog.findViewById(R.id.updateBtn) == null);
        } finally {
            AppStart.backend().publishVersion("1", "1");
        }
    }

    @Test
    public void switchesChatRoomFontSize() throws Exception {
        settings = open(SettingActivity.class);
        tap(settings, R.id.appSetChatRoomText);
        // Each font choice is a view in the dialog shown last. Picking one sets the shared
        // BigTextUtils flag and relabels the row.
        TestUsers.clickInDialog(R.id.rl_big_text);
        assertTrue(BigTextUtils.getmTextInstance().getBigText());
        assertTrue(row(R.id.appSetChatRoomText).contains("大号字体"));
        tap(settings, R.id.appSetChatRoomText);
        TestUsers.clickInDialog(R.id.rl_small_text);
        assertFalse(BigTextUtils.getmTextInstance().getBigText());
        assertTrue(row(R.id.appSetChatRoomText).contains("标准字体"));
    }

    @Test
    public void messageAndAccountRowsNeedLogin() throws Exception {
        settings = open(SettingActivity.class);
        // With no user stored, both rows lead to LoginActivity. After newUser stores a user, the
        // same rows open their own screens.
        assertEquals(LoginActivity.class.getName(), click(settings, R.id.messageSettingStv).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(settings, R.id.accountSafeStv).getComponent().getClassName());
        TestUsers.newUser();
        assertEquals(MessageSettingActivity.class.getName(), click(settings, R.id.messageSettingStv).getComponent().getClassName());
        assertEquals(AccountSafeActivity.class.getName(), click(settings, R.id.accountSafeStv).getComponent().getClassName());
    }

    @Test
    public void aboutPagesOpenTheirWebPages() throws Exception {
        settings = open(SettingActivity.class);
        // The about row's intent is started here, so the about page's own rows can be tapped.
        Activity about = AppStart.start(click(settings, R.id.instroductStv));
        assertTrue(about instanceof AboutMeActivity);
        // rows and urls are parallel arrays: tapping rows[i] must start BaseWebActivity with
        // urls[i]. The instroductStv id appears on both screens.
        int[] rows = {R.id.instroductStv, R.id.protoStv, R.id.coporationStv, R.id.secertStv};
        String[] urls = {JNTV.WEB_PREFIX + "/app/introduction", JNTV.ANCHOR_PROTOCOL, JNTV.WEB_PREFIX + "/app/copyright", JNTV.ANCHOR_PRIVACY};
        for (int i = 0; i < rows.length; i++) {
            Intent web = click(about, rows[i]);
            assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra(BaseWebActivity.WEB_URL));
        }
        // Ties the protocol constant to the test host: it must start with the backend's web
        // prefix.
        assertTrue(urls[1].startsWith(AppStart.backend().webPrefix()));
    }
}

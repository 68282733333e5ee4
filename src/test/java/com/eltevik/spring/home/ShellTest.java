/*
 * Exercises MainActivity's shell against the test backend, reading the backend's request log
 * through requests, which counts the log lines that contain a given text. The push-tag and refresh
 * tests compare a count taken before an action with one awaited after it, so earlier requests do
 * not matter. The other tests check the bottom bar's labels and a stored theme value from the
 * server layout. They also check the forced update dialog after the backend publishes a higher
 * version, and the notification-permission dialog with its opt-out checkbox.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The shell: push tags at start, refreshing the current tab, the server's layout and update rules, the notification prompt (the IM session is services/ImTest's). */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Counts substring matches over the whole log and returns 0 when nothing matches, so a route
     * text also counts lines of any route that contains it.
     */
    private static int requests(String route) throws Exception {
        int n = 0;
        for (String line : AppStart.backend().log()) {
            if (line.contains(route)) n++;
        }
        return n;
    }

    @Test
    public void aSignedInUsersPushTagsAreFetchedAtStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home.launch();
        AppStart.signIn("13720000082");
        // Only log lines containing the full text, including " -> 200 0", are counted; the count
        // after sign-in is the baseline.
        int fetched = requests("get-jiguang-tags -> 200 0");
        // Starting again from the launcher intent with a user signed in must add at least one more
        // such line.
        AppStart.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Home.waitFor(() -> requests("get-jiguang-tags -> 200 0") > fetched);
    }

    @Test
    public void tappingTheShownTabAgainRefreshesIt() throws Exception {
        MainActivity main = Home.launch();
        Home.waitFor(() -> requests("recommend-first-page") > 0);
        // an answer still on its way ends the pull the tap starts: let the page's loads land first
        AppStart.settle();
        int feed = requests("recommend-first-page");
        // A tap on the already shown home tab must issue another first-page request for the
        // recommend feed.
        main.findViewById(R.id.rb_home).performClick();
        Home.waitFor(() -> requests("recommend-first-page") > feed);

        main.findViewById(R.id.rb_anchor).performClick();
        Home.waitFor(() -> requests("get-live-list") > 0);
        AppStart.settle();
        int lives = requests("get-live-list");
        // The same rule holds for the live tab: a second tap on rb_anchor, after its first load
        // has settled, adds a get-live-list request.
        main.findViewById(R.id.rb_anchor).performClick();
        Home.waitFor(() -> requests("get-live-list") > lives);
    }

    @Test
    public void serverLayoutNamesTheBarAndVersionsDecideTheUpdateDialog() throws Exception {
        MainActivity main = Home.launch();
        RadioGroup bar = main.findViewById(R.id.rg_home_page_bottom);
        // The bar's labels change once the server layout arrives, and the second button reading
        // "问事" marks that moment.
        Home.waitFor(() -> "问事".contentEquals(((RadioButton) bar.getChildAt(1)).getText()));
        String[] names = {"首页", "问事", "发现", "直播", "我的"};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], ((RadioButton) bar.getChildAt(i)).getText().toString());
        // The layout also stores theme type 1 in the common_sp preferences; the default of -1
        // would show that nothing was stored.
        assertEquals(1, main.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt("qi_yi_theme_type", -1));
        // At the backend's initial version, no update dialog is shown.
        assertNull(main.getWindow().getDecorView().findViewById(R.id.updateBtn));

        // a release below whose lowest version this app is: the next start forces the update
        AppStart.backend().publishVersion("2", "2");
        // The finally block publishes version "1", "1" again, so later starts against the same
        // backend see no update.
        try {
            View dialog = AppStart.start(new Intent(main, MainActivity.class)).getWindow().getDecorView();
            Home.waitFor(() -> dialog.findViewById(R.id.updateBtn) != null);
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
            // A forced update leaves the dismiss icon INVISIBLE, so the dialog cannot be closed.
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dismissIv).getVisibility());
        } finally {
            AppStart.backend().publishVersion("1", "1");
        }
    }

    @Test
    public void notificationsOffPromptToOpenTheirSettingsUntilTheUserOptsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The notification manager reports notifications as off, so the launch shows the
        // permission dialog.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = Home.launch();
        Home.clearStarted();
        // The dialog's yes button starts the app notification settings action, with this package
        // as the APP_PACKAGE extra.
        main.getWindow().getDecorView().findViewById(R.id.bt_dialog_permission_yes).performClick();
        Intent settings = Home.started();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // A second start shows the dialog again; checking the opt-out box before cancelling means
        // a third start shows no dialog.
        View again = AppStart.start(new Intent(app, MainActivity.class)).getWindow().getDecorView();
        ((CheckBox) again.findViewById(R.id.checkBox_notification)).setChecked(true);
        again.findViewById(R.id.bt_dialog_permission_cancel).performClick();
        assertNull(AppStart.start(new Intent(app, MainActivity.class)).getWindow().getDecorView().findViewById(R.id.bt_dialog_permission_yes));
    }
}

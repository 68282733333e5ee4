/*
 * Drives MessageSettingActivity for a new user. It waits for the switches to show the loaded
 * settings and flips two of them. The backend's JPush tag list shows that nothing is sent at once
 * and that the combined change arrives later. Last, it checks that the blacklist row opens
 * BlackListActivity.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.BlackListActivity;
import com.eltevik.spring.activities.MessageSettingActivity;
import com.eltevik.spring.nets.RetrofitInterface;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the push notifications; toggles go out together three seconds after the last one. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingTest {

    private static Switch toggle(Activity activity, int row) {
        // Each row wraps its Switch, so the first Switch under the row view is taken.
        return Ui.find(activity.findViewById(row), Switch.class);
    }

    @Test
    public void togglesAreSentTogetherAfterThreeSecondsAndTheBlacklistRowOpensIt() throws Exception {
        Ui.agreedStart();
        String me = Ui.signInNew().getUser_id();
        RetrofitInterface api = Ui.api();
        Activity activity = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity.class));
        // The news switch turning on signals that the stored settings have been loaded.
        Ui.waitFor(() -> toggle(activity, R.id.newsStv).isChecked());
        assertTrue(toggle(activity, R.id.systemNotifyStv).isChecked());
        assertTrue(!toggle(activity, R.id.commentStv).isChecked());

        toggle(activity, R.id.commentStv).performClick();
        toggle(activity, R.id.newsStv).performClick();
        // the tags are kept for this user on this device
        String device = JPushInterface.getRegistrationID(activity);
        // Right after both taps the stored tags are still the old set, so neither toggle was sent
        // on its own.
        assertEquals("news,notification", api.getJPushTags(me, device).blockingFirst().getData());
        // Later both changes land together: news is dropped and comment added, giving
        // notification,comment.
        Ui.waitFor(() -> "notification,comment".equals(api.getJPushTags(me, device).blockingFirst().getData()));

        activity.findViewById(R.id.blackListStv).performClick();
        assertEquals(BlackListActivity.class.getName(), AppStart.next(activity).getComponent().getClassName());
    }
}

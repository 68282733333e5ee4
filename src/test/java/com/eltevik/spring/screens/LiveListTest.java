/*
 * Checks LiveListActivity. Once at least three lives are listed, the first row must be the top
 * live and the third the replay of an ended one. A guest tap on the first row starts
 * LoginActivity. After signing in, a tap on the second row opens FullScreenActivity with the
 * live-room URL for live 1002 and the user's id. lives waits for three rows and returns the list
 * laid out, so the test can read its rows by index.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.LiveListActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list of video lives; a signed-in user opens one, a guest is sent to sign in. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    private static RecyclerView lives(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> Ui.count(list) >= 3);
        return Ui.laidOut(list);
    }

    @Test
    public void listsTopUnendedAndEndedLivesAndOpensTheTappedOneOnlyWhenSignedIn() throws Exception {
        Activity activity = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class));
        RecyclerView list = lives(activity);
        assertTrue(Ui.text(list.getChildAt(0), "午间热线直播间") != null);
        assertTrue(Ui.text(list.getChildAt(2), "城市夜话回放") != null);
        list.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), AppStart.next(activity).getComponent().getClassName());

        String me = Ui.signIn().getUser_id();
        AppStart.idle(1); // taps a second apart
        // The second row, at index 1, is the live with id 1002 in the URL checked below.
        list.getChildAt(1).performClick();
        Intent live = AppStart.next(activity);
        assertEquals(FullScreenActivity.class.getName(), live.getComponent().getClassName());
        // The URL is the assert message, so a failure prints it. For user "42" the URL must end in
        // "/wx/liveRoomIndex?liveId=1002&userId=42".
        assertTrue(live.getStringExtra("url"), live.getStringExtra("url").endsWith("/wx/liveRoomIndex?liveId=1002&userId=" + me));
    }
}

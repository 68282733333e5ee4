/*
 * Checks one-to-one chat. chatView searches ChatActivity's fragments for the C2cFragment and
 * returns its loading pager, or null if none is attached yet, so the tests wait on it before
 * reading views. The first test sends a letter to peer "1" and expects exactly one more row with
 * that text, and it expects a chat started with no peer to finish at once. The second test holds
 * all IO work while one chat goes to the background and another is destroyed. It then releases the
 * work and expects the backgrounded chat to show its view on return.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.message.C2cFragment;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** One-to-one chat with a host. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static View chatView(ChatActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof C2cFragment) return ((C2cFragment) f).getLoadingPager();
        }
        return null;
    }

    @Test
    public void letterToAHostIsSentAndShownAndAChatWithoutPeerCloses() throws Exception {
        Ui.agreedStart();
        Ui.signIn();
        ChatActivity chat = (ChatActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("peer", "1"));
        Ui.waitFor(() -> chatView(chat) != null);
        View view = chatView(chat);
        RecyclerView letters = view.findViewById(R.id.rlv_c2c_fragment);
        // Row count before sending; the letter must raise it by exactly one, for example from 4 to
        // 5.
        int before = Ui.count(letters);

        view.findViewById(R.id.iv_release_comment).performClick();
        AppStart.idle(1);
        // The dialog is taken after one idle step, as the latest one ShadowDialog has seen, which
        // is the input opened by the tap above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("主播你好，想点一首歌");
        dialog.findViewById(R.id.send).performClick();
        Ui.waitFor(() -> Ui.count(letters) == before + 1);
        assertTrue(Ui.text(Ui.laidOut(letters), "主播你好，想点一首歌") != null);

        ChatActivity nobody = (ChatActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class));
        // Without a "peer" extra the chat finishes right after it starts.
        assertEquals(true, nobody.isFinishing());
    }

    @Test
    public void aChatLeftBeforeThePeersProfileArrivesShowsOnReturnOrCloses() throws Exception {
        Ui.agreedStart();
        Ui.signIn();
        // Logging the IM SDK out first means the chat has to log in again, and that login is what
        // the held scheduler delays.
        V2TIMManager.getInstance().logout(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("peer", "1");
        // a slow network: the IM's login waits for its signature until the user has gone home or closed the chat
        TestScheduler network = new TestScheduler();
        ActivityController<ChatActivity> home;
        try {
            // Every Schedulers.io() request now gets the TestScheduler, so IO work queued during
            // both starts waits for triggerActions. The finally block restores the default handler
            // even if a start throws, which keeps later tests from being affected.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
            // home is set up, paused and stopped, like a chat the user left by going home. The
            // second controller is also destroyed, like a chat the user closed.
            home = Robolectric.buildActivity(ChatActivity.class, intent).setup().pause().stop();
            Robolectric.buildActivity(ChatActivity.class, intent).setup().pause().stop().destroy();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The held IO work runs only now, after both activities have left the foreground.
        network.triggerActions();
        AppStart.idle(1);
        // restart then resume brings the backgrounded chat back, and its chat view must then
        // appear.
        home.restart().resume();
        Ui.waitFor(() -> chatView(home.get()) != null);
    }
}

/*
 * Tests the player page in Robolectric by opening album 201 and tapping one of its sounds, as a
 * user would. setUp uses Fresh.agreed, so the app's SDK start-up, including the audio service, has
 * run before any test. The playSound helper returns only when the player shows the sound it was
 * opened for. The tests then check the page and SpringAudioServiceController together, since both
 * must agree on the current media id.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player page, reached by tapping a sound in an album. */
@RunWith(RobolectricTestRunner.class)
public class PlayProgramTest {

    @Before
    public void setUp() throws Exception {
        Fresh.agreed();
    }

    /** Opens album 201 and taps a sound of its list; returns the player page it leads to, showing that sound. */
    private static Activity playSound(int row, String name) throws Exception {
        Activity album = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("category", "201"));
        RecyclerView list = album.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent open = AppStart.next(album);
        assertEquals(PlayProgramActivity.class.getName(), open.getComponent().getClassName());
        Activity player = AppStart.start(open);
        TextView title = player.findViewById(R.id.tv_live_collect);
        Wait.until(() -> name.equals(title.getText().toString()));
        return player;
    }

    @Test
    public void playsCollectsCommentsAndSkipsToTheNextSound() throws Exception {
        AppStart.signIn("13900002601");
        Activity player = playSound(0, "第一集 趵突泉");
        SpringAudioServiceController audio = SpringAudioServiceController.getInstance();
        // The audio service must hold the tapped sound, id 301, not only the page title.
        assertEquals("301", audio.getCurrentMedia().getMediaId());

        // Tapping the iv_share button ends in the added-to-collection toast.
        player.findViewById(R.id.iv_share).performClick();
        Wait.until(() -> "已添加到我的收藏".equals(AppStart.toastText()));

        player.findViewById(R.id.ll_release_comment).performClick();
        // The comment dialog is shown through a fragment transaction, so one idle step lets it
        // commit before it is found by its tag EditDialog.
        AppStart.idle(1);
        DialogFragment edit = (DialogFragment) ((FragmentActivity) player).getSupportFragmentManager()
                .findFragmentByTag("EditDialog");
        ((EditText) edit.requireView().findViewById(R.id.et_input)).setText("讲得真好");
        edit.requireView().findViewById(R.id.send).performClick();
        TextView commentTitle = player.findViewById(R.id.tv_title_comment);
        // The comment count in the heading rising to 1 shows the sent comment was accepted.
        Wait.until(() -> commentTitle.getText().toString().equals("热门评论 1"));

        player.findViewById(R.id.btn_next).performClick();
        TextView title = player.findViewById(R.id.tv_live_collect);
        Wait.until(() -> "第二集 大明湖".equals(title.getText().toString()));
        // The next button moves both the title and the service to sound 302.
        assertEquals("302", audio.getCurrentMedia().getMediaId());
    }

    @Test
    public void aGuestIsSentToLoginToComment() throws Exception {
        Activity player = playSound(0, "第一集 趵突泉");
        player.findViewById(R.id.ll_release_comment).performClick();
        Intent next = AppStart.next(player);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A guest tapping the comment area is sent to login and no EditDialog is added.
        assertTrue(((FragmentActivity) player).getSupportFragmentManager().findFragmentByTag("EditDialog") == null);
    }

    /** When the sound opened from the list ends, the page and the audio service move to the same neighbour. */
    @Test
    public void theEndOfASoundMovesThePageAndTheServiceTogether() throws Exception {
        Activity player = playSound(1, "第二集 大明湖");
        SpringAudioServiceController audio = SpringAudioServiceController.getInstance();
        // Playback starts asynchronously, so the service is first waited on until it reports 302.
        Wait.until(() -> "302".equals(audio.getCurrentMedia().getMediaId()));
        // every sound of the backend plays for 5 s
        AppStart.idle(6);
        TextView title = player.findViewById(R.id.tv_live_collect);
        // After the end of 302 the page and the service must both move to 301, the earlier row;
        // checking both in one condition catches one of them moving alone.
        Wait.until(() -> "第一集 趵突泉".equals(title.getText().toString())
                && "301".equals(audio.getCurrentMedia().getMediaId()));
    }
}

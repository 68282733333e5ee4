/*
 * Tests the live TV channel screen and the programme replay screen. Each test opens a screen
 * through its static opener and waits for real backend replies. Programme ids come from a replay
 * list that is fetched first. Menu and picker screens opened for a result are started by hand, and
 * their results are passed back with receiveResult. The replay screen reuses some view ids inside
 * its player, so Screens.last picks the page's own view.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.tv.SelectEpisodeAdapter;
import com.eltevik.spring.activities.tv.TvColumnActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.activities.tv.TvProgramBean;
import com.eltevik.spring.bean.LoginUserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** A live TV channel and a TV programme replay. */
@RunWith(RobolectricTestRunner.class)
public class TvTest {

    @Before
    public void setUp() throws Exception {
        Screens.host();
    }

    @Test
    public void playsTheProgrammeOnAirWithCommentsAndDialsItsHotline() throws Exception {
        // Opens channel 12, the same id that the replay test's live entry must pass on.
        TvLiveActivity live = Screens.open(() -> TvLiveActivity.openTvLiveActivity(12));
        // the life channel's all-day programme is on air; its comment panel opens under the player
        Screens.waitFor("programme on air", () -> live.getSupportFragmentManager().findFragmentById(R.id.frameLayoutLive) != null);
        // The name of the programme on air is shown once its fragment is attached.
        assertEquals("生活帮", ((TextView) live.findViewById(R.id.tv_column_name)).getText().toString());

        live.findViewById(R.id.tv_more).performClick();
        // The "more" tap opens a menu screen for a result, and the test starts that screen by
        // hand.
        Intent menuRequest = Screens.started(MoreList2Activity.class);
        MoreList2Activity menu = (MoreList2Activity) AppStart.start(menuRequest);
        // The menu row is found by its text rather than by position.
        Screens.clickRowShowing((RecyclerView) menu.findViewById(R.id.recyclerViewMenu), "栏目热线");
        assertTrue(menu.isFinishing());
        // Passing the menu result back makes the live screen open the hotline dialog, which the
        // next line reads.
        shadowOf(live).receiveResult(menuRequest, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());

        Dialog hotline = ShadowDialog.getLatestDialog();
        TextView phone = hotline.findViewById(R.id.tv_dail_phone);
        // The dialog shows the hotline number, which the call intent must use unchanged.
        assertEquals("0531-80000012", phone.getText().toString());
        // The permission is granted before the tap, so the tap is expected to start an ACTION_CALL
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        // The call intent names no activity class, so it is read as the last start of any kind.
        Intent call = Screens.lastStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0531-80000012", call.getDataString());
    }

    @Test
    public void replaysAProgrammeThenCollectsSharesAndGoesLive() throws Exception {
        // The signed-in user is needed for the collect check below.
        LoginUserEntity me = AppStart.signIn("13900000701");
        // Fetches the replays of column 112 and parses the first one's programme id string into an
        // int.
        int programme = Integer.parseInt(Screens.api().queryReviewList(Collections.singletonMap("columnid", "112"))
                .blockingFirst().getData().get(0).getfProgramId());
        TvColumnActivity tv = Screens.open(() -> TvColumnActivity.openTvColumnActivity(programme));
        // the page's own name row (the player's prepare view holds a row with the same id)
        TextView name = (TextView) Screens.last(tv.getWindow().getDecorView(), R.id.tv_tv_column_name);
        Screens.waitFor("programme loaded", () -> "生活帮".equals(name.getText().toString()));
        // the comment sort shows the order the comments start in, and a tap switches it
        TextView sort = tv.findViewById(R.id.tv_comment_sort);
        // Comments start sorted by "最热", and a tap switches the label to "最新".
        assertEquals("最热", sort.getText().toString());
        sort.performClick();
        assertEquals("最新", sort.getText().toString());

        tv.findViewById(R.id.tv_tv_download).performClick();
        // This programme has no download, so the tap only shows a toast.
        assertEquals("该节目暂时没有开放下载", AppStart.toastText());
        tv.findViewById(R.id.tv_tv_share).performClick();
        // The share title joins a column prefix and the column name with "|".
        assertEquals("栏目|生活帮", Screens.started(ShareListActivity.class).getStringExtra("title"));
        tv.findViewById(R.id.tv_tv_collect).performClick();
        // Polls the backend until the programme reports itself as collected. Each poll is a
        // blocking request.
        Screens.waitFor("collected", () -> Screens.api().getTvColumnData(me.getUser_id(), programme)
                .blockingFirst().getData().getProgram().isIsCollect());

        // the first episode of the strip is the live broadcast
        RecyclerView episodes = tv.findViewById(R.id.recyclerViewEpisode);
        // At least two entries are needed: the live entry and the playing replay.
        Screens.waitForRows(episodes, 2);
        // the strip opens at the playing replay; the live entry is to its left
        episodes.scrollToPosition(0);
        // After scrolling to the start, row 0 is the live entry, which must open channel 12.
        Screens.clickRow(episodes, 0);
        assertEquals(12, Screens.started(TvLiveActivity.class).getIntExtra(TvLiveActivity.MEDIA_ID, 0));

        // a programme id of 0 opens nothing
        TvColumnActivity.openTvColumnActivity(0);
        // started() drained the queue above, so a null here means the call with id 0 started
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void switchingToAnotherReplayLeavesOnlyThatOneMarkedPlaying() throws Exception {
        int programme = Integer.parseInt(Screens.api().queryReviewList(Collections.singletonMap("columnid", "112"))
                .blockingFirst().getData().get(0).getfProgramId());
        TvColumnActivity tv = Screens.open(() -> TvColumnActivity.openTvColumnActivity(programme));
        RecyclerView episodes = tv.findViewById(R.id.recyclerViewEpisode);
        // At least three entries are needed, so that another replay besides the playing one
        // exists.
        Screens.waitForRows(episodes, 3);
        // Lets pending loads finish before the adapter's data list is read.
        AppStart.settle();
        // The adapter's own list is held, so changes made by the tap are seen through it.
        List<TvProgramBean.HuikanBean> strip = ((SelectEpisodeAdapter) episodes.getAdapter()).getDatas();
        // Searches from index 1 for a replay that is not playing. This needs such an entry, or
        // get() runs past the end.
        int other = 1;
        while (strip.get(other).isPlaying()) other++;
        // read before the reload for the tapped replay lands
        episodes.scrollToPosition(other);
        // The tap is done without clickRow, which would idle the looper and let the reload land
        // before the marks are counted.
        Screens.row(episodes, other).performClick();
        int marked = 0;
        for (TvProgramBean.HuikanBean episode : strip) {
            if (episode.isPlaying()) marked++;
        }
        // Exactly one entry may be marked as playing after the switch, and it must be the one
        // tapped.
        assertEquals(1, marked);
        assertTrue(strip.get(other).isPlaying());
    }

    @Test
    public void aProgrammeThatFailsToLoadSurvivesTapsOnShareEpisodesAndMenu() throws Exception {
        // programme 1 belongs to no column, so the backend answers with an error
        TvColumnActivity tv = Screens.open(() -> TvColumnActivity.openTvColumnActivity(1));
        // Lets the error reply arrive before the taps, so they act on the failed page.
        AppStart.settle();
        // Share and episode taps on a page that never loaded must not throw.
        tv.findViewById(R.id.tv_tv_share).performClick();
        tv.findViewById(R.id.supTvColumnEpisode).performClick();
        // The page and its player control share the tv_more id. last() takes the final one in the
        // tree.
        Screens.last(tv.getWindow().getDecorView(), R.id.tv_more).performClick();
        AppStart.idle(1);
        // None of the three taps may start an activity, and the test also fails if any of them
        // throws.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

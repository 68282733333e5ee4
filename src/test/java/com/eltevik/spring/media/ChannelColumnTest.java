/*
 * Covers the channel page and the column page's community and replay tabs against the shared
 * backend. Tests open pages through Ui.open with bundles from extras and columnExtras, wait for
 * lists to fill, tap rows with tap, and read the next started intent with AppStart.next to check
 * its class and extras. The publishing test passes the release page's result back to the column
 * page with receiveResult, because Robolectric does not deliver activity results on its own. The
 * last test takes a ColumnActivity through its lifecycle, then reads the controller's private
 * mAudioPlayers list by reflection to check that it no longer holds the replay fragment.
 */
package com.eltevik.spring.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.fragment.ColumnCommunityFragment;
import com.eltevik.spring.fragment.ColumnReviewFragment;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Channel page, a column's topic community and its replays. */
@RunWith(RobolectricTestRunner.class)
public class ChannelColumnTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    /**
     * Builds a bundle with one string id and one int type. For example, extras("media_id", "1",
     * COLUMN_TYPE, 19) opens the radio channel below.
     */
    private static Bundle extras(String key, String value, String typeKey, int type) {
        Bundle b = new Bundle();
        b.putString(key, value);
        b.putInt(typeKey, type);
        return b;
    }

    private static void tap(ListView list, int position) {
        // The row view is built by the adapter and passed to performItemClick, so the item-click
        // listener runs with that position and id 0 without the row being laid out.
        // AppStart.idle(1) follows before callers read the started intent.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        AppStart.idle(1);
    }

    @Test
    public void radioChannelShowsItsColumnsAndOpensOne() throws Exception {
        Activity a = Ui.open(ChannelActivity.class, extras("media_id", "1", ChannelActivity.COLUMN_TYPE, 19));
        ListView list = a.findViewById(R.id.lv_channel);
        Ui.until(() -> list.getAdapter().getCount() == 3); // host header + the station's two columns
        assertEquals("新闻广播 FM90.9", ((TextView) a.findViewById(R.id.tv_channel)).getText().toString());
        assertEquals("城市新闻与热线", ((TextView) a.findViewById(R.id.tv_simple_intro)).getText().toString());

        tap(list, 2); // the second column of the day, 午间热线
        Intent next = AppStart.next(a);
        assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
        // Position 2 is the second column after the header, so it must carry column id 102 and the
        // community type.
        assertEquals("102", next.getStringExtra("columnId"));
        assertEquals("community", next.getStringExtra("type"));

        Ui.click(a.findViewById(R.id.iv_channel_share));
        next = AppStart.next(a);
        assertEquals(ShareListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("index", 0));
    }

    @Test
    public void tvChannelChatButtonOpensTheTvLiveRoom() throws Exception {
        // The media id is given as the string 11 with column type 18.
        Activity a = Ui.open(ChannelActivity.class, extras("media_id", "11", ChannelActivity.COLUMN_TYPE, 18));
        ListView list = a.findViewById(R.id.lv_channel);
        Ui.until(() -> list.getAdapter().getCount() >= 2);
        Ui.click(a.findViewById(R.id.iv_into_chat));
        Intent next = AppStart.next(a);
        assertEquals(TvLiveActivity.class.getName(), next.getComponent().getClassName());
        // The chat button must still pass that media id to the live room as the int 11.
        assertEquals(11, next.getIntExtra(TvLiveActivity.MEDIA_ID, 0));
    }

    @Test
    public void columnCommunityListsTopicsOpensTheFirstAndToastsTheEndOfItsFeed() throws Exception {
        Activity a = Ui.open(ColumnActivity.class, columnExtras("101", ColumnActivity.COMMUNITY));
        Ui.until(() -> Ui.fragment(a, ColumnCommunityFragment.class) != null);
        ListView list = Ui.fragment(a, ColumnCommunityFragment.class).getView().findViewById(R.id.lv_lazy);
        // A ListView puts header views first, so the first topic sits at getHeaderViewsCount(). A
        // count above that means at least one topic has arrived.
        Ui.until(() -> list.getCount() > list.getHeaderViewsCount());
        int first = list.getHeaderViewsCount();
        assertEquals("401", ((TopicEntity) list.getItemAtPosition(first)).getFId());
        tap(list, first);
        Intent next = AppStart.next(a);
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("401", next.getStringExtra("topicid"));

        // a guest who taps publish is sent to sign in
        ColumnCommunityFragment feed = Ui.fragment(a, ColumnCommunityFragment.class);
        Ui.click(feed.getView().findViewById(R.id.btn_release_topic));
        // No one is signed in here, so publishing must start the login page.
        assertEquals(LoginActivity.class.getName(), AppStart.next(a).getComponent().getClassName());

        // onLoadMore is called directly with the pull-to-refresh view instead of by scrolling, and
        // the end-of-data toast is expected.
        feed.onLoadMore(feed.getView().findViewById(R.id.pull_refresh_list));
        Ui.until(() -> "没有更多数据".equals(AppStart.toastText()));
    }

    @Test
    public void aTopicPublishedFromAColumnShowsInItsFeed() throws Exception {
        AppStart.signIn("13900002601");
        Activity a = Ui.open(ColumnActivity.class, columnExtras("103", ColumnActivity.COMMUNITY));
        Ui.until(() -> Ui.fragment(a, ColumnCommunityFragment.class) != null);
        android.view.View page = Ui.fragment(a, ColumnCommunityFragment.class).getView();
        Ui.click(page.findViewById(R.id.btn_release_topic));
        // Publishing opens a dialog, and its text option requests the release page; that intent is
        // taken and started by hand.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_release_text));
        Intent request = AppStart.next(a);
        // The same request intent is kept so receiveResult can match it later.
        Activity release = AppStart.start(request);
        ((EditText) release.findViewById(R.id.et_text_content)).setText("全天音乐今晚放什么歌");
        release.findViewById(R.id.send_topic).performClick();
        Ui.until(release::isFinishing);
        // The release page's result code is handed to the column page together with the original
        // request; the data intent is null.
        shadowOf(a).receiveResult(request, shadowOf(release).getResultCode(), null);
        ListView list = page.findViewById(R.id.lv_lazy);
        // The new topic must appear first after the headers, matched by its text.
        Ui.until(() -> list.getCount() > list.getHeaderViewsCount()
                && "全天音乐今晚放什么歌".equals(((TopicEntity) list.getItemAtPosition(list.getHeaderViewsCount())).getFTextContent()));
    }

    @Test
    public void aColumnWithoutTopicsSaysSo() throws Exception {
        Activity empty = Ui.open(ColumnActivity.class, columnExtras("102", ColumnActivity.COMMUNITY));
        Ui.until(() -> Ui.fragment(empty, ColumnCommunityFragment.class) != null);
        android.view.View page = Ui.fragment(empty, ColumnCommunityFragment.class).getView();
        // Column 102 is expected to have no topics, so the empty view is polled until visible and
        // its label is checked.
        Ui.until(() -> page.findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE);
        assertEquals("暂无话题", ((TextView) page.findViewById(R.id.empty_view_tv)).getText().toString());
    }

    @Test
    public void replayTapLoadsTheListIntoThePlayerAndOpensIt() throws Exception {
        SpringAudioServiceController player = Ui.player();
        Activity a = Ui.open(ColumnActivity.class, columnExtras("101", ColumnActivity.REVIEW));
        Ui.until(() -> Ui.fragment(a, ColumnReviewFragment.class) != null);
        ListView list = Ui.fragment(a, ColumnReviewFragment.class).getView().findViewById(R.id.lv_lazy);
        // More than one row is needed so that position 1 exists and position 0 can be checked as
        // not playing.
        Ui.until(() -> list.getCount() > 1);
        ColumnEntity second = (ColumnEntity) list.getItemAtPosition(1);
        tap(list, 1);
        Intent next = AppStart.next(a);
        assertEquals(PlayProgramActivity.class.getName(), next.getComponent().getClassName());
        // The player page must open on the tapped replay's program id.
        assertEquals(second.getfProgramId(), next.getStringExtra("program_id"));
        Ui.until(() -> player.getCurrentMedia() != null);
        assertEquals(second.getfProgramId(), player.getCurrentMedia().getCurrentProgramId());
        // The player must hold as many media as the list has positions, and only the tapped entry
        // is flagged as playing.
        assertEquals(list.getCount(), player.getCurrentMediaList().size());
        assertTrue(second.isOnPlaying());
        assertFalse(((ColumnEntity) list.getItemAtPosition(0)).isOnPlaying());
    }

    @Test
    public void aClosedColumnsReplayListNoLongerFollowsThePlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class).putExtras(columnExtras("101", ColumnActivity.REVIEW));
        // Built with Robolectric.buildActivity instead of Ui.open so the test holds the controller
        // and can pause, stop and destroy the page.
        ActivityController<ColumnActivity> page = Robolectric.buildActivity(ColumnActivity.class, intent).setup();
        Ui.until(() -> Ui.fragment(page.get(), ColumnReviewFragment.class) != null);
        ColumnReviewFragment replays = Ui.fragment(page.get(), ColumnReviewFragment.class);
        // Pending work is settled before the page is torn down.
        AppStart.settle();
        page.pause().stop().destroy();
        // mAudioPlayers is private, so reflection reads it from the controller singleton; the
        // destroyed page's replay fragment must be absent from it.
        Field players = SpringAudioServiceController.class.getDeclaredField("mAudioPlayers");
        players.setAccessible(true);
        assertFalse(((List<?>) players.get(SpringAudioServiceController.getInstance())).contains(replays));
    }

    private static Bundle columnExtras(String columnId, String type) {
        // Always uses column type 19, plus a type string, COMMUNITY or the replay constant, that
        // decides which tab fragment the tests then look up.
        Bundle b = extras("columnId", columnId, ColumnActivity.COLUMN_TYPE, 19);
        b.putString("type", type);
        return b;
    }
}

/*
 * Exercises the follow feed under Robolectric. Each test first calls openFeed, which launches the
 * app as a new user, shows the AttentionFragment sub-tab and waits until the host row has loaded.
 * openFeed also stores the page and its list in fields that position and choose read. One test
 * follows a host from the row, checks the followed topic then appears, and opens its detail and
 * the hosts screen. The other checks that publishing needs a login, what each dialog choice
 * starts, and that a successful publish makes the feed ask the backend again.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.RadioHostActivity;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.SelectColumnActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.fragment.AttentionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The follow feed with its host row, and the publish choices of its button. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

    /**
     * Feed text that is absent before the host is followed; position() matches it exactly against
     * each topic's content.
     */
    private static final String TRAFFIC = "今天早间新闻聊到了城市交通，大家怎么看？";

    private View page;
    private ListView list;

    /**
     * The host row fills from the backend in real time, so without this wait the later text lookup
     * on the row would return null.
     */
    private void openFeed() throws Exception {
        MainActivity main = Home.launch();
        page = Home.homePage(main, AttentionFragment.class).getView();
        list = page.findViewById(R.id.lv_lazy);
        RecyclerView hosts = page.findViewById(R.id.recyclerViewHost);
        Home.waitFor(() -> hosts.getAdapter().getItemCount() > 0 && Home.text(hosts, "主播小林") != null);
    }

    /**
     * Unwraps the HeaderViewListAdapter to reach the TopicAdapter and adds the header count,
     * because ListView positions count headers; a topic at adapter index 0 under one header is
     * list position 1. Returns -1 when no topic matches.
     */
    private int position(String text) {
        TopicAdapter topics = (TopicAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < topics.getCount(); i++) {
            if (text.equals(topics.getItem(i).getFTextContent())) return i + list.getHeaderViewsCount();
        }
        return -1;
    }

    @Test
    public void followingAHostFromTheRowFillsTheFeed() throws Exception {
        openFeed();
        // Before following, the followed host's topic must not be in the feed.
        assertEquals(-1, position(TRAFFIC));
        // Drains earlier starts so startedClass() reads the intent from the next click.
        Home.clearStarted();
        View host = Home.text(page.findViewById(R.id.recyclerViewHost), "主播小林");
        while (host.findViewById(R.id.btn_host_focuse) == null) host = (View) host.getParent();
        host.findViewById(R.id.btn_host_focuse).performClick();
        // Signed out, the follow button goes to login instead of following.
        assertEquals(LoginActivity.class.getName(), Home.startedClass());

        AppStart.signIn("13720000151");
        // Same button as before, now with a signed-in user, so the follow reaches the backend.
        host.findViewById(R.id.btn_host_focuse).performClick();
        Home.waitFor(() -> position(TRAFFIC) >= 0);
        int row = position(TRAFFIC);
        // Builds the row view from the adapter and passes the row as both position and id to the
        // item click handler.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent detail = Home.started();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("401", detail.getStringExtra("topicid"));

        // The more link beside the host row opens the hosts screen.
        page.findViewById(R.id.topMoreTv).performClick();
        assertEquals(RadioHostActivity.class.getName(), Home.startedClass());
    }

    @Test
    public void publishButtonNeedsALoginThenOffersEachKindOfTopic() throws Exception {
        openFeed();
        Home.clearStarted();
        page.findViewById(R.id.iv_release_topic).performClick();
        assertEquals(LoginActivity.class.getName(), Home.startedClass());

        AppStart.signIn("13720000161");
        Intent text = choose(R.id.tv_release_text);
        assertEquals(ReleaseTopicActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("TEXT_TOPIC", text.getStringExtra("topic_type"));
        assertEquals("voice", choose(R.id.tv_release_voice).getStringExtra("topic_type"));
        assertEquals(SelectColumnActivity.class.getName(), choose(R.id.tv_release_column).getComponent().getClassName());

        // a published topic brings the user back to a refreshed feed, once the feed's first loads have landed
        AppStart.settle();
        int requests = feedRequests();
        // Delivers RESULT_OK for the text-publish intent to the activity that hosts the feed page.
        shadowOf((Activity) page.getContext()).receiveResult(text, Activity.RESULT_OK, new Intent());
        Home.waitFor(() -> feedRequests() > requests);
    }

    /**
     * Taps publish, which opens a fresh dialog each time, clicks one option, checks the dialog
     * closed and returns the intent that option started.
     */
    private Intent choose(int option) {
        page.findViewById(R.id.iv_release_topic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(option).performClick();
        assertTrue(!dialog.isShowing());
        return Home.started();
    }

    /**
     * Counts backend log lines that contain the feed route, so every answered feed request adds
     * one.
     */
    private static int feedRequests() throws Exception {
        int n = 0;
        for (String line : AppStart.backend().log()) {
            if (line.contains("gz-event-list")) n++;
        }
        return n;
    }
}

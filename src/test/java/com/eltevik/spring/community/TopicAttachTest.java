/*
 * Covers the two pickers used when writing a new topic: one attaches an activity, the other
 * chooses the community the topic goes to. Robolectric does not deliver results between
 * activities. The tests therefore start each screen that was opened for a result themselves, and
 * then hand its result code back with receiveResult. Text is typed into search boxes by setting it
 * and sending an Enter key press. The published topic is then checked against the backend through
 * the same Retrofit interface the app uses.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.commnunity.CommunityListActivity;
import com.eltevik.spring.activities.topic.SelectActActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Attaching an activity and picking a community for a new topic (a column is content/ShareTopicTest's). */
@RunWith(RobolectricTestRunner.class)
public class TopicAttachTest {

    /**
     * The user signed in by setUp. Its id is used to query community topics.
     */
    private LoginUserEntity me;

    @Before
    public void setUp() throws Exception {
        Screens.host();
        // signIn returns the entity of the account, whose user id the query helper needs.
        me = AppStart.signIn("13800000003");
    }

    /**
     * Sets the text and then sends an Enter down and up, which the search boxes handle as a
     * submit.
     */
    private static void enter(EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Sends the release screen opened for a result by picker, and hands its result back. */
    private static ReleaseTopicActivity sendFrom(Activity picker) throws Exception {
        // Takes the release-screen start that the picker made and starts it, since results are not
        // routed between activities here.
        Intent request = Screens.started(ReleaseTopicActivity.class);
        ReleaseTopicActivity release = (ReleaseTopicActivity) AppStart.start(request);
        release.findViewById(R.id.send_topic).performClick();
        // Sending publishes to the backend in real time. The test waits until the release screen
        // finishes itself.
        Screens.waitFor("published", release::isFinishing);
        // Hands the release screen's result code back to the picker, with no data. The picker is
        // then expected to finish, which the caller checks.
        shadowOf(picker).receiveResult(request, shadowOf(release).getResultCode(), null);
        return release;
    }

    private List<TopicEntity> communityTopics() {
        // A blocking request to the backend for the topics of community 601, returning only the
        // ordinary topics.
        return Screens.api().getCommunityTopicDetail(me.getUser_id(), "601", "", "1").blockingFirst().getData().getOrdinaryTopics();
    }

    @Test
    public void sharesASearchedActivityIntoTheCommunity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActActivity.class);
        intent.putExtra("community_id", "601");
        SelectActActivity pick = (SelectActActivity) AppStart.start(intent);
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        // Two activities are listed before any search.
        Screens.waitForRows(list, 2);

        EditText search = pick.findViewById(R.id.et_search_hint);
        // A search of only a space is rejected with a toast.
        enter(search, " ");
        assertEquals("搜索内容不能为空", AppStart.toastText());
        enter(search, "征集");
        // Searching for "征集" narrows the list to one activity.
        Screens.waitFor("one hit", () -> list.getAdapter().getItemCount() == 1);
        Screens.clickRow(list, 0);
        sendFrom(pick);
        assertTrue(pick.isFinishing());
        // The first ordinary topic of community 601 must be the one just published, sharing object
        // 901.
        TopicEntity shared = communityTopics().get(0);
        assertEquals("901", shared.getFShareObjectId());
    }

    @Test
    public void picksACommunityForATopicFromMineOrBySearch() throws Exception {
        // Signs in again as user "13800000001", replacing the setUp account, because that user
        // belongs to a community.
        AppStart.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseTopicActivity.class);
        intent.putExtra(ReleaseTopicActivity.TOPIC_TYPE, "TEXT_TOPIC");
        ReleaseTopicActivity release = (ReleaseTopicActivity) AppStart.start(intent);
        TextView tips = release.findViewById(R.id.communityTipsTv);
        // Tapping the tip opens the community picker for a result.
        tips.performClick();
        Intent request = Screens.started(CommunityListActivity.class);
        CommunityListActivity pick = (CommunityListActivity) AppStart.start(request);

        EditText search = pick.findViewById(R.id.et_search_hint);
        enter(search, "没有这个社区");
        // A search with no matches shows a toast instead of rows.
        Screens.waitFor("no hits", () -> "没有搜索到记录".equals(AppStart.toastText()));
        enter(search, "泉城");
        RecyclerView results = pick.findViewById(R.id.resultRecyclerView);
        Screens.waitForRows(results, 1);
        // back first clears the search box, the screen stays
        pick.onBackPressed();
        assertEquals("", search.getText().toString());

        RecyclerView mine = pick.findViewById(R.id.myCommunityRv);
        // The list of the user's own communities, shown once the search is cleared.
        Screens.waitForRows(mine, 1);
        Screens.clickRow(mine, 0);
        assertTrue(pick.isFinishing());
        // Passes the picker's result intent back to the release screen, which then names the
        // chosen community in its tip.
        shadowOf(release).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("发布到：泉城生活圈", tips.getText().toString());
    }
}

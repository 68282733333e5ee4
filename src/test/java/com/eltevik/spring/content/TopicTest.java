/*
 * Tests TopicDetailActivity against the backend: liking, commenting on and deleting one's own
 * topic; a like on a topic deleted meanwhile; guest and comments-off refusals; consumption of a
 * sticky unsent-reply event; display of a topic sharing another object type; and audio that starts
 * without blocking while it buffers. post() creates a topic through the Retrofit interface and
 * reads the newest one back. open() launches the detail from a caller activity with the topic's
 * id, community 601 and the entity itself.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The topic detail page. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Built after the host is reset in setUp, and shared by the helpers and the tests.
     */
    private RetrofitInterface api;

    @Before
    public void setUp() throws Exception {
        Fresh.host();
        api = RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    /** Posts a topic as the signed-in user and returns it as the server lists it. */
    private TopicEntity post(String json) throws Exception {
        api.postTopic(RequestBody.create(MediaType.parse("application/json"), json), new HashMap<>()).blockingFirst();
        // The first of the user's ordinary topics is taken to be the one just posted.
        return api.getMyTopicList("", "0", "1", "0").blockingFirst().getData().getOrdinaryTopics().get(0);
    }

    /** Opens the detail as a topic cell does. */
    private static Activity open(TopicEntity topic) throws Exception {
        Activity list = Fresh.caller();
        TopicDetailActivity.open(list, String.valueOf(topic.getFId()), "601", topic);
        return AppStart.start(AppStart.next(list));
    }

    @Test
    public void likesCommentsAndDeletesMyTopic() throws Exception {
        AppStart.signIn("13900003801");
        TopicEntity mine = post("{\"fTextContent\":\"今天的泉水真清澈\",\"fCommunityId\":601}");
        FragmentActivity detail = (FragmentActivity) open(mine);
        View root = detail.getWindow().getDecorView();
        // The detail loads its content asynchronously, so the test waits until the text is on
        // screen.
        Wait.until(() -> Wait.shows(root, "今天的泉水真清澈"));

        detail.findViewById(R.id.iv_topic_detail_praise).performClick();
        // The like is confirmed by the liker count text that follows.
        Wait.until(() -> Wait.shows(root, "1人赞过 >"));

        detail.findViewById(R.id.iv_release_comment).performClick();
        // The edit dialog attaches to the fragment manager only after pending work runs, so
        // without idling findFragmentByTag would find nothing.
        AppStart.idle(1);
        DialogFragment edit = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EditDialog");
        ((EditText) edit.requireView().findViewById(R.id.et_input)).setText("我也去看过");
        edit.requireView().findViewById(R.id.send).performClick();
        ListView comments = detail.findViewById(R.id.lv_lazy);
        // The comment list carries header views, so the first comment's adapter position equals
        // the header count.
        int first = comments.getHeaderViewsCount();
        // Passing a null convertView makes the adapter build a fresh row for the first comment,
        // and that row's text is checked.
        Wait.until(() -> Wait.shows(root, "全部评论 1")
                && Wait.shows(comments.getAdapter().getView(first, null, comments), "我也去看过"));

        // more → delete, then confirm
        detail.findViewById(R.id.btn_true).performClick();
        ShadowActivity.IntentForResult more = shadowOf(detail).getNextStartedActivityForResult();
        Activity sheet = AppStart.start(more.intent);
        assertEquals(MoreList2Activity.class.getName(), more.intent.getComponent().getClassName());
        RecyclerView menu = sheet.findViewById(R.id.recyclerViewMenu);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 400);
        // The menu's entries are not fixed, so the one showing the delete text is searched for and
        // clicked.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View item = menu.findViewHolderForAdapterPosition(i).itemView;
            if (Wait.shows(item, "删除")) item.performClick();
        }
        assertTrue(sheet.isFinishing());
        // Returning the sheet's result makes the detail show a confirm dialog, which is looked up
        // through the decor view.
        shadowOf(detail).receiveResult(more.intent, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        root.findViewById(R.id.bt_dialog_yes).performClick();
        Wait.until(detail::isFinishing);
        assertEquals("删除成功", AppStart.toastText());
        assertTrue(api.getMyTopicList("", "0", "1", "0").blockingFirst().getData().getOrdinaryTopics().isEmpty());
    }

    @Test
    public void aDeletedTopicTakesNoLike() throws Exception {
        AppStart.signIn("13900003803");
        TopicEntity gone = post("{\"fTextContent\":\"马上就删的话题\"}");
        Activity detail = open(gone);
        Wait.until(() -> Wait.shows(detail.getWindow().getDecorView(), "马上就删的话题"));
        // deleted meanwhile, from another screen
        api.delTopic(Collections.singletonMap("topicid", gone.getFId())).blockingFirst();
        detail.findViewById(R.id.iv_topic_detail_praise).performClick();
        Wait.until(() -> "内容不存在或已删除".equals(AppStart.toastText()));
    }

    @Test
    public void guestsCannotLikeAndClosedTopicsTakeNoComment() throws Exception {
        // Topic 402 is fetched before any sign-in, so the detail opens as a guest.
        TopicEntity weekend = api.getTopicDetail("", "402", "1").blockingFirst().getData();
        Activity guest = open(weekend);
        guest.findViewById(R.id.iv_topic_detail_praise).performClick();
        assertEquals("请先登录", AppStart.toastText());

        AppStart.signIn("13900003802");
        TopicEntity closed = post("{\"fTextContent\":\"只发不评\",\"fIsAllowComment\":0}");
        FragmentActivity detail = (FragmentActivity) open(closed);
        Wait.until(() -> Wait.shows(detail.getWindow().getDecorView(), "只发不评"));
        detail.findViewById(R.id.iv_release_comment).performClick();
        assertEquals("该话题不允许评论", AppStart.toastText());
        // Besides the toast, no edit dialog may have been added.
        assertFalse(detail.getSupportFragmentManager().findFragmentByTag("EditDialog") != null);
    }

    @Test
    public void opensWithAnUnsentReplyPendingFromAnotherScreen() throws Exception {
        AppStart.signIn("13900003804");
        TopicEntity mine = post("{\"fTextContent\":\"回复还没发出去\"}");
        // a reply dialog closed unsent elsewhere leaves its draft as DialogUtil posts it
        TopicCommentEntity draft = new TopicCommentEntity();
        draft.setFId("9901");
        draft.setNoSendComments("写了一半");
        // The sticky event is posted before the detail opens, and after opening it is expected to
        // have been removed.
        EventBus.getDefault().postSticky(new NoSendCommentEvent(draft));
        Activity detail = open(mine);
        Wait.until(() -> Wait.shows(detail.getWindow().getDecorView(), "回复还没发出去"));
        assertTrue(EventBus.getDefault().getStickyEvent(NoSendCommentEvent.class) == null);
    }

    @Test
    public void showsATopicSharingAnObjectOfAnotherType() throws Exception {
        AppStart.signIn("13900003805");
        // Share type 10 with an empty fShareObject object exercises the display path for a type
        // other than 19.
        TopicEntity album = post("{\"fTextContent\":\"分享一张专辑\",\"fShareObjectType\":10,\"fShareObjectId\":\"77\",\"fShareObject\":\"{}\"}");
        Activity detail = open(album);
        // The read count of 1 shows the detail has registered its own view with the server.
        Wait.until(() -> Wait.shows(detail.getWindow().getDecorView(), "阅读 1"));
        assertTrue(Wait.shows(detail.getWindow().getDecorView(), "图 分享一张专辑"));
    }

    @Test
    public void topicAudioPlaysWithoutHoldingTheScreenWhileItLoads() throws Exception {
        AppStart.signIn("13900003806");
        // The audio URL is built from the test backend's base URL, with "/api/" swapped for a
        // static file path.
        TopicEntity voice = post("{\"fTextContent\":\"听听这段\",\"fSoundContent\":\"" + AppStart.backend().baseUrl().replace("/api/", "/static/work951.wav") + "\"}");
        TopicDetailActivity detail = (TopicDetailActivity) open(voice);
        Wait.until(() -> Wait.shows(detail.getWindow().getDecorView(), "听听这段"));
        // the stream takes 3 s to buffer
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 3000));
        long before = SystemClock.uptimeMillis();
        detail.findViewById(R.id.rl_audio).performClick();
        // The click must return in less than the 3000 ms delay, so preparation cannot be waited on
        // synchronously.
        assertTrue(SystemClock.uptimeMillis() - before < 3000);
        // Idling 4 s passes the 3 s preparation delay, after which the player must be playing.
        AppStart.idle(4);
        assertTrue(detail.mediaPlayer.isPlaying());
    }
}

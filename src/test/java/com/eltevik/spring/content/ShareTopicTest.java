/*
 * Covers publishing topics through ReleaseTopicActivity: sharing a column the user collected,
 * recording a voice topic through RecordActivity, and picking a live via SelectLiveActivity's
 * search. Each screen is started from the intent the previous one recorded, and results are fed
 * back with receiveResult. The server's stored topic is then checked by reading the user's topic
 * list through the app's Retrofit interface. row() and search() supply the layout pass and the
 * Enter key that the lists and the search box need.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.SelectColumnActivity;
import com.eltevik.spring.activities.SelectLiveActivity;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Picking a column or a live to share, and publishing the topic (the column search is media/ListsAndRoutesTest's). */
@RunWith(RobolectricTestRunner.class)
public class ShareTopicTest {

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView binds no view holders until it has been measured and laid out, so without
        // these calls findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void search(EditText box, String text) {
        box.setText(text);
        // Only an Enter key-up is dispatched, and the test relies on that alone to start the
        // search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The signed-in user's own topic with this text, read back from the server. */
    private static TopicEntity myTopic(String text) throws Exception {
        // The list is scanned for an exact text match. When nothing matches, the method returns
        // null, and the caller's next getter call then throws a NullPointerException.
        for (TopicEntity t : RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getMyTopicList("", "0", "1", "0").blockingFirst().getData().getOrdinaryTopics()) {
            if (text.equals(t.getFTextContent())) return t;
        }
        return null;
    }

    @Test
    public void sharesACollectedColumnAsATopicWithoutComments() throws Exception {
        AppStart.signIn("13900003100");
        // the columns offered are those the user collected
        java.util.HashMap<String, String> collect = new java.util.HashMap<>();
        // Column 101, type 19, is collected first, because the select screen offers only collected
        // columns.
        collect.put("objectid", "101");
        collect.put("objecttype", "19");
        RetrofitManager.getInstance().create(RetrofitInterface.class).updateCollect(collect).blockingFirst();
        Activity select = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SelectColumnActivity.class)
                .putExtra("community_id", "601"));
        RecyclerView columns = select.findViewById(R.id.recyclerView);
        // The adapter may still be null before the first load, hence the null check before the
        // item count.
        Wait.until(() -> columns.getAdapter() != null && columns.getAdapter().getItemCount() > 0);
        String column = ((TextView) row(columns, 0).itemView.findViewById(R.id.tv_column_name)).getText().toString();
        row(columns, 0).itemView.performClick();
        // Tapping a column row is expected to start ReleaseTopicActivity for a result, not as a
        // plain start.
        ShadowActivity.IntentForResult open = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(ReleaseTopicActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("早间新闻", column);

        Activity release = AppStart.start(open.intent);
        // The picked column's name must be carried over and shown in the release screen's tv_audio
        // view.
        assertEquals(column, ((TextView) release.findViewById(R.id.tv_audio)).getText().toString());
        ((EditText) release.findViewById(R.id.et_text_content)).setText("推荐我的栏目");
        // Comments are switched off here, which the later isfIsAllowComment check confirms.
        release.findViewById(R.id.tv_forbid_comment).performClick();
        release.findViewById(R.id.send_topic).performClick();
        Wait.until(release::isFinishing);
        assertEquals("话题发布成功", AppStart.toastText());
        TopicEntity topic = myTopic("推荐我的栏目");
        // Community 601 comes from the extra given to the select screen and must reach the stored
        // topic.
        assertEquals(601, topic.getFCommunityId());
        assertEquals(19, topic.getfShareObjectType());
        assertFalse(topic.isfIsAllowComment());

        // Handing the release screen's result back must make the select screen finish with
        // RESULT_OK.
        shadowOf(select).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(release).getResultIntent());
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void publishesARecordedVoiceTopic() throws Exception {
        AppStart.signIn("13900004101");
        // Recording needs both permissions and mounted external storage, or the record screen has
        // nowhere to write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as the community's publish menu opens it for a voice topic
        Activity release = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseTopicActivity.class)
                .putExtra("fColumnId", "").putExtra("fCommunityId", "").putExtra("topic_type", "voice"));
        View send = release.findViewById(R.id.send_topic);
        // Send stays disabled until a recording has been attached.
        assertFalse(send.isEnabled());

        release.findViewById(R.id.iv_record).performClick();
        ShadowActivity.IntentForResult open = shadowOf(release).getNextStartedActivityForResult();
        Activity record = AppStart.start(open.intent);
        View button = record.findViewById(R.id.recordView);
        SoundEntryTest.press(button, MotionEvent.ACTION_DOWN);
        long down = System.currentTimeMillis();
        // The wait runs on the wall clock, past 1200 ms, so the press counts as at least a second.
        Wait.until(() -> System.currentTimeMillis() - down > 1200);
        SoundEntryTest.press(button, MotionEvent.ACTION_UP);
        AppStart.idle(1);
        ((CommonTitleBar) record.findViewById(R.id.titlebar)).getRightCustomView().performClick();
        Intent recorded = shadowOf(record).getResultIntent();
        // Robolectric's MediaRecorder writes no file; on a device the microphone's audio is there.
        java.nio.file.Files.write(new java.io.File(recorded.getStringExtra("recordPath")).toPath(), new byte[2048]);
        shadowOf(release).receiveResult(open.intent, Activity.RESULT_OK, recorded);
        // A press of just over 1200 ms shows as "00:01", so the duration is displayed in whole
        // seconds.
        assertEquals("00:01", ((TextView) release.findViewById(R.id.record_txt)).getText().toString());
        assertTrue(send.isEnabled());

        send.performClick();
        Wait.until(release::isFinishing);
        assertEquals("话题发布成功", AppStart.toastText());
        TopicEntity voice = RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getMyTopicList("", "0", "1", "0").blockingFirst().getData().getOrdinaryTopics().get(0);
        // The stored topic type for a voice topic is 2, and its sound content must be non-empty.
        assertEquals(2, voice.getFTopicType());
        assertFalse(voice.getFSoundContent().isEmpty());
    }

    @Test
    public void picksALiveFoundBySearch() throws Exception {
        AppStart.signIn("13900003201");
        Activity select = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SelectLiveActivity.class)
                .putExtra(SelectLiveActivity.SELECT_LIVE_RELEASE_TYPE, 1));
        RecyclerView lives = select.findViewById(R.id.recyclerView);
        Wait.until(() -> lives.getAdapter().getItemCount() > 0);
        EditText box = select.findViewById(R.id.et_search_hint);
        // An empty search must be refused with a toast.
        search(box, "");
        assertEquals("搜索内容不能为空", AppStart.toastText());
        // the unfiltered list's loads land before the search replaces it
        AppStart.settle();
        search(box, "没有这个直播");
        // A term with no match is reported only by a toast, so the test waits on the toast text.
        Wait.until(() -> "没有符合的直播".equals(AppStart.toastText()));
        search(box, "音乐");
        // The test waits until the first row actually shows the matched name, not merely until the
        // list has items.
        Wait.until(() -> lives.getAdapter().getItemCount() >= 1 && Wait.shows(row(lives, 0).itemView, "音乐现场"));
        assertTrue(lives.isShown());
        row(lives, 0).itemView.performClick();
        assertTrue(select.isFinishing());
        // Picking a row finishes the screen and returns the chosen LiveBean as the Live_Data
        // parcelable.
        LiveBean live = shadowOf(select).getResultIntent().getParcelableExtra("Live_Data");
        assertEquals("音乐现场", live.getFName());
    }
}

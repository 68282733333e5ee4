/*
 * Exercises community 601's page: its header, topic order and navigation, the login gate on
 * publishing, publishing text and picture topics, a manager's pin, unpin and delete through the
 * row menu, and the picture preview of a multi-picture topic. Every test builds a fresh page with
 * community(). The topics helper reads the adapter off the lazy list each time, and position scans
 * it for a topic id. List positions passed to row, performItemClick and onItemLongClick are one
 * more than adapter indexes; for example, item 0 is taken from list row 1. Sign-in is done
 * separately in each test.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.SummaryActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.activity.DeviceMedia;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.fragment.TopicDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A community page, its share and intro, managing pinned topics and publishing into it (text, or a picture that loads back). */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Before
    public void setUp() throws Exception {
        Screens.host();
    }

    /**
     * The activity is built with the communityid extra and run through its full setup lifecycle,
     * so its list starts loading at once.
     */
    private static CommunityDetailActivity community() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
        intent.putExtra("communityid", "601");
        return Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
    }

    private static TopicAdapter topics(CommunityDetailActivity page) {
        return Screens.topics((ListView) page.findViewById(R.id.lv_lazy));
    }

    @Test
    public void showsTheCommunityWithItsTopicsThenSharesItAndOpensItsIntro() throws Exception {
        CommunityDetailActivity page = community();
        // At least two topics are needed, because both 401 and 402 must be found to compare their
        // order.
        Screens.waitFor("topics listed", () -> topics(page).getCount() >= 2);
        assertEquals("泉城生活圈", ((TextView) page.findViewById(R.id.communityName)).getText().toString());
        // newest first: the Qianfo Mountain post comes before the traffic topic
        int at402 = position(page, "402");
        // position returns -1 for a missing topic, so the at402 >= 0 check also ensures 402 is
        // present.
        assertTrue(at402 >= 0 && at402 < position(page, "401"));

        ListView list = page.findViewById(R.id.lv_lazy);
        // The list position is the adapter index plus one; for example, if 402 is at index 0, the
        // click goes to row 1 with position 1.
        list.performItemClick(Screens.row(list, at402 + 1), at402 + 1, at402 + 1);
        assertEquals("402", Screens.started(TopicDetailActivity.class).getStringExtra("topicid"));

        page.findViewById(R.id.arrowShare).performClick();
        // The share title is a fixed prefix, a vertical bar and the community's name.
        assertEquals("社区|泉城生活圈", Screens.started(ShareListActivity.class).getStringExtra("title"));
        page.findViewById(R.id.header).performClick();
        Screens.started(SummaryActivity.class);
    }

    @Test
    public void guestIsSentToLoginAndAUserPublishesATextTopic() throws Exception {
        CommunityDetailActivity page = community();
        // With no one signed in, the release button leads to login, not to the publish dialog.
        page.findViewById(R.id.btn_release_topic).performClick();
        Screens.started(LoginActivity.class);

        AppStart.signIn("13900000401");
        // Idling after sign-in lets the page see the new login before the button is tried again.
        AppStart.idle(1);
        page.findViewById(R.id.btn_release_topic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_release_text).performClick();
        Intent request = Screens.started(ReleaseTopicActivity.class);
        ReleaseTopicActivity release = (ReleaseTopicActivity) AppStart.start(request);
        release.findViewById(R.id.send_topic).performClick();
        // Sending empty content only shows a toast; the screen stays open for the retry.
        assertEquals("请输入话题内容", AppStart.toastText());
        AppStart.idle(1);

        ((EditText) release.findViewById(R.id.et_text_content)).setText("泉城广场今晚有灯光秀");
        release.findViewById(R.id.send_topic).performClick();
        Screens.waitFor("published", release::isFinishing);
        assertEquals("话题发布成功", AppStart.toastText());
        // Returning the release screen's result code with null data prompts the page to reload, so
        // the new topic shows at index 0.
        shadowOf(page).receiveResult(request, shadowOf(release).getResultCode(), null);
        Screens.waitFor("new topic listed", () -> "泉城广场今晚有灯光秀".equals(topics(page).getItem(0).getFTextContent()));
    }

    @Test
    public void aUserPublishesAPictureTopicWhosePictureLoadsBack() throws Exception {
        // Permissions and the gallery picture must be in place before the picture option opens the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        DeviceMedia.install(new String[]{DeviceMedia.picture("spring.png").getAbsolutePath()}, new String[0]);
        AppStart.signIn("13900000402");
        CommunityDetailActivity page = community();
        page.findViewById(R.id.btn_release_topic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_release_pic).performClick();
        DeviceMedia.pick(1);
        Intent request = Screens.started(ReleaseTopicActivity.class);
        ReleaseTopicActivity release = (ReleaseTopicActivity) AppStart.start(request);
        ((EditText) release.findViewById(R.id.et_text_content)).setText("黑虎泉边的清晨");
        release.findViewById(R.id.send_topic).performClick();
        Screens.waitFor("published", release::isFinishing);
        shadowOf(page).receiveResult(request, shadowOf(release).getResultCode(), null);
        Screens.waitFor("new topic listed", () -> "黑虎泉边的清晨".equals(topics(page).getItem(0).getFTextContent()));
        // The picture field is a JSON array of objects, and the first object's url must load with
        // a non-empty body.
        String url = JSON.parseArray(topics(page).getItem(0).getFPictureContent()).getJSONObject(0).getString("url");
        assertTrue(url, Screens.load(url).length > 0);
    }

    @Test
    public void managerPinsAndUnpinsATopicAndDeletesOne() throws Exception {
        LoginUserEntity manager = AppStart.signIn("13800000001");
        // Posting as the manager adds a notice that the manager owns, which becomes the newest
        // topic and is deleted at the end.
        Screens.api().postTopic(RequestBody.create(MediaType.parse("application/json"),
                "{\"fTextContent\":\"本周停水通知（过期）\",\"fCommunityId\":\"601\"}"),
                Collections.singletonMap("userid", manager.getUser_id())).blockingFirst();
        CommunityDetailActivity page = community();
        // This waits for 401 and at least three topics, so the posted notice has been listed too.
        Screens.waitFor("topics listed", () -> position(page, "401") >= 0 && topics(page).getCount() >= 3);
        ListView list = page.findViewById(R.id.lv_lazy);
        // the manager pins the traffic topic from its row menu, giving it a title
        Screens.row(list, position(page, "401") + 1).findViewById(R.id.iv_folder).performClick();
        pick(page, "置顶话题");
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.et_text_content)).setText("城市交通大家谈");
        title.findViewById(R.id.send_topic).performClick();
        // Pinning moves 401 into the adapter's top data, which must then hold exactly one topic.
        Screens.waitFor("pinned", () -> topics(page).getTopData().size() == 1);
        assertEquals("401", topics(page).getTopData().get(0).getFId());

        // a long press on the pinned row offers unpinning
        list.getOnItemLongClickListener().onItemLongClick(list, Screens.row(list, 1), 1, 1);
        pick(page, "取消置顶");
        // Unpinning empties the top data and puts 401 back among the ordinary topics.
        Screens.waitFor("unpinned", () -> topics(page).getTopData().isEmpty() && position(page, "401") >= 0);

        // deleting the manager's outdated notice after the confirm dialog drops it from the list
        assertEquals("本周停水通知（过期）", topics(page).getItem(0).getFTextContent());
        String notice = topics(page).getItem(0).getFId();
        Screens.row(list, 1).findViewById(R.id.iv_folder).performClick();
        pick(page, "删除话题");
        Screens.confirm();
        Screens.waitFor("deleted", () -> "话题删除成功".equals(AppStart.toastText()));
        assertEquals(-1, position(page, notice));
    }

    @Test
    public void aTapOnAPictureTileOfAMultiPictureTopicOpensThePreview() throws Exception {
        LoginUserEntity user = AppStart.signIn("13900000403");
        // The picture URL comes from the backend's base URL, with its /api/ path replaced by a
        // static file path.
        String pic = AppStart.backend().baseUrl().replace("/api/", "/static/topic402.png");
        // fPictureContent is a JSON string inside the JSON body, hence the doubled escaping; both
        // entries point at the same picture.
        Screens.api().postTopic(RequestBody.create(MediaType.parse("application/json"),
                "{\"fTextContent\":\"趵突泉两张\",\"fCommunityId\":\"601\",\"fPictureContent\":\"[{\\\"url\\\":\\\"" + pic
                        + "\\\"},{\\\"url\\\":\\\"" + pic + "\\\"}]\"}"),
                Collections.singletonMap("userid", user.getUser_id())).blockingFirst();
        CommunityDetailActivity page = community();
        Screens.waitFor("topic listed", () -> topics(page).getCount() > 0 && "趵突泉两张".equals(topics(page).getItem(0).getFTextContent()));
        ListView list = page.findViewById(R.id.lv_lazy);
        GridView grid = Screens.row(list, 1).findViewById(R.id.gv_show_topic_pic);
        // a tap on the tile around the picture reaches the grid's item click
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Scans the adapter from index 0 and returns the first index whose id matches, or -1 when none
     * does.
     */
    private static int position(CommunityDetailActivity page, String id) {
        for (int i = 0; i < topics(page).getCount(); i++) {
            if (id.equals(topics(page).getItem(i).getFId())) return i;
        }
        return -1;
    }

    /** Taps a row of the topic menu on screen. */
    private static void pick(CommunityDetailActivity page, String row) {
        // Idling first lets the menu fragment attach under its tag before it is looked up.
        AppStart.idle(1);
        TopicDialogFragment menu = (TopicDialogFragment) page.getSupportFragmentManager().findFragmentByTag("topTopicDialog");
        ListView rows = menu.getView().findViewById(R.id.lv_dialog);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (row.equals(rows.getAdapter().getItem(i))) {
                // The row is clicked by index with a null view; the menu matches labels by exact
                // string, and a missing label ends in the AssertionError below.
                rows.performItemClick(null, i, i);
                AppStart.idle(1);
                return;
            }
        }
        throw new AssertionError("no row " + row + " in the topic menu");
    }
}

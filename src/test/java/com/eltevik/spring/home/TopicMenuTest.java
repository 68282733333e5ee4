/*
 * Checks which rows a topic's menu (the lv_dialog list of a TopicDialogFragment) offers, depending
 * on who is signed in and where the menu is opened, and what picking some rows does. Topics are
 * created by post directly on the backend. show opens the menu over a MainActivity the way the
 * recommend card does. menuOf finds the topic in a community or column page's lazy list and taps
 * its menu icon. rowsOf reads the row labels from the adapter and pick taps a row by its label, so
 * the assertions compare whole label lists in order.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.community.Screens;
import com.eltevik.spring.fragment.TopicDialogFragment;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rows of a topic's "…" menu for its author, a community or column manager, another user and a guest, and what they do. */
@RunWith(RobolectricTestRunner.class)
public class TopicMenuTest {

    @Test
    public void authorTogglesCommentsOthersReportAndGuestsAreSentToLogin() throws Exception {
        AppStart.host();
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        LoginUserEntity author = AppStart.signIn("13720000171");
        post(author, "{\"fTextContent\":\"小区门口新开了早市\"}");
        // The first ordinary topic the API returns for the author is used as the one just posted.
        TopicEntity topic = api.getUserTopic(author.getUser_id(), "0", "0", 20, 0).blockingFirst().getData().getOrdinaryTopics().get(0);
        MainActivity host = (MainActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        ListView rows = show(host, topic);
        // The author sees three rows: disable comments, delete and report.
        assertEquals("[禁止评论, 删除话题, 举报话题]", rowsOf(rows).toString());
        pick(rows, "禁止评论");
        Home.waitFor(() -> "禁止评论成功".equals(AppStart.toastText()));
        // The backend's copy of the topic must now disallow comments, and a reopened menu shows
        // the toggle as "允许评论".
        assertFalse(api.getTopicDetail(author.getUser_id(), topic.getFId(), "1").blockingFirst().getData().isfIsAllowComment());
        assertEquals("[允许评论, 删除话题, 举报话题]", rowsOf(show(host, topic)).toString());

        AppStart.signIn("13720000172");
        rows = show(host, topic);
        // Another signed-in user sees only the report row, which opens ReportActivity with the
        // topic type and the topic's id.
        assertEquals("[举报话题]", rowsOf(rows).toString());
        Home.clearStarted();
        pick(rows, "举报话题");
        Intent report = Home.started();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(ReportActivity.TYPE_TOPIC, report.getStringExtra("objecttype"));
        assertEquals(topic.getFId(), report.getStringExtra("objid"));

        // With the local login cleared, the report row leads to login instead.
        LoginUserUtil.clearLocal();
        pick(show(host, topic), "举报话题");
        assertEquals(LoginActivity.class.getName(), Home.startedClass());
    }

    @Test
    public void aCommunityPageOffersItsManagerNoLiveRows() throws Exception {
        AppStart.host();
        LoginUserEntity member = AppStart.signIn("13720000173");
        post(member, "{\"fTextContent\":\"泉城广场周末有市集\",\"fCommunityId\":\"601\"}");
        AppStart.signIn("13800000001"); // the community's maintainer
        FragmentActivity page = (FragmentActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(),
                CommunityDetailActivity.class).putExtra("communityid", "601"));
        // The community maintainer's menu offers pinning but no live-topic row; this page shows it
        // under the tag "topTopicDialog".
        assertEquals("[置顶话题, 删除话题, 举报话题]", rowsOf(menuOf(page, "泉城广场周末有市集", "topTopicDialog")).toString());
    }

    @Test
    public void aColumnHostMakesATopicLiveAndDeletesIt() throws Exception {
        AppStart.host();
        LoginUserEntity listener = AppStart.signIn("13720000174");
        // posted to the column as ReleaseTopicActivity sends it
        post(listener, "{\"fTextContent\":\"全天音乐能点歌吗\",\"fColumnId\":\"103\"}");
        AppStart.signIn("13800000002"); // a host of column 103
        ListView rows = menuOf(column103(), "全天音乐能点歌吗", "detail");
        // A host of column 103 also gets "设为直播话题"; after it succeeds, the same place reads
        // "取消直播话题".
        assertEquals("[置顶话题, 设为直播话题, 删除话题, 举报话题]", rowsOf(rows).toString());
        pick(rows, "设为直播话题");
        Home.waitFor(() -> "设为直播话题成功".equals(AppStart.toastText()));

        rows = menuOf(column103(), "全天音乐能点歌吗", "detail");
        assertEquals("[置顶话题, 取消直播话题, 删除话题, 举报话题]", rowsOf(rows).toString());
        pick(rows, "删除话题");
        // Deletion asks for confirmation, and the success toast only follows once Screens.confirm
        // answers it.
        Screens.confirm();
        Home.waitFor(() -> "话题删除成功".equals(AppStart.toastText()));
    }

    /** Posts a topic as the user, as the app's publish screen sends it. */
    private static void post(LoginUserEntity user, String topic) {
        // The topic JSON goes as an application/json body, with the user's id under "userid";
        // blockingFirst waits for the reply.
        RetrofitManager.getInstance().create(RetrofitInterface.class).postTopic(RequestBody.create(MediaType.parse("application/json"), topic),
                Collections.singletonMap("userid", user.getUser_id())).blockingFirst();
    }

    /**
     * Opens ColumnActivity for column 103 with the COMMUNITY type and column type 19, each call
     * starting a new activity.
     */
    private static FragmentActivity column103() throws Exception {
        return (FragmentActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra("columnId", "103").putExtra("type", ColumnActivity.COMMUNITY).putExtra(ColumnActivity.COLUMN_TYPE, 19));
    }

    /** Taps "…" on the feed row of a topic, on a community or column page, and returns the menu's rows. */
    private static ListView menuOf(FragmentActivity page, String text, String tag) throws Exception {
        // A community page has no vp_column pager, so tabs is null and the list is looked up in
        // the window; a column page holds it in the pager's first fragment, once the pager has an
        // adapter.
        ViewPager tabs = page.findViewById(R.id.vp_column);
        Home.waitFor(() -> tabs == null || tabs.getAdapter() != null);
        View root = tabs == null ? page.getWindow().getDecorView() : ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView();
        ListView feed = root.findViewById(R.id.lv_lazy);
        // A one-element array lets the lambda record the row; header views are skipped, and when
        // several rows match, the last one wins.
        int[] at = {-1};
        Home.waitFor(() -> {
            for (int i = feed.getHeaderViewsCount(); i < feed.getCount(); i++) {
                if (text.equals(((TopicEntity) feed.getItemAtPosition(i)).getFTextContent())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // Pending loads are settled before the tap, so the row found is still the one laid out.
        AppStart.settle();
        Screens.row(feed, at[0]).findViewById(R.id.iv_folder).performClick();
        AppStart.idle(1);
        // The menu fragment is looked up by the tag its page shows it under, which is why the
        // caller passes that tag.
        return page.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lv_dialog);
    }

    /** Opens the menu as TopicCellView does for the recommend feed's topic card. */
    private static ListView show(FragmentActivity host, TopicEntity topic) {
        // The topic passed is the one the caller holds; the host's fragment manager shows the menu
        // under the tag "detail".
        TopicDialogFragment menu = TopicDialogFragment.getInstance(null, topic, "", topic.getFTextContent(), false);
        menu.show(host.getSupportFragmentManager(), "detail");
        AppStart.idle(1);
        return menu.getView().findViewById(R.id.lv_dialog);
    }

    private static List<String> rowsOf(ListView rows) {
        List<String> out = new ArrayList<>();
        // Each adapter item is cast to String, and the menu's order is kept, so list comparisons
        // also check order.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) out.add((String) rows.getAdapter().getItem(i));
        return out;
    }

    private static void pick(ListView rows, String row) {
        int i = rowsOf(rows).indexOf(row);
        // The label's index serves as both position and id for the click.
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        AppStart.idle(1);
    }
}

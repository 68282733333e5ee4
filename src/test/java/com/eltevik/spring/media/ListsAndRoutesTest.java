/*
 * Checks four flows against the backend: the likes list's received and sent tabs, picking a
 * searched column to share into a new topic, following a station's host from its grid, and
 * TypeJumpUtil's routing of content links. The data the screens list is created first through
 * Backend calls made under different signed-in users, so each list has a known single row. Tabs
 * and search results are fragments, some nested as child fragments, and are found by walking the
 * support fragment manager. Routing is checked by reading the next intent started from the top
 * activity's shadow, without opening the target screen.
 */
package com.eltevik.spring.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.PraiseRecordListActivity;
import com.eltevik.spring.activities.RadioHostActivity;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.SelectColumnActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.subject.SubjectListNewActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.fragment.ChannelHostFragment;
import com.eltevik.spring.fragment.PraiseRecordFragment;
import com.eltevik.spring.fragment.SelectColumnFragment;
import com.eltevik.spring.fragment.SelectSearchColumnFragment;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Likes sent and received, picking a column to share, content-link routing and following a station's host. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndRoutesTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    /**
     * Returns the list of the likes tab whose praiseType matches; throwing with the tab type
     * named, rather than returning null, makes a missing tab fail the test clearly.
     */
    private static RecyclerView likes(Activity a, int type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof PraiseRecordFragment && ((PraiseRecordFragment) f).praiseType == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no likes tab " + type);
    }

    @Test
    public void likesReceivedAndSentOpenTheLikedComment() throws Exception {
        // Two users each post one comment on the same object and each likes the other's. The
        // second user therefore ends with one like received, on mine, and one sent, on theirs, and
        // the test signs in as that user last so the list shows those likes.
        AppStart.signIn("13977037001");
        String theirs = Backend.comment(1, "401", "路口该加个红绿灯");
        AppStart.signIn("13977037002");
        String mine = Backend.comment(1, "401", "早上七点最堵");
        Backend.praise(7, theirs);
        AppStart.signIn("13977037001");
        Backend.praise(7, mine);
        AppStart.signIn("13977037002");

        Activity a = Ui.open(PraiseRecordListActivity.class, null);
        RecyclerView received = likes(a, PraiseRecordFragment.PRAISE_TYPE_RECEIVED);
        // The received tab loads from the backend, so the test waits for its single row before
        // tapping it.
        Ui.until(() -> received.getAdapter().getItemCount() == 1);
        Ui.tapRow(received, 0);
        Intent next = AppStart.next(a);
        assertEquals(ChildCommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mine, next.getStringExtra("comment_id"));

        RecyclerView sent = likes(a, PraiseRecordFragment.PRAISE_TYPE_SEND);
        Ui.until(() -> sent.getAdapter().getItemCount() == 1);
        Ui.tapRow(sent, 0);
        // The sent tab's row opens the other user's comment.
        assertEquals(theirs, AppStart.next(a).getStringExtra("comment_id"));

        // A third user who has neither given nor received likes sees the empty-state text.
        AppStart.signIn("13977037003");
        Activity none = Ui.open(PraiseRecordListActivity.class, null);
        Ui.until(() -> Ui.shows(none, "暂无点赞"));
    }

    @Test
    public void searchedTvColumnIsHandedToTheTopicEditorAndABlankOrUnmatchedSearchIsSaid() throws Exception {
        AppStart.signIn("13977039001");
        Bundle b = new Bundle();
        b.putString("community_id", "601");
        Activity a = Ui.open(SelectColumnActivity.class, b);
        EditText search = a.findViewById(R.id.et_search_hint);
        search.setText("  ");
        // The search runs on the Enter key's release, and text of only spaces is refused with a
        // toast.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索内容不能为空", AppStart.toastText());
        search.setText("新闻");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppStart.idle(1);
        // SelectColumnFragment appears only after a search, so the test waits for it before
        // switching to the second tab.
        Ui.until(() -> Ui.fragment(a, SelectColumnFragment.class) != null);
        ViewPager tabs = Ui.fragment(a, SelectColumnFragment.class).getView().findViewById(R.id.viewPager);
        tabs.setCurrentItem(1, false); // the 电视 tab
        AppStart.idle(1);
        // results returns null until the tab's child fragment exists, so the check tests for null
        // before requiring exactly one matched column.
        Ui.until(() -> results(a, 18) != null && results(a, 18).getAdapter().getItemCount() == 1);
        Ui.tapRow(results(a, 18), 0);
        Intent next = AppStart.next(a);
        assertEquals(ReleaseTopicActivity.class.getName(), next.getComponent().getClassName());
        // The column's type, the community id passed in at open and the column itself all travel
        // to ReleaseTopicActivity.
        assertEquals(18, next.getIntExtra(ReleaseTopicActivity.SHARE_COLUMN_TYPE, 0));
        assertEquals("601", next.getStringExtra(ReleaseTopicActivity.F_COMMUNITY_ID));
        assertEquals("城市新闻联播", ((ColumnEntity) next.getSerializableExtra(ReleaseTopicActivity.SHARE_BEAN)).getFName());

        search.setText("没有这个栏目");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The no-match toast follows the backend's answer, so it is polled for.
        Ui.until(() -> "没有符合的栏目".equals(AppStart.toastText()));
    }

    /**
     * Searches two levels, each top-level fragment's child fragments, matching a
     * SelectSearchColumnFragment by the COLUMN_TYPE in its arguments, and returns null while none
     * is present.
     */
    private static RecyclerView results(Activity a, int columnType) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof SelectSearchColumnFragment && c.getArguments().getInt(SelectSearchColumnFragment.COLUMN_TYPE) == columnType) {
                    return ((SelectSearchColumnFragment) c).getRecyclerView();
                }
            }
        }
        return null;
    }

    @Test
    public void hostsOfAStationAreFollowedFromTheGrid() throws Exception {
        // signIn returns the user, whose id is used afterwards to ask the backend about the
        // follow.
        LoginUserEntity me = AppStart.signIn("13977042001");
        Activity a = Ui.open(RadioHostActivity.class, null);
        Ui.until(() -> Ui.fragment(a, ChannelHostFragment.class) != null);
        GridView grid = Ui.fragment(a, ChannelHostFragment.class).getView().findViewById(R.id.gv_host);
        Ui.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1); // 新闻广播's host 主播小林
        // The adapter builds the row directly, so the follow button exists without the grid being
        // laid out.
        android.view.View row = grid.getAdapter().getView(0, null, grid);
        Ui.click(row.findViewById(R.id.btn_host_focuse));
        Ui.until(() -> "关注成功".equals(AppStart.toastText()));
        // After the success toast, the backend is queried as this user to confirm the host is now
        // marked as liked.
        assertTrue(hostOfStation1(me.getUser_id()).isIsLike());
    }

    /**
     * Blocks on the first emission of the host list for media id "1" as seen by this user and
     * returns the first host; an empty list makes get(0) throw.
     */
    private static UserHostBean hostOfStation1(String userId) {
        Map<String, String> q = new HashMap<>();
        q.put("mediaid", "1");
        q.put("userid", userId);
        List<UserHostBean> hosts = ServiceGenerator.createService(RetrofitInterface.class).QueryHostList(q).blockingFirst().getData();
        return hosts.get(0);
    }

    /**
     * Builds a link carrying only an object type and id, the two fields the router is given in
     * these checks.
     */
    private static BannerBean link(int type, String id) {
        BannerBean b = new BannerBean();
        b.setFObjType(type);
        b.setFObjId(id);
        return b;
    }

    /**
     * Routes through the jumpType overload that takes no activity, then returns the next intent
     * recorded on the top activity's shadow, or null when nothing was started.
     */
    private static Intent route(Activity top, int type, String id) {
        TypeJumpUtil.jumpType(link(type, id));
        return org.robolectric.Shadows.shadowOf(top).getNextStartedActivity();
    }

    @Test
    public void contentLinksOpenTheScreenOfTheirTypeAndALiveNeedsALogin() throws Exception {
        Activity top = Ui.open(SubjectListNewActivity.class, null);
        // Drains any intent started while opening the top screen, so each later read sees only
        // what a route started.
        org.robolectric.Shadows.shadowOf(top).getNextStartedActivity();

        Intent next = route(top, TypeJumpUtil.Type_Album, "201");
        assertEquals(AlbumDetailActivity.class.getName(), next.getComponent().getClassName());
        // An album link passes its id under the "category" extra.
        assertEquals("201", next.getStringExtra("category"));
        next = route(top, TypeJumpUtil.Type_Comment, "501");
        assertEquals(ChildCommentListActivity.class.getName(), next.getComponent().getClassName());
        next = route(top, TypeJumpUtil.Type_Channel_TV, "11");
        assertEquals(TvLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra(TvLiveActivity.MEDIA_ID, 0));
        next = route(top, TypeJumpUtil.Type_Column_TV, "111");
        assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("111", next.getStringExtra("columnId"));
        assertEquals(TypeJumpUtil.Type_Column_TV, next.getIntExtra(ColumnActivity.COLUMN_TYPE, 0));
        // a banner or popup that routes with its screen opens a TV column as one too
        TypeJumpUtil.jumpType(top, link(TypeJumpUtil.Type_Column_TV, "111"));
        next = org.robolectric.Shadows.shadowOf(top).getNextStartedActivity();
        assertEquals(TypeJumpUtil.Type_Column_TV, next.getIntExtra(ColumnActivity.COLUMN_TYPE, 0));
        // The overload that takes the activity leaves the "type" extra as an empty string.
        assertEquals("", next.getStringExtra("type"));
        // an empty id opens nothing
        assertNull(route(top, TypeJumpUtil.Type_Topic, ""));

        // a guest who opens a live room is asked to sign in first, with the room kept for afterwards
        next = route(top, TypeJumpUtil.Type_ActivityLive, "1001");
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("FObjId"));
    }
}

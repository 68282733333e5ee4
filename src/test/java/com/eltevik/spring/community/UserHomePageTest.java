/*
 * Checks the user home page in Robolectric against the backend reached through Screens.api(). Each
 * test signs in, opens a profile and checks what the page shows and where its buttons lead. The
 * home helper opens a page and returns only once its ViewPager has an adapter, and later lookups
 * of tabs and lists depend on that. The fans helper reads the fan count from the server, so follow
 * and unfollow are checked on the server as well as on the button label. Inside each test the
 * steps run in order: the follow checks come before the blacklist, because following is expected
 * to be refused once the blacklist is in place.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreListActivity;
import com.eltevik.spring.activities.UserFansActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.user_home_page.CommunityActivity;
import com.eltevik.spring.activities.user_home_page.UserBadgeActivity;
import com.eltevik.spring.activities.user_home_page.UserDataActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.google.android.material.tabs.TabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A user's home page: follow and the more menu, its content tabs, data card and medals. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest {

    @Before
    public void setUp() throws Exception {
        Screens.host();
    }

    /**
     * Opens the home page of user id and blocks until the pager's adapter is set, which the tests
     * take as the profile having loaded; tabs, lists and counters are read only after this
     * returns.
     */
    private static UserHomePageActivity home(String id) throws Exception {
        UserHomePageActivity page = Screens.open(() -> UserHomePageActivity.open(id));
        Screens.waitFor("profile loaded", () -> ((ViewPager) page.findViewById(R.id.viewPager_userHome)).getAdapter() != null);
        return page;
    }

    /**
     * Fetches the fan count of profile id as seen by the signed-in user me, sending the viewer
     * under userid and the profile under id; blockingFirst waits for the first response, so each
     * call returns the count at that moment.
     */
    private static int fans(LoginUserEntity me, String id) {
        Map<String, String> query = new HashMap<>();
        query.put("userid", me.getUser_id());
        query.put("id", id);
        return Screens.api().queryOtherUserInfo(query).blockingFirst().getData().getFFansCount();
    }

    @Test
    public void showsAnAnchorAndFollowsUnfollowsAndBlacklistsHim() throws Exception {
        LoginUserEntity me = AppStart.signIn("13900000461");
        UserHomePageActivity page = home("1");
        assertEquals("主播小林", ((TextView) page.findViewById(R.id.tv_user_home_name)).getText().toString());
        assertEquals("LV5", ((TextView) page.findViewById(R.id.iv_user_level)).getText().toString());
        // The server count is read first and the page's fan counter must show the same number, so
        // the check does not depend on a fixed count in the backend data.
        int fans = fans(me, "1");
        assertEquals(String.valueOf(fans), ((TextView) page.findViewById(R.id.tv_user_home_fans)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tabs);
        // The last tab of this profile's pager is the album tab; the second test shows a profile
        // without it has four tabs.
        assertEquals("专辑", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());

        Button follow = page.findViewById(R.id.bt_userHome_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Screens.waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        // Following must raise the server count by exactly one and unfollowing must restore it,
        // e.g. 10 becomes 11 and then 10 again; the waits on the label come first so the server is
        // read only after each request has answered.
        assertEquals(fans + 1, fans(me, "1"));
        follow.performClick();
        Screens.waitFor("unfollowed", () -> "关注".equals(follow.getText().toString()));
        assertEquals(fans, fans(me, "1"));

        // The fans entry only has to start UserFansActivity, while the community button must pass
        // the profile id "1" as the checkID extra.
        page.findViewById(R.id.ll_userHome_fans).performClick();
        Screens.started(UserFansActivity.class);
        page.findViewById(R.id.bt_userHome_community).performClick();
        assertEquals("1", Screens.started(CommunityActivity.class).getStringExtra("checkID"));

        // the more menu blacklists him; following is refused afterwards
        ((CommonTitleBar) page.findViewById(R.id.titlebar_user_home)).getRightImageButton().performClick();
        // Robolectric records the intent for the more menu but does not start it, so the test
        // starts MoreListActivity itself from the captured request.
        Intent request = Screens.started(MoreListActivity.class);
        MoreListActivity more = (MoreListActivity) AppStart.start(request);
        more.findViewById(R.id.more_introduct).performClick();
        // Tapping the entry in the more menu finishes that screen once the blacklist call has
        // answered, so the test waits for isFinishing before reading its result.
        Screens.waitFor("blacklisted", more::isFinishing);
        // Delivers the more menu's result code and intent to the home page as the framework would
        // on finish; the refused follow below is checked only after this hand-back.
        shadowOf(page).receiveResult(request, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        follow.performClick();
        // With the blacklist in place the follow tap ends in this toast instead of a label change.
        assertEquals("存在黑名单关系无法关注", AppStart.toastText());
    }

    @Test
    public void listsAUsersTopicsInquiriesHostsColumnsAndAnAnchorsAlbums() throws Exception {
        // User 3's profile has four tabs in this order: topics, inquiries, hosts, columns.
        UserHomePageActivity page = home("3");
        ViewPager pager = page.findViewById(R.id.viewPager_userHome);
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());

        pager.setCurrentItem(0);
        ListView topics = page.findViewById(R.id.lv_lazy);
        // The topic list is filled asynchronously, so the wait needs both a non-null adapter and
        // at least one row before row 0's creator id is read.
        Screens.waitFor("topics", () -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
        assertEquals("3", Screens.topics(topics).getItem(0).getFCreateUserid());

        pager.setCurrentItem(1);
        RecyclerView inquiries = page.findViewById(R.id.recyclerView);
        Screens.waitForRows(inquiries, 1);

        // The columns tab is opened before the hosts tab, and the test idles one step so that its
        // page exists.
        pager.setCurrentItem(3);
        AppStart.idle(1);
        // The inquiries and columns pages both use R.id.recyclerView, so findViewById would return
        // the inquiries list; Screens.last searches the decor view for the last view with that id
        // instead.
        RecyclerView columns = (RecyclerView) Screens.last(page.getWindow().getDecorView(), R.id.recyclerView);
        Screens.waitForRows(columns, 1);
        assertEquals("早间新闻", Screens.rowText(columns, 0, R.id.tv_column_name));

        // a followed host opens his page in place of this one
        pager.setCurrentItem(2);
        // The hosts list must show at least two rows; tapping row 0 must finish this page and
        // start a new UserHomePageActivity rather than stack a second one.
        RecyclerView hosts = page.findViewById(R.id.recyclerView_userHome_host);
        Screens.waitForRows(hosts, 2);
        Screens.clickRow(hosts, 0);
        assertTrue(page.isFinishing());
        Screens.started(UserHomePageActivity.class);

        // A separate page for user 1 is opened here because only that profile has the album tab,
        // at index 3.
        UserHomePageActivity anchor = home("1");
        ((ViewPager) anchor.findViewById(R.id.viewPager_userHome)).setCurrentItem(3);
        RecyclerView albums = anchor.findViewById(R.id.recyclerView_userHome_album);
        Screens.waitForRows(albums, 1);
        assertEquals("泉城故事", Screens.rowText(albums, 0, R.id.albumName));
    }

    @Test
    public void opensTheDataCardAndTheMedals() throws Exception {
        // The signature line opens the data card; Robolectric only records the intent, so the card
        // and then the medal screen are each started from the recorded intent.
        UserHomePageActivity page = home("3");
        page.findViewById(R.id.tv_user_signature).performClick();
        UserDataActivity card = (UserDataActivity) AppStart.start(Screens.started(UserDataActivity.class));
        assertEquals("地区:历下区", ((TextView) card.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("爱听广播", ((TextView) card.findViewById(R.id.tv_instruct)).getText().toString());

        card.findViewById(R.id.badgeLl).performClick();
        UserBadgeActivity medals = (UserBadgeActivity) AppStart.start(Screens.started(UserBadgeActivity.class));
        // The medal summary is loaded asynchronously, so the test waits for its text before
        // checking that the medal list has a row.
        Screens.waitFor("medals", () -> "已获得1枚勋章".equals(((TextView) medals.findViewById(R.id.badgeDesc)).getText().toString()));
        RecyclerView list = medals.findViewById(R.id.badgeListRecyclerView);
        Screens.waitForRows(list, 1);
        // the identities end with the entry that advertises more privileges
        RecyclerView identities = medals.findViewById(R.id.identityListRecyclerView);
        Screens.waitForRows(identities, 1);
        assertEquals("拥有更多特权", Screens.rowText(identities, 0, R.id.desc));
    }
}

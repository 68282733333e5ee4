/*
 * Drives the screens that list one user's own topics and communities, as the app opens them,
 * against the backend that AppStart.host sets up for each test. Each test opens a screen through
 * its static opener and polls the main looper until rows arrive. It then checks what is shown and
 * the intents the screen starts. The first test needs the logged-out check to run before
 * AppStart.signIn, because sign-in state holds for the rest of that test.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.activities.topic.MyTopicActivity;
import com.eltevik.spring.activities.user_home_page.CommunityActivity;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.views.TabLayoutWithSmallTitle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My topics and communities; a user's communities. */
@RunWith(RobolectricTestRunner.class)
public class MyTopicsTest {

    @Before
    public void setUp() throws Exception {
        // Resets the backend and finishes any activity left from an earlier test, so old screens
        // cannot answer intent checks here.
        Screens.host();
    }

    @Test
    public void myTopicsNeedALoginThenListOwnTopicsAndCommunities() throws Exception {
        // With no one signed in, the screen shows a toast and finishes itself. started() then
        // fails unless a LoginActivity start was queued.
        MyTopicActivity gate = Screens.open(MyTopicActivity::open);
        assertEquals("请先登录", AppStart.toastText());
        assertTrue(gate.isFinishing());
        Screens.started(LoginActivity.class);

        AppStart.signIn("13800000001");
        MyTopicActivity mine = Screens.open(MyTopicActivity::open);
        ListView topics = mine.findViewById(R.id.lv_lazy);
        // Backend replies arrive in real time, so the list is polled until its adapter holds rows
        // rather than read at once.
        Screens.waitFor("own topics", () -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
        TopicAdapter adapter = Screens.topics(topics);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every loaded topic must have been created by user "1", the account the phone number
            // above signs in to.
            assertEquals("1", adapter.getItem(i).getFCreateUserid());
        }
        TabLayoutWithSmallTitle tabs = mine.findViewById(R.id.tabLayout);
        // The first tab's small count text must equal the number of topics in the adapter.
        assertEquals(String.valueOf(adapter.getCount()), tabs.getTabSubTextView(0).getText().toString());

        RecyclerView communities = mine.findViewById(R.id.recyclerView_community);
        Screens.waitForRows(communities, 1);
        // The second tab counts communities, and exactly one is expected for this user.
        assertEquals("1", tabs.getTabSubTextView(1).getText().toString());
        Screens.clickRow(communities, 0);
        // Tapping the row must pass the community id to the detail screen as the "communityid"
        // extra.
        assertEquals("601", Screens.started(CommunityDetailActivity.class).getStringExtra("communityid"));
    }

    @Test
    public void listsTheCommunitiesAUserRunsOrShowsNone() throws Exception {
        // The opener takes a user id; user "1" runs community 601, the same one the first test
        // finds.
        CommunityActivity host = Screens.open(() -> CommunityActivity.open("1"));
        RecyclerView list = host.findViewById(R.id.recyclerView_community);
        Screens.waitForRows(list, 1);
        Screens.clickRow(list, 0);
        assertEquals("泉城生活圈", Screens.rowText(list, 0, R.id.tv_communityName));
        assertEquals("601", Screens.started(CommunityDetailActivity.class).getStringExtra("communityid"));

        // User "3" runs no community, so the screen should reveal its no-data view instead of
        // rows.
        CommunityActivity listener = Screens.open(() -> CommunityActivity.open("3"));
        Screens.waitFor("no communities shown",
                () -> listener.findViewById(R.id.ll_community_no_data).getVisibility() == View.VISIBLE);
    }
}

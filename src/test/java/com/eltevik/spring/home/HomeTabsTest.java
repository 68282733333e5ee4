/*
 * Exercises the home header under Robolectric. One test checks that the sub-tab pager follows the
 * server's five-page layout and opens on the recommend page. It then removes a tab in the editor
 * and feeds the editor's result back to the main activity, which drops that tab but keeps the
 * current index. The other test checks the search bar's hot word and that the message centre needs
 * a login. Intents passing between the activities are parcelled, so each side gets copies as it
 * would from another process.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.CustomChannelActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.search.SearchActivity;
import com.eltevik.spring.fragment.RecommendFragment;
import com.eltevik.spring.message.MessageCenterActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The home sub-tabs from the server's layout, their customisation, and the search bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void subTabsFollowTheServerLayoutAndTheUsersChoice() throws Exception {
        MainActivity main = Home.launch();
        ViewPager vp = main.findViewById(R.id.vp_home);
        // The tab layout comes from the server, so the pager is empty until its answer lands.
        Home.waitFor(() -> vp.getAdapter().getCount() == 5);
        // The pager opens on index 1, the recommend page, not on the first tab.
        assertEquals(1, vp.getCurrentItem());
        assertTrue(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(1) instanceof RecommendFragment);
        View indicator = main.findViewById(R.id.magic_indicator_home);
        assertNotNull(Home.text(indicator, "小视频"));

        Home.clearStarted();
        main.findViewById(R.id.iv_home_set).performClick();
        Intent edit = Home.started();
        assertEquals(CustomChannelActivity.class.getName(), edit.getComponent().getClassName());
        // Starts the editor with a parcelled copy, since Robolectric would otherwise hand over the
        // very same extras.
        Activity editor = AppStart.start(Home.parcelled(edit));
        View tile = Home.text(editor.findViewById(R.id.channelView), "小视频");
        while (!(tile.getParent() instanceof GridLayout)) tile = (View) tile.getParent();
        // A long press followed by a tap on the tile takes it out of the shown tabs, as the
        // indicator checks later confirm.
        tile.performLongClick();
        tile.performClick();
        ((CommonTitleBar) editor.findViewById(R.id.title_bar)).getRightImageButton().performClick();
        // Confirming in the title bar ends the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Returns the editor's result to the main activity as a parcelled copy, like a real result
        // from another screen.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, Home.parcelled(shadowOf(editor).getResultIntent()));
        AppStart.idle(1);
        // One tab fewer and the same current index.
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        assertNull(Home.text(indicator, "小视频"));
        assertNotNull(Home.text(indicator, "活动"));
    }

    @Test
    public void searchBarShowsAHotWordAndMessagesNeedALogin() throws Exception {
        MainActivity main = Home.launch();
        TextView search = main.findViewById(R.id.tv_search);
        Home.waitFor(() -> search.getText().length() > 0);
        // The hot word is one of three backend words; the assertion message shows the actual text.
        assertTrue(search.getText().toString(), Arrays.asList("早间新闻", "泉水", "音乐").contains(search.getText().toString()));
        Home.clearStarted();
        search.performClick();
        assertEquals(SearchActivity.class.getName(), Home.startedClass());

        main.findViewById(R.id.iv_msg_center).performClick();
        assertEquals(LoginActivity.class.getName(), Home.startedClass());

        AppStart.signIn("13720000101");
        main.findViewById(R.id.iv_msg_center).performClick();
        // After sign-in the message centre starts asynchronously, so the test waits for a started
        // activity.
        Home.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MessageCenterActivity.class.getName(), Home.startedClass());
    }
}

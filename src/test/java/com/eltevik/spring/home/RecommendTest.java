/*
 * Checks the home recommend feed against the test backend. openFeed launches the main screen,
 * stores the RecommendFragment's RecyclerView in a field and holds until it has more than ten
 * items; both tests call it first. One test scrolls the feed to collect every text it shows, then
 * taps module headers and cards and checks which activity, tab or radio page each one opens. The
 * other test taps entries of the nine-item shortcut grid through click, which idles once after
 * each tap. Home.clearStarted runs before the first tap of each test, so later Home.started reads
 * reflect those taps.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.NewDetailActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.subject.SubjectListNewActivity;
import com.eltevik.spring.activities.wonderful.WonderfulActivity;
import com.eltevik.spring.fragment.FindTabFragment;
import com.eltevik.spring.fragment.NewsFragment;
import com.eltevik.spring.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The recommend feed built from the backend, its links, and its shortcut menu. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /**
     * Both fields are set by openFeed and are null until it runs.
     */
    private MainActivity main;
    private RecyclerView feed;

    private void openFeed() throws Exception {
        main = Home.launch();
        RecommendFragment page = Home.homePage(main, RecommendFragment.class);
        feed = page.getView().findViewById(R.id.recyclerViewNewRecommend);
        // More than ten items means several modules are already in the adapter before any
        // scrolling or lookup.
        Home.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 10);
    }

    @Test
    public void feedShowsEveryModuleAndItsLinksOpen() throws Exception {
        openFeed();
        List<String> shown = new ArrayList<>();
        // A RecyclerView only lays out the rows on screen, so texts are gathered over thirty
        // scrolls of 300 pixels (9000 in all), with an idle after each so that new rows bind.
        for (int i = 0; i < 30; i++) {
            shown.addAll(Home.texts(feed));
            feed.scrollBy(0, 300);
            AppStart.idle(1);
        }
        // shown may hold duplicates from overlapping scroll positions; only the presence of each
        // expected text is checked.
        for (String expected : new String[]{"泉水持续喷涌", "精选栏目", "早间新闻", "人气主播", "主播小林", "正在直播", "午间热线直播间",
                "热门活动", "热门声音", "第一集 趵突泉", "精选专题", "泉水节专题", "电视栏目", "城市新闻联播", "热门话题"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }

        Home.clearStarted();
        // Tapping a column title opens ColumnActivity with column id "101" and ColumnType 19.
        Home.tap(Home.scrollTo(feed, "早间新闻"));
        Intent column = Home.started();
        assertEquals(ColumnActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("101", column.getStringExtra("columnId"));
        assertEquals(19, column.getIntExtra("ColumnType", 0));

        Home.tap(Home.scrollTo(feed, "精选专题"));
        // The special-topics header opens the subject list.
        assertEquals(SubjectListNewActivity.class.getName(), Home.startedClass());

        // the radio stations' live card: the station on air opens its live room
        View liveCard = Home.scrollTo(feed, "全天音乐");
        while (liveCard.findViewById(R.id.liveCard_imageView) == null) liveCard = (View) liveCard.getParent();
        // The loop above climbs from the text view to the first ancestor that holds the card
        // image, and the tap goes to that image rather than to the label.
        Home.tap(liveCard.findViewById(R.id.liveCard_imageView));
        assertEquals(LiveChatActivity.class.getName(), Home.startedClass());

        View hostRow = Home.scrollTo(feed, "主播阿杰");
        while (hostRow.findViewById(R.id.btn_host_focuse) == null) hostRow = (View) hostRow.getParent();
        hostRow.findViewById(R.id.btn_host_focuse).performClick();
        // Following a host as a guest leads to login.
        assertEquals(LoginActivity.class.getName(), Home.startedClass());

        Home.tap(Home.scrollTo(feed, "泉水持续喷涌"));
        ViewPager tabs = main.findViewById(R.id.vp_home);
        // The top item's tap must switch the home pager to the page whose fragment is a
        // NewsFragment, checked by asking the adapter for the item at the current index.
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()) instanceof NewsFragment);

        // The pager returns to page 1 without animation before the TV column entry is tapped.
        tabs.setCurrentItem(1, false);
        AppStart.idle(1);
        Home.tap(Home.scrollTo(feed, "电视栏目"));
        assertTrue(((RadioButton) main.findViewById(R.id.rv_video_listen)).isChecked());
        // The loop keeps the last non-hidden FindTabFragment, whose radio pager must be on its
        // first page.
        FindTabFragment find = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindTabFragment && !f.isHidden()) find = (FindTabFragment) f;
        }
        assertEquals(0, ((ViewPager) find.getView().findViewById(R.id.vp_radio)).getCurrentItem());
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        openFeed();
        GridView menu = main.findViewById(R.id.gv_grideviews);
        // Nine shortcut entries; positions 1, 5, 7, 8 and 0 are tapped in that order, and 0 comes
        // last because it switches the bottom bar to the live tab.
        assertEquals(9, menu.getAdapter().getCount());
        Home.clearStarted();
        click(menu, 1);
        assertEquals(WonderfulActivity.class.getName(), Home.startedClass());
        click(menu, 5);
        Intent web = Home.started();
        assertEquals(NewDetailActivity.class.getName(), web.getComponent().getClassName());
        // The web entry's URL is the backend's web prefix followed by "/app/news".
        assertEquals(AppStart.backend().webPrefix() + "/app/news", web.getStringExtra("url"));
        click(menu, 7);
        Intent column = Home.started();
        assertEquals(ColumnActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("101", column.getStringExtra("columnId"));
        click(menu, 8);
        assertEquals("此功能还在开发中", AppStart.toastText());
        click(menu, 0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_anchor)).isChecked());
    }

    private static void click(GridView grid, int position) {
        // performItemClick needs a row view, so one is built from the adapter; the position also
        // serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        AppStart.idle(1);
    }
}

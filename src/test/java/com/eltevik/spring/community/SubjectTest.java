/*
 * Walks the subject screens: the hot subject list, a special page with its module tabs and module
 * rows, and a module's full item list. It also covers the older subject web page. Each test opens
 * a screen through the app's opener or from an intent another screen started. It waits for backend
 * rows and then checks the extras of the next activity start. started() drains the queue of
 * starts, so each check sees only starts made after the previous one. One test removes the network
 * and checks the paging field by reflection.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.subject.SpecialActivity;
import com.eltevik.spring.activities.subject.SpecialMoreActivity;
import com.eltevik.spring.activities.subject.SubjectDetailActivity;
import com.eltevik.spring.activities.subject.SubjectListActivity;
import com.eltevik.spring.activities.subject.SubjectListNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Subject lists, a special page with its modules, all items of a module, the older subject web page. */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {

    @Before
    public void setUp() throws Exception {
        Screens.host();
    }

    @Test
    public void opensASpecialFromTheHotListAndAnItemOfItsModules() throws Exception {
        // The new-style hot list, opened the way the app opens it.
        SubjectListNewActivity hot = Screens.open(SubjectListNewActivity::open);
        RecyclerView subjects = hot.findViewById(R.id.recyclerView);
        Screens.waitForRows(subjects, 1);
        // pinned: the name leaves room for the tag in front
        assertEquals("泉水节专题", Screens.rowText(subjects, 0, R.id.subjectName).trim());
        // Tapping the special's row queues a SpecialActivity start, which the next line finds and
        // starts.
        Screens.clickRow(subjects, 0);

        SpecialActivity special = (SpecialActivity) AppStart.start(Screens.started(SpecialActivity.class));
        // The title view fills in only when the special's data has loaded, so the test polls it
        // rather than reading it once.
        Screens.waitFor("special loaded", () -> ((TextView) special.findViewById(R.id.tv_special_title)).getText().toString().trim().equals("泉水节专题"));
        // one module per kind of item, each a tab of the strip
        RecyclerView tabs = special.findViewById(R.id.recyclerViewSpecialTitle);
        // Three tabs and three module rows are expected for this special.
        Screens.waitForRows(tabs, 3);
        RecyclerView modules = special.findViewById(R.id.recyclerViewFragment);
        Screens.waitForRows(modules, 3);
        // Each module row holds its own nested RecyclerView. row() lays out the outer list first,
        // so the inner list exists before it is tapped.
        RecyclerView albums = Screens.row(modules, 0).findViewById(R.id.rv_special_module);
        Screens.clickRow(albums, 0);
        // Tapping an album item must pass category "201" to the album screen.
        assertEquals("201", Screens.started(AlbumDetailActivity.class).getStringExtra("category"));
        RecyclerView sounds = Screens.row(modules, 1).findViewById(R.id.rv_special_module);
        Screens.clickRow(sounds, 0);
        // Tapping a sound item, in the second module, opens the player.
        Screens.started(PlayProgramActivity.class);

        special.findViewById(R.id.iv_special_share).performClick();
        // The share tap must pass index 11 to the share list.
        assertEquals(11, Screens.started(ShareListActivity.class).getIntExtra("index", 0));
    }

    @Test
    public void datesItemsAndListsAllItemsOfAModuleFromItsMore() throws Exception {
        // Opens the special directly by its id "1101", skipping the list.
        SpecialActivity special = Screens.open(() -> SpecialActivity.open("1101"));
        RecyclerView modules = special.findViewById(R.id.recyclerViewFragment);
        Screens.waitForRows(modules, 3);
        View albums = Screens.row(modules, 0);
        String time = Screens.rowText(albums.findViewById(R.id.rv_special_module), 0, R.id.tv_left_text_right_pic_time);
        // The time text must start with the album prefix. A zero timestamp would format into a
        // 1970 date, so the year check catches a missing time.
        assertTrue(time, time.startsWith("专辑 ") && !time.contains("1970"));
        // The album module shows all its items, so its "more" link stays hidden.
        assertEquals(View.GONE, albums.findViewById(R.id.tv_special_module_more).getVisibility());
        // the sound module holds more items than the page loads: "更多" lists them all
        Screens.row(modules, 1).findViewById(R.id.tv_special_module_more).performClick();
        // The "more" tap queues a SpecialMoreActivity start for the sound module, which is started
        // here.
        SpecialMoreActivity more = (SpecialMoreActivity) AppStart.start(Screens.started(SpecialMoreActivity.class));
        RecyclerView items = more.findViewById(R.id.recyclerView);
        Screens.waitForRows(items, 3);
        // Tapping the third row, position 2, must open the player.
        Screens.clickRow(items, 2);
        Screens.started(PlayProgramActivity.class);
    }

    @Test
    public void aFailedLoadMoreOfAModuleKeepsItsPageForTheNextTry() throws Exception {
        // Opens the full list for the module id "1101-sound" with its title.
        SpecialMoreActivity more = Screens.open(() -> SpecialMoreActivity.open("1101-sound", "声音"));
        Screens.waitForRows(more.findViewById(R.id.recyclerView), 3);
        // Lets the first page's loading finish, so the failed load below is not mixed with it.
        AppStart.settle();
        // without a network the second page cannot be fetched
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app take the no-connection path.
        shadowOf(net).setActiveNetworkInfo(null);
        // Calls the load-more handler directly, as a pull on the refresh layout would.
        more.onLoadMore(more.findViewById(R.id.refreshLayout));
        Screens.waitFor("failed", () -> RuntimeEnvironment.getApplication().getString(R.string.str_net_no_connect).equals(AppStart.toastText()));
        // pageNum is private, so reflection reads it. It must still be 1 after the failed fetch.
        Field page = SpecialMoreActivity.class.getDeclaredField("pageNum");
        page.setAccessible(true);
        assertEquals(1, page.getInt(more));
    }

    @Test
    public void opensTheOlderSubjectPageFetchingWhatIsMissing() throws Exception {
        // The older subject list, which opens the web page rather than the special screen.
        SubjectListActivity old = Screens.open(SubjectListActivity::open);
        RecyclerView subjects = old.findViewById(R.id.recyclerView);
        Screens.waitForRows(subjects, 1);
        // from the old list the page opens at once with the subject's own title
        Screens.clickRow(subjects, 0);
        // From a list row, the title is passed directly in the intent.
        assertEquals("泉水节专题", Screens.started(SubjectDetailActivity.class).getStringExtra("title"));

        // with only an id (a banner or a jump) the subject is fetched first
        SubjectDetailActivity.open("1101", "", "", "");
        // The start happens only after the fetch returns. peekNextStartedActivity does not consume
        // the queue, so started() can still find the start afterwards.
        Screens.waitFor("fetched", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        Intent page = Screens.started(SubjectDetailActivity.class);
        assertEquals("泉水节专题", page.getStringExtra("title"));
        // The page URL ends with the subject's id as specialId.
        assertTrue(page.getStringExtra("url").endsWith("/wx/specialAppIndex?specialId=1101"));
        SubjectDetailActivity detail = (SubjectDetailActivity) AppStart.start(page);
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) detail.findViewById(R.id.titlebar)).getRightImageButton().performClick();
        // The share title joins a prefix and the subject title with "|".
        assertEquals("专题|泉水节专题", Screens.started(ShareListActivity.class).getStringExtra("title"));
    }
}

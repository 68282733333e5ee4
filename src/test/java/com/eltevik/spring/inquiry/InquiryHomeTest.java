/*
 * Drives the inquiry tab of the main screen under Robolectric, starting from a freshly launched
 * MainActivity. setUp clicks the tab's radio button, lets the looper run, then picks the
 * InquiryFragment out of the activity's fragments. The helpers reach into that fragment's child
 * pages, list rows and clickable views, and read each started activity from main. One test checks
 * the header labels, the order of the latest and hottest lists and where each header entry leads.
 * The other opens a listed inquiry and feeds a RESULT_OK back to show that its row leaves the
 * list.
 */
package com.eltevik.spring.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.account.TestUsers;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.inquiries.HottestInquiryFragment;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryFragment;
import com.eltevik.spring.activities.inquiries.InquiryLookBackActivity;
import com.eltevik.spring.activities.inquiries.LatestIssueFragment;
import com.eltevik.spring.activities.search.SearchActivity;
import com.eltevik.spring.base.BaseWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inquiry tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InquiryHomeTest {

    /**
     * Every started intent is read from this activity through AppStart.next.
     */
    private MainActivity main;
    /**
     * Stays null if no InquiryFragment is attached after setUp, and then every helper fails with a
     * NullPointerException.
     */
    private InquiryFragment home;

    @Before
    public void setUp() throws Exception {
        main = AppStart.launchAsNewUser();
        // The tab must be clicked and the looper idled before the search below, or the fragment
        // may not be attached yet.
        main.findViewById(R.id.rb_inquiry).performClick();
        AppStart.idle(3);
        // If more than one InquiryFragment is attached, the last one in the manager's list wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InquiryFragment) home = (InquiryFragment) f;
        }
    }

    /**
     * Returns the first child page of the given type, or fails with the type's simple name so a
     * missing page is easy to spot.
     */
    private <T extends Fragment> T child(Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Linear scan by substring that returns -1 when absent; each Rows.text call lays the list out
     * again, so a scan costs one layout per row checked.
     */
    private static int find(RecyclerView list, String text) {
        for (int i = 0; i < Rows.count(list); i++) {
            if (Rows.text(list, i).contains(text)) return i;
        }
        return -1;
    }

    /**
     * The clicked view must start an activity, since the result is whatever main started next.
     */
    private Intent click(int id) {
        home.getView().findViewById(id).performClick();
        return AppStart.next(main);
    }

    @Test
    public void showsCardsAndLatestAndHottestInquiries() throws Exception {
        View view = home.getView();
        // Polls because the header label is filled only after the page loads.
        TestUsers.waitFor(() -> "我要问事".equals(((TextView) view.findViewById(R.id.tv_inquiry_release)).getText().toString()));
        assertEquals("问事回顾", ((TextView) view.findViewById(R.id.tv_inquiry_look_back_title)).getText().toString());

        RecyclerView latest = (RecyclerView) child(LatestIssueFragment.class).getScrollableView();
        TestUsers.waitFor(() -> find(latest, "小区门口路灯不亮怎么办？") >= 0);
        int newer = find(latest, "公交线路调整了吗？");
        // Newest first means a smaller index: with the bus-route row at 0 and the streetlight row
        // at 3, 0 < 3 passes.
        assertTrue("newest first", newer >= 0 && newer < find(latest, "小区门口路灯不亮怎么办？"));

        ((ViewPager) view.findViewById(R.id.inquiryViewpager)).setCurrentItem(1);
        // Idles so the second page is settled before child() looks up the hottest fragment.
        AppStart.idle(1);
        RecyclerView hottest = (RecyclerView) child(HottestInquiryFragment.class).getScrollableView();
        TestUsers.waitFor(() -> Rows.count(hottest) >= 2);
        assertTrue("most popular first", find(hottest, "小区门口路灯不亮怎么办？") < find(hottest, "公交线路调整了吗？"));

        Intent web = click(R.id.inquiry_rl_release);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The release banner opens a web page whose URL is the backend's web prefix plus
        // "/app/news".
        assertEquals(AppStart.backend().webPrefix() + "/app/news", web.getStringExtra(BaseWebActivity.WEB_URL));
        assertEquals(InquiryLookBackActivity.class.getName(), click(R.id.inquiry_rl_look_back).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), click(R.id.iv_inquiry_search).getComponent().getClassName());
        // a guest is sent to log in before publishing
        assertEquals(LoginActivity.class.getName(), click(R.id.floatingActionButton).getComponent().getClassName());
    }

    @Test
    public void opensAnInquiryAndDropsItsRowWhenDeleted() throws Exception {
        RecyclerView latest = (RecyclerView) child(LatestIssueFragment.class).getScrollableView();
        TestUsers.waitFor(() -> find(latest, "公交线路调整了吗？") >= 0);
        // the page's load fills the list first; the tab's own loads of it may land later and fill it again
        AppStart.settle();
        // Position and count are read only after settle, so a late reload cannot shift them.
        int position = find(latest, "公交线路调整了吗？");
        int before = Rows.count(latest);
        Rows.row(latest, position).performClick();
        Intent detail = AppStart.next(main);
        assertEquals(InquiryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent must carry this row's fixture inquiry id, 702, as the parent id.
        assertEquals(702, detail.getIntExtra(InquiryDetailActivity.INQUIRY_PARENT_ID, 0));

        // Hands the detail screen's RESULT_OK back to main; the tab answers by removing the opened
        // row, so the count drops by exactly one.
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, new Intent());
        AppStart.idle(1);
        assertEquals(before - 1, Rows.count(latest));
        assertEquals(-1, find(latest, "公交线路调整了吗？"));
    }
}

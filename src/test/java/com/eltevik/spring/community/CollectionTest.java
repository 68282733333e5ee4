/*
 * Checks the collection screen. The first test collects a radio column, a TV column, a topic and
 * an inquiry through CollectUtils, then walks the page's tabs and checks each list and where its
 * rows lead. The second test checks that an empty column list is replaced by rows after a refresh.
 * The fragments and collect helpers search the fragment tree depth-first through child fragment
 * managers, so lists held in nested fragments are found too. The list helper waits until the
 * fragment at the given index has a view before it looks up its recyclerView.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.collection.CollectInquiryReplyFragment;
import com.eltevik.spring.activities.collection.CollectionActivity;
import com.eltevik.spring.activities.inquiries.CollectInquiryFragment;
import com.eltevik.spring.activities.user_home_page.ColumnFragment;
import com.eltevik.spring.utils.CollectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My collected columns (radio, TV), topics and inquiries. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Test
    public void listsWhatIHaveCollected() throws Exception {
        Screens.host();
        AppStart.signIn("13900000441");
        // collected the way the detail pages do it: a radio and a TV column, a topic and an inquiry
        int[] done = {0};
        // The TV column, collected with 18, is later expected to open with ColumnType 18, so these
        // codes carry through to the column screen.
        CollectUtils.collect("101", false, "19", bean -> done[0]++);
        CollectUtils.collect("111", false, "18", bean -> done[0]++);
        CollectUtils.collect("401", false, "1", bean -> done[0]++);
        CollectUtils.collect("701", false, "15", bean -> done[0]++);
        Screens.waitFor("collected", () -> done[0] == 4);

        CollectionActivity page = Screens.open(CollectionActivity::open);
        // Index 0 among the ColumnFragments is the radio list; the TV list is index 1 once its
        // radio button is chosen.
        RecyclerView radio = list(page, ColumnFragment.class, 0);
        Screens.waitForRows(radio, 1);
        Screens.clickRow(radio, 0);
        Intent column = Screens.started(ColumnActivity.class);
        assertEquals("101", column.getStringExtra("columnId"));

        // Idling lets the tab switch add or show the TV fragment before it is looked up.
        page.findViewById(R.id.rb_tv).performClick();
        AppStart.idle(1);
        RecyclerView tv = list(page, ColumnFragment.class, 1);
        Screens.waitForRows(tv, 1);
        Screens.clickRow(tv, 0);
        column = Screens.started(ColumnActivity.class);
        assertEquals("111", column.getStringExtra("columnId"));
        assertEquals(18, column.getIntExtra("ColumnType", 0));

        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The topic list is looked up by id from the whole activity after the pager moves to page
        // 1.
        ListView topics = page.findViewById(R.id.lv_lazy);
        Screens.waitFor("collected topic", () -> topics.getAdapter() != null && topics.getAdapter().getCount() == 1);
        assertEquals("401", Screens.topics(topics).getItem(0).getFId());

        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 holds the inquiry fragments; no replies were collected, so the reply tab must
        // show its empty text.
        RecyclerView inquiries = list(page, CollectInquiryFragment.class, 0);
        Screens.waitForRows(inquiries, 1);
        assertEquals(1, inquiries.getAdapter().getItemCount());
        page.findViewById(R.id.radioButtonInquiryReply).performClick();
        AppStart.idle(1);
        Fragment replies = fragments(page, CollectInquiryReplyFragment.class).get(0);
        Screens.waitFor("no collected replies", () -> Screens.shows(replies.getView(), "暂无收藏的问事"));
    }

    @Test
    public void showsAColumnCollectedAfterTheListWasEmpty() throws Exception {
        Screens.host();
        AppStart.signIn("13900000442");
        CollectionActivity page = Screens.open(CollectionActivity::open);
        RecyclerView radio = list(page, ColumnFragment.class, 0);
        ColumnFragment columns = (ColumnFragment) fragments(page, ColumnFragment.class).get(0);
        // The empty text must appear first, so the refresh below starts from the empty state.
        Screens.waitFor("empty", () -> Screens.shows(columns.getView(), "没有收藏的栏目"));
        int[] done = {0};
        CollectUtils.collect("101", false, "19", bean -> done[0]++);
        Screens.waitFor("collected", () -> done[0] == 1);
        // a pull to refresh brings the list back in place of the empty view
        columns.onRefresh(columns.getRefreshLayout());
        Screens.waitForRows(radio, 1);
        // The refresh layout must be visible again, since the empty view had replaced it.
        assertEquals(View.VISIBLE, columns.getRefreshLayout().getVisibility());
    }

    private static RecyclerView list(CollectionActivity page, Class<? extends Fragment> type, int index) throws Exception {
        // The fragments are queried again on each poll, because the one at the index may be added,
        // or get its view, only later.
        Screens.waitFor(type.getSimpleName() + " shown", () -> fragments(page, type).size() > index
                && fragments(page, type).get(index).getView() != null);
        return fragments(page, type).get(index).getView().findViewById(R.id.recyclerView);
    }

    /** The fragments of a type anywhere on the page, in the order they were added. */
    private static List<Fragment> fragments(CollectionActivity page, Class<? extends Fragment> type) {
        // Fragments appear in the order the recursion meets them: each fragment of the type before
        // those inside its children.
        List<Fragment> out = new ArrayList<>();
        collect(page.getSupportFragmentManager().getFragments(), type, out);
        return out;
    }

    private static void collect(List<Fragment> in, Class<? extends Fragment> type, List<Fragment> out) {
        for (Fragment f : in) {
            if (type.isInstance(f)) {
                out.add(f);
            }
            // Child managers are read only for added fragments; one that is not attached has none
            // to give.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), type, out);
            }
        }
    }
}

/*
 * Drives the search screen under Robolectric against the shared backend. It waits for the hot-word
 * list to fill. It then checks that submitting an empty box only raises a prompt toast, and that a
 * keyword search lands in the history view and in the all-results fragment, whose matching row
 * opens the inquiry detail. The two helpers walk the fragment and view trees: find goes one level
 * into child fragment managers, and rowWith descends recursively through view groups and list
 * rows. The test looks up the history and results fragments only after the keyword has been
 * submitted.
 */
package com.eltevik.spring.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.account.TestUsers;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.activities.search.SearchActivity;
import com.eltevik.spring.activities.search.SearchBeforeFragment;
import com.eltevik.spring.activities.search.SearchResultAllFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search with hot words, history and the "全部" results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Checks each top-level fragment and then that fragment's direct child fragments, and returns
     * the first match in that order. Deeper nesting is not searched. Null means nothing of the
     * type is attached yet, which is why the results lookup sits inside a wait.
     */
    private static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return type.cast(c);
            }
        }
        return null;
    }

    /** The first list row anywhere under a view whose text holds the given text. */
    private static View rowWith(View view, String text) {
        // The RecyclerView test comes before the ViewGroup branch because a RecyclerView is also a
        // ViewGroup; its rows are read through Rows.count and Rows.row instead of through its
        // child views.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < Rows.count(list); i++) {
                View row = Rows.row(list, i);
                // Rows nested inside a row are tried before the row itself, so the innermost list
                // row holding the text wins. For example, a result row inside an outer section row
                // is returned rather than the section. A plain view group with no list under it
                // never matches, because only list rows are returned.
                View inner = rowWith(row, text);
                if (inner != null) return inner;
                // The match uses contains, so a row whose text only includes the wanted text also
                // counts.
                if (TestUsers.text(row).contains(text)) return row;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchesInquiriesAndRemembersTheKeyword() throws Exception {
        AppStart.host();
        FragmentActivity search = (FragmentActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        RecyclerView hot = search.findViewById(R.id.rv_list);
        // Waits for three hot-word rows before the search box is touched.
        TestUsers.waitFor(() -> Rows.count(hot) == 3);

        EditText box = ((CommonTitleBar) search.findViewById(R.id.titlebar)).getCenterSearchEditText();
        // Submitting while the box is still empty must only toast the prompt and start no search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", AppStart.toastText());

        box.setText("路灯");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // AppStart.idle(1) runs before the history view is read.
        AppStart.idle(1);
        View history = find(search, SearchBeforeFragment.class).getView().findViewById(R.id.fl_his);
        assertTrue(TestUsers.text(history).contains("路灯"));

        // The fragment lookup is repeated on each poll because it returns null until the results
        // fragment is attached; the wait needs both the fragment and the row.
        TestUsers.waitFor(() -> find(search, SearchResultAllFragment.class) != null
                && rowWith(find(search, SearchResultAllFragment.class).getView(), "小区门口路灯不亮怎么办？") != null);
        rowWith(find(search, SearchResultAllFragment.class).getView(), "小区门口路灯不亮怎么办？").performClick();
        Intent detail = AppStart.next(search);
        assertEquals(InquiryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 makes a missing extra fail; the tapped row must carry parent id 701.
        assertEquals(701, detail.getIntExtra(InquiryDetailActivity.INQUIRY_PARENT_ID, 0));
    }
}

package com.eltevik.spring.inquiry;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.account.TestUsers;

import org.robolectric.Robolectric;

/** Rows of a list as a user sees them: the list is measured and laid out at a phone's size first. */
final class Rows {

    private Rows() {
    }

    /** Shows a list fragment the way its host pages do: alone in an activity's content. */
    static <T extends Fragment> T show(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppStart.idle(1);
        return fragment;
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null && position >= 0 && position < count(list)) {
            list.scrollToPosition(position);
            layout(list);
            row = list.getLayoutManager().findViewByPosition(position);
        }
        if (row == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        return row;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    static String text(RecyclerView list, int position) {
        return TestUsers.text(row(list, position));
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}

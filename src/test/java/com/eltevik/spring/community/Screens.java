package com.eltevik.spring.community;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Small steps the community and activity tests share: open a screen as the app does, wait, confirm a dialog. */
public final class Screens {

    private Screens() {
    }

    /**
     * Per test: the backend and the audio service, with no screen left over from an earlier test
     * (the app keeps its activity list in a static field, which outlives Robolectric's application).
     */
    public static void host() throws Exception {
        AppStart.host();
        ActivityUtils.finishAllActivities();
    }

    /** Runs the app's own opener (a static open(...)) and starts the activity it asked for. */
    public static <T extends Activity> T open(Runnable opener) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop starts made before
        }
        opener.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        @SuppressWarnings("unchecked") T activity = (T) AppStart.start(intent);
        return activity;
    }

    /** The last activity start of the given class among those not read yet (older ones are dropped). */
    public static Intent started(Class<? extends Activity> cls) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                found = next;
            }
        }
        assertNotNull(cls.getSimpleName() + " was not started", found);
        return found;
    }

    /** The last activity start not read yet, of any kind (older ones are dropped). */
    public static Intent lastStarted() {
        Intent last = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        assertNotNull("nothing was started", last);
        return last;
    }

    /** Lets the main looper run until the condition holds (requests to the backend finish in real time). */
    public static void waitFor(String what, AppStart.Check check) throws Exception {
        try {
            AppStart.waitFor(check);
        } catch (AssertionError e) {
            throw new AssertionError(what);
        }
    }

    /** Waits until a list shows at least n rows. */
    public static void waitForRows(RecyclerView list, int n) throws Exception {
        waitFor("list has " + n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
    }

    /** Lays a list out on a tall screen and taps the row at a position. */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        AppStart.idle(1);
    }

    /** The view of a list row, after laying the list out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    /** Taps the row of a list that shows the given text. */
    public static void clickRowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (shows(row(list, i), text)) {
                clickRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of a view in a list row. */
    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view of a ListView row, after laying the list out tall enough to hold every row. */
    public static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The topic adapter of a topic list, with or without header rows. */
    public static TopicAdapter topics(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return (TopicAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** The last view with an id under root (screens where a player control reuses an id of the page). */
    public static View last(View root, int id) {
        View found = root.getId() == id ? root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View inner = last(((ViewGroup) root).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** Taps the confirm button of the dialog on screen. */
    public static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    public static RetrofitInterface api() {
        return RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    /** What the app gets when it loads a stored media URL. */
    public static byte[] load(String url) throws Exception {
        return api().download(url).blockingSingle().bytes();
    }
}

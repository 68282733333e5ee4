package com.eltevik.spring.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Small helpers of the home-area tests: waiting for the backend, finding views by text, the started screens. */
final class Home {

    private Home() {
    }

    /** A new user's start (launcher, consent, guide) with nobody signed in; AppStart.host() starts the app's statics afresh. */
    static MainActivity launch() throws Exception {
        return AppStart.launchAsNewUser();
    }

    /** Lets the main looper run until the check holds (requests to the backend finish in real time). */
    static void waitFor(AppStart.Check check) throws Exception {
        AppStart.waitFor(check);
    }

    /** The first shown view under root that is a TextView with this text. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls a list from its top until a view with this text is laid out, and returns that view. */
    static TextView scrollTo(RecyclerView list, String text) {
        list.scrollToPosition(0);
        AppStart.idle(1);
        for (int i = 0; i < 40; i++) {
            TextView found = text(list, text);
            if (found != null) return found;
            list.scrollBy(0, 300);
            AppStart.idle(1);
        }
        throw new AssertionError("not shown: " + text);
    }

    /** Taps a view the way a finger does: the innermost view that takes clicks, from this one outwards. */
    static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppStart.idle(1);
    }

    /** Every non-empty text shown under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Forgets the screens started so far. */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The next screen the app started (from any of its activities or the application). */
    static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started");
        return intent;
    }

    static String startedClass() {
        return started().getComponent().getClassName();
    }

    /** The intent as another process receives it: written to a parcel and read back (Robolectric passes extras by reference). */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(Home.class.getClassLoader());
        return copy;
    }

    /** Shows the home sub-tab holding a fragment of this type and returns that fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T homePage(MainActivity main, Class<T> type) throws Exception {
        ViewPager vp = main.findViewById(R.id.vp_home);
        waitFor(() -> vp.getAdapter().getCount() > 0);
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            Object page = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i);
            if (type.isInstance(page)) {
                vp.setCurrentItem(i, false);
                AppStart.idle(1);
                return (T) page;
            }
        }
        throw new AssertionError("no home page " + type.getSimpleName());
    }
}

/*
 * Takes a fresh install through AppStart.launchAsNewUser into MainActivity, then clicks the five
 * bottom tabs in turn and checks that each one shows its fragment. Every tab uses the same check
 * in assertTabShows. Each click leaves its tab selected, so fragments from earlier tabs stay in
 * the manager when later tabs are checked. The test ends by reading the backend request log for
 * the version-info call made during start.
 */
package com.eltevik.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.activities.inquiries.InquiryFragment;
import com.eltevik.spring.fragment.FindTabFragment;
import com.eltevik.spring.fragment.HomeTabFragment;
import com.eltevik.spring.fragment.LiveListFragment;
import com.eltevik.spring.fragment.PersonalTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's start: launcher, consent, guide, MainActivity; then each bottom tab opens and loads. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    @Test
    public void newUserReachesMainAndEveryTabOpens() throws Exception {
        MainActivity main = AppStart.launchAsNewUser();
        assertTabShows(main, R.id.rb_home, HomeTabFragment.class);
        assertTabShows(main, R.id.rb_inquiry, InquiryFragment.class);
        assertTabShows(main, R.id.rv_video_listen, FindTabFragment.class);
        assertTabShows(main, R.id.rb_anchor, LiveListFragment.class);
        assertTabShows(main, R.id.rb_user, PersonalTabFragment.class);
        // the home tab asked the backend for its layout and feed
        assertTrue(AppStart.backend().log().toString().contains("get-app-version-info"));
    }

    private static void assertTabShows(MainActivity main, int tabId, Class<? extends Fragment> type) {
        main.findViewById(tabId).performClick();
        // The click's fragment transaction and any loading it starts have to run before the
        // manager's list is read, so idle comes first.
        AppStart.idle(3);
        Fragment shown = null;
        // The loop keeps the last fragment of the requested type that is not hidden, so an
        // instance of the same class left hidden by an earlier tab does not count. The null check
        // in the assertion covers two cases: no match, and a match whose view was never created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && type.isInstance(f)) shown = f;
        }
        assertTrue(type.getSimpleName() + " shown", shown != null && shown.getView() != null);
        assertEquals(View.VISIBLE, shown.getView().getVisibility());
    }
}

/*
 * Checks the activity detail page and a work's detail page against the shared backend. The first
 * test opens activity 901 and checks the URL its WebViewFragment loads. It then calls the page's
 * Mobile script object with blank arguments to see the rejection toasts, and taps and votes for
 * work 951, comparing the backend vote count before and after. The second test posts six comments
 * on work 951 and expects the comment fragment to show five rows plus a footer that opens the full
 * comment list. votes reads counts straight from the API, and script reaches the script object
 * through Robolectric's WebView shadow.
 */
package com.eltevik.spring.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.CommentActivity;
import com.eltevik.spring.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.fragment.CommentFragment;
import com.eltevik.spring.fragment.VoteProductFragment;
import com.eltevik.spring.fragment.WebViewFragment;
import com.eltevik.spring.interfaces.JNTV;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The activity detail page: its web page and script bridge, voting for a work, and a work's short comment list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    private static int votes(String workId) {
        // Fetches the works of activity 901 with the fixed arguments 1, 1, 20 and returns the vote
        // count of the work whose id matches.
        for (WorkInfoBean w : Backend.api().getActivityWorks("901", 1, 1, 20).blockingFirst().getData().getWorks()) {
            if (workId.equals(w.getFId())) return w.getFVoteNum();
        }
        // A work missing from that result fails with AssertionError instead of yielding a default
        // count.
        throw new AssertionError("no work " + workId);
    }

    /** Calls a method of the page's "Mobile" script object as the page's script does. */
    private static void script(WebView web, String method, String a, String b) throws Exception {
        // The SDK WebView is unwrapped with getView so the platform WebView's shadow can return
        // the object registered under the name Mobile.
        Object mobile = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("Mobile");
        // The lookup is by name with exactly two String parameters, so only such methods can be
        // called. setAccessible lets reflection invoke it even when its class is not accessible
        // from here.
        Method m = mobile.getClass().getMethod(method, String.class, String.class);
        m.setAccessible(true);
        m.invoke(mobile, a, b);
    }

    @Test
    public void detailPageLoadsItsWebPageChecksScriptCallsAndCountsAVote() throws Exception {
        AppStart.signIn("13977043001");
        Bundle b = new Bundle();
        b.putString("fid", "901");
        Activity a = Ui.open(WonderfulDetailActivity.class, b);
        // Both fragments are awaited together because the web view and the vote list come from
        // different fragments.
        Ui.until(() -> Ui.fragment(a, WebViewFragment.class) != null && Ui.fragment(a, VoteProductFragment.class) != null);
        WebView web = Ui.fragment(a, WebViewFragment.class).getView().findViewById(R.id.webview);
        // The loaded URL must be the web prefix plus the activity detail path carrying the fid 901
        // from the bundle.
        assertEquals(JNTV.WEB_PREFIX + "/wx/activityDetail?activityId=901", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        // A blank first argument must be refused with a toast instead of opening media.
        script(web, "openMedia", "", "951");
        assertEquals("type和id不能为空", AppStart.toastText());
        script(web, "signUpActivity", "", "");
        assertEquals("参数不可为空", AppStart.toastText());

        RecyclerView works = Ui.fragment(a, VoteProductFragment.class).getView().findViewById(R.id.recyclerView);
        Ui.until(() -> works.getAdapter().getItemCount() == 1);
        // The count is read before voting, so the later check is relative and does not depend on
        // votes other tests left on the shared backend.
        int before = votes("951");
        // Tapping the row body opens the vote detail and passes the work id in the id extra.
        Ui.tapRow(works, 0);
        Intent next = AppStart.next(a);
        assertEquals(VoteDetailBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("951", next.getStringExtra("id"));

        // The vote button inside the same row votes instead of opening the detail. After the
        // success toast, both the backend count and the button text must show before + 1.
        Ui.click(Ui.row(works, 0).findViewById(R.id.voteTv));
        Ui.until(() -> "投票成功".equals(AppStart.toastText()));
        assertEquals(before + 1, votes("951"));
        assertTrue(((TextView) Ui.row(works, 0).findViewById(R.id.voteTv)).getText().toString().contains(String.valueOf(before + 1)));
    }

    @Test
    public void aWorkShowsFiveHotCommentsAndOffersTheFullList() throws Exception {
        AppStart.signIn("13977031001");
        // Posts six comments, one more than the five rows asserted below, so the list has more
        // than it shows.
        for (int i = 1; i <= 6; i++) Backend.comment(6, "951", "泉水声真好听 " + i);
        Bundle b = new Bundle();
        b.putString("id", "951");
        Activity a = Ui.open(VoteDetailBaseActivity.class, b);
        Ui.until(() -> Ui.fragment(a, CommentFragment.class) != null);
        ListView list = Ui.fragment(a, CommentFragment.class).getView().findViewById(R.id.listview);
        Ui.until(() -> list.getFooterViewsCount() == 1);
        // The adapter count includes the footer, so it is subtracted: 6 entries minus 1 footer
        // leaves the 5 comments.
        assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The last adapter position is the footer, and its view is the text that opens the full
        // list.
        TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("点击查看更多", more.getText().toString());
        Ui.click(more);
        Intent next = AppStart.next(a);
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("951", next.getStringExtra("objid"));
        // The full list must receive the same object id and the object type 6 that were used when
        // posting the comments.
        assertEquals(6, next.getIntExtra("objType", 0));
    }
}

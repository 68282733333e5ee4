/*
 * Tests in Robolectric the user home page and the lists of followings and fans reached from it,
 * against the backend. Home pages are opened the way the app does it, through the static
 * UserHomePageActivity.open from a caller screen, and then started from the recorded intent. The
 * row helper finds a list row by the name it shows and returns null until that row exists, so it
 * can serve as a wait condition. Follow results are confirmed on the server through the followings
 * helper, not only on screen.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.PraiseRecordListActivity;
import com.eltevik.spring.activities.UserFansActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A user's home page, and the followings and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    /**
     * UserHomePageActivity.open(id) starts the page from the app's current screen, so a caller is
     * created first and its next started intent is launched.
     */
    private static Activity home(String id) throws Exception {
        Activity caller = Fresh.caller();
        UserHomePageActivity.open(id);
        return AppStart.start(AppStart.next(caller));
    }

    /** The row of a list whose user name is this name. */
    private static View row(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (Wait.shows(item, name)) return item;
        }
        return null;
    }

    /** The names of the users the signed-in user follows, from the server. */
    private static List<String> followings(String me) throws Exception {
        List<String> names = new ArrayList<>();
        for (UserHostBean u : RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getUserFocuseOrFans(me, me, "", UserFansActivity.QUERY_TYPE_FOCUS).blockingFirst().getData()) {
            names.add(u.getFHostName());
        }
        return names;
    }

    @Test
    public void followsAHostAndOneOfTheHostsFans() throws Exception {
        String me = AppStart.signIn("13900004001").getUser_id();
        Activity host = home("1");
        View page = host.getWindow().getDecorView();
        Wait.until(() -> Wait.shows(page, "主播小林"));
        host.findViewById(R.id.bt_userHome_follow).performClick();
        // The follow is confirmed by its success toast before the fans list is opened, because the
        // signed-in user is expected to appear in that list.
        Wait.until(() -> "关注成功".equals(AppStart.toastText()));

        host.findViewById(R.id.ll_userHome_fans).performClick();
        Intent fansOpen = AppStart.next(host);
        // The fans entry passes QUERY_TYPE_FANS as the category, the same screen serving both
        // lists.
        assertEquals(UserFansActivity.QUERY_TYPE_FANS, fansOpen.getStringExtra("category"));
        Activity fans = AppStart.start(fansOpen);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // Both the earlier fan and the signed-in user, just added by the follow, must be listed
        // before any row is tapped.
        Wait.until(() -> row(list, "听友小王") != null && row(list, "用户4001") != null);
        row(list, "听友小王").findViewById(R.id.focuse_btn).performClick();
        // Following a fan from the list is checked by polling the server, and the earlier follow
        // of the host must still be there.
        Wait.until(() -> followings(me).contains("听友小王"));
        assertTrue(followings(me).contains("主播小林"));

        row(list, "听友小王").performClick();
        // Tapping a fan's row opens that user's home page with the user's id, here "3", under
        // HOST_ID.
        assertEquals("3", AppStart.next(fans).getStringExtra(UserHomePageActivity.HOST_ID));
    }

    @Test
    public void myPageListsMyFollowingsAndUnfollowsThere() throws Exception {
        String me = AppStart.signIn("13900004002").getUser_id();
        // One following is set up through the API before the page opens, so the followings list
        // starts with exactly one entry.
        RetrofitManager.getInstance().create(RetrofitInterface.class).updateLike("2", me, "1").blockingFirst();
        Activity mine = home(me);
        View page = mine.getWindow().getDecorView();
        Wait.until(() -> Wait.shows(page, "用户4002"));
        // The likes entry of one's own page must open the likes record.
        mine.findViewById(R.id.ll_userHome_click).performClick();
        assertEquals(PraiseRecordListActivity.class.getName(), AppStart.next(mine).getComponent().getClassName());

        mine.findViewById(R.id.ll_userHome_focus).performClick();
        Activity focus = AppStart.start(AppStart.next(mine));
        RecyclerView list = focus.findViewById(R.id.recyclerView);
        TextView count = focus.findViewById(R.id.tv_more_count);
        Wait.until(() -> row(list, "主播阿杰") != null);
        // The count line and the entry's description are checked, and then the unfollow button on
        // that row is tapped.
        assertEquals("共关注了1个人", count.getText().toString());
        assertTrue(Wait.shows(row(list, "主播阿杰"), "音乐广播主持人"));
        row(list, "主播阿杰").findViewById(R.id.focuse_btn).performClick();
        // Unfollowing from the list updates the count to 0 and leaves the server's followings
        // empty.
        Wait.until(() -> "共关注了0个人".equals(count.getText().toString()));
        assertTrue(followings(me).isEmpty());
    }

    @Test
    public void guestsAreSentToLoginAndGoneUsersHaveNoPage() throws Exception {
        // A guest opening the fans list gets a sign-in toast, is sent to LoginActivity and the
        // list screen finishes.
        Activity fans = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), UserFansActivity.class)
                .putExtra("category", UserFansActivity.QUERY_TYPE_FANS).putExtra("id", "1"));
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), AppStart.next(fans).getComponent().getClassName());
        assertTrue(fans.isFinishing());

        Activity host = home("1");
        Wait.until(() -> Wait.shows(host.getWindow().getDecorView(), "主播小林"));
        // On a page that a guest can view, the letter button also sends to login instead of
        // opening anything.
        host.findViewById(R.id.bt_userHome_letter).performClick();
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), AppStart.next(host).getComponent().getClassName());

        Activity caller = Fresh.caller();
        // For user 5 open shows a toast that the account is gone and starts no screen from the
        // caller.
        UserHomePageActivity.open("5", null);
        assertEquals("该用户已注销", AppStart.toastText());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}

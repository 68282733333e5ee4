/*
 * Drives the main screen under Robolectric through two bottom tabs: the live tab and the
 * personal-centre tab. On the live tab, the list is read through LiveAdapter, and its first row is
 * tapped once as a guest and once after AppStart.signIn. The personal-centre tab is checked before
 * and after sign-in. Each test starts from Home.launch and calls Home.clearStarted before the taps
 * it checks, so Home.startedClass or Home.started reflects what those taps opened. The click
 * helper pairs every tap with AppStart.idle(1), and tab finds a fragment's view by its type among
 * the support fragment manager's fragments.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserFansActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.activities.setting.SettingActivity;
import com.eltevik.spring.activities.topic.MyTopicActivity;
import com.eltevik.spring.adapter.LiveAdapter;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.fragment.LiveListFragment;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The live tab's list and rooms, and the personal centre for a guest and a user. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndUserTabsTest {

    @Test
    public void liveTabListsTopOpenThenEndedLivesAndOpensARoomOnlyWhenSignedIn() throws Exception {
        MainActivity main = Home.launch();
        main.findViewById(R.id.rb_anchor).performClick();
        AppStart.idle(1);
        RecyclerView list = tab(main, LiveListFragment.class).findViewById(R.id.recyclerView);
        // The list fills from the backend after the tab is shown, so the test holds until at least
        // three rows exist: the pinned live plus at least one open and one ended one.
        Home.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data rather than the child views, so rows that are not
        // laid out yet are still covered.
        for (LiveBean live : ((LiveAdapter) list.getAdapter()).getDatas()) names.add(live.getFName());
        // the pinned live first, then the open ones, then the ended ones
        assertEquals("午间热线直播间", names.get(0));
        // indexOf returns -1 for an absent name, so the > 0 check also proves "音乐现场" is present
        // and is not first; the whole list is the failure message.
        assertTrue(names.toString(), names.indexOf("音乐现场") > 0 && names.indexOf("音乐现场") < names.indexOf("城市夜话回放"));
        // The first laid-out child must show the same name as the first datum, which ties the
        // visible order to the adapter order.
        assertEquals("午间热线直播间", ((TextView) list.getChildAt(0).findViewById(R.id.activityName)).getText().toString());

        // Cleared so that the guest tap's started activity is the one read next.
        Home.clearStarted();
        list.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), Home.startedClass());

        // After sign-in, the same row must open the room instead of login; two idle passes run
        // before the second tap.
        LoginUserEntity user = AppStart.signIn("13720000231");
        AppStart.idle(2);
        list.getChildAt(0).performClick();
        Intent room = Home.started();
        assertEquals(FullScreenActivity.class.getName(), room.getComponent().getClassName());
        // The room URL must end with live id 1001 and the signed-in user's id, e.g.
        // ".../wx/liveRoomIndex?liveId=1001&userId=" followed by that id; the URL itself is the
        // failure message.
        assertTrue(room.getStringExtra("url"), room.getStringExtra("url").endsWith("/wx/liveRoomIndex?liveId=1001&userId=" + user.getUser_id()));
    }

    @Test
    public void personalCentreAsksAGuestToSignInAndShowsTheUsersCard() throws Exception {
        MainActivity main = Home.launch();
        click(main, R.id.rb_user);
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_unlogin_name)).getText().toString());
        Home.clearStarted();
        click(main, R.id.rl_user_unlogin);
        assertEquals(LoginActivity.class.getName(), Home.startedClass());
        // With no user, the topic entry also leads to login, just like the guest card.
        click(main, R.id.tv_user_topic);
        assertEquals(LoginActivity.class.getName(), Home.startedClass());
        click(main, R.id.tv_user_download);
        assertEquals("此功能还在开发中", AppStart.toastText());

        LoginUserEntity user = AppStart.signIn("13720000241");
        // A call made straight through the API with the new user's id; blockingFirst waits for its
        // first emission, after which the tab's tv_focus_num is expected to read "1".
        RetrofitManager.getInstance().create(RetrofitInterface.class).updateLike("1", user.getUser_id(), "1").blockingFirst();
        // Leaving for the home tab and coming back shows the personal-centre tab again, and the
        // wait below holds until the count has updated.
        click(main, R.id.rb_home);
        click(main, R.id.rb_user);
        TextView follows = main.findViewById(R.id.tv_focus_num);
        Home.waitFor(() -> "1".equals(follows.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login_user).getVisibility());
        assertEquals(user.getUser_nickname(), ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        click(main, R.id.rl_login_user);
        assertEquals(UserHomePageActivity.class.getName(), Home.startedClass());
        click(main, R.id.ll_user_focuse);
        assertEquals(UserFansActivity.class.getName(), Home.startedClass());
        click(main, R.id.tv_user_topic);
        assertEquals(MyTopicActivity.class.getName(), Home.startedClass());
        ListView menu = main.findViewById(R.id.lv_user_menu);
        // getView builds the row view that performItemClick needs; position and id are both 2, the
        // entry this test expects to open the settings screen.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertEquals(SettingActivity.class.getName(), Home.startedClass());
    }

    /** A tap, then the moment before the next one (taps through ButterKnife are debounced until the looper runs). */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        AppStart.idle(1);
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test with
     * an AssertionError when none is attached.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}

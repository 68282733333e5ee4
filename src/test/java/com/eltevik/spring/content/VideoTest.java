/*
 * Exercises the short-video player and the inquiry video screen. ShortVideoPlayActivity is started
 * with a list fetched through getVideoTopicList. Pager pages are found by the position stored in
 * each child's ShortVideoAdapter.ViewHolder tag, and a page counts as playing when its container's
 * first child is a MyVideoView. The tests check that swiping moves playback, that a like updates
 * the counter and the server, that a guest's like is refused, and that mobile data with the
 * preference off shows the offline overlay until retry. Setup uses Fresh.agreed() instead of
 * Fresh.host().
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShortVideoPlayActivity;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.views.MyVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Swiping through short videos, and playing an inquiry video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The application context, used to reach ConnectivityManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Fresh.agreed();
    }

    /** The newest short videos, as the short-video tab loads them. */
    private static ArrayList<VideoInfoBean> videos() {
        List<VideoInfoBean> list = RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getVideoTopicList("", "", 20).blockingFirst().getData();
        // The list is copied into an ArrayList because ShortVideoPlayActivity.start takes one.
        return new ArrayList<>(list);
    }

    private Activity player(ArrayList<VideoInfoBean> list) throws Exception {
        Activity tab = Fresh.caller();
        ShortVideoPlayActivity.start(tab, 0, list, true);
        return AppStart.start(AppStart.next(tab));
    }

    /** The page of the pager showing a position. */
    private static View page(ViewPager pager, int position) {
        // ViewPager children are not kept in position order, so the page is matched by its
        // holder's position. A position with no page fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((com.eltevik.spring.adapter.ShortVideoAdapter.ViewHolder) child.getTag()).mPosition == position) return child;
        }
        throw new AssertionError("no page " + position);
    }

    private static boolean playsIn(View page) {
        ViewGroup container = page.findViewById(R.id.container);
        // The video view is expected to sit only in the active page's container, so its presence
        // marks the playing page.
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof MyVideoView;
    }

    @Test
    public void swipesToTheNextVideoAndLikesIt() throws Exception {
        AppStart.signIn("13900003401");
        // a second short video, so there is one to swipe to
        HashMap<String, String> query = new HashMap<>();
        // A type 3 topic with a video URL is posted so that at least two short videos exist to
        // swipe between.
        RetrofitManager.getInstance().create(RetrofitInterface.class).postTopic(RequestBody.create(MediaType.parse("application/json"),
                "{\"fTextContent\":\"泉边小视频\",\"fVideoContent\":\"" + AppStart.backend().baseUrl().replace("/api/", "")
                        + "/static/video403.wav\",\"fTopicType\":3}"), query).blockingFirst();
        ArrayList<VideoInfoBean> list = videos();
        assertTrue(list.size() >= 2);
        Activity play = player(list);
        ViewPager pager = play.findViewById(R.id.vp_video);
        assertTrue(playsIn(page(pager, 0)));

        pager.setCurrentItem(1);
        // Idling after the swipe gives the player time to move to the new page.
        AppStart.idle(1);
        View second = page(pager, 1);
        assertTrue(playsIn(second));
        // Only one page may hold the video view, so page 0 must have lost it.
        assertFalse(playsIn(page(pager, 0)));

        // The count before the like is kept so the test can wait for exactly one more.
        int likes = list.get(1).fLikeNum;
        second.findViewById(R.id.cb_like).performClick();
        TextView count = second.findViewById(R.id.tv_like_count);
        Wait.until(() -> String.valueOf(likes + 1).equals(count.getText().toString()));
        // The server list is assumed to keep the same order, so index 1 is still the liked video.
        assertTrue(videos().get(1).isPraise);
    }

    @Test
    public void guestsCannotLikeAndMobileDataAsksFirst() throws Exception {
        // Turning the mobile-data preference off while the active network is mobile should make
        // the player show the offline overlay.
        SPUtils.getInstance().put("useMobileDataPlay", false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity play = player(videos());
        ViewPager pager = play.findViewById(R.id.vp_video);
        View offline = play.findViewById(R.id.rl_video_offline);
        assertEquals(View.VISIBLE, offline.getVisibility());
        play.findViewById(R.id.iv_refresh_retry).performClick();
        // Retry must hide the overlay.
        assertEquals(View.GONE, offline.getVisibility());

        CheckBox like = page(pager, 0).findViewById(R.id.cb_like);
        like.performClick();
        assertEquals("请先登录", AppStart.toastText());
        // A refused guest like must leave the checkbox unchecked.
        assertFalse(like.isChecked());
    }

    @Test
    public void playsAnInquiryVideoWithItsTitle() throws Exception {
        String url = AppStart.backend().baseUrl().replace("/api/", "") + "/static/video403.wav";
        Activity inquiry = Fresh.caller();
        // open takes no caller, yet the started intent is still read back through the caller
        // activity as its next intent.
        SmallVideoActivity.open(url, null, "路灯不亮的视频");
        Activity play = AppStart.start(AppStart.next(inquiry));
        MyVideoView video = play.findViewById(R.id.small_video_player);
        // Playback starts asynchronously, so the test waits for it before checking that the title
        // is shown.
        Wait.until(video::isPlaying);
        assertTrue(Wait.shows(play.getWindow().getDecorView(), "路灯不亮的视频"));
    }
}

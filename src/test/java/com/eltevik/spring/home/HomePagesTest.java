/*
 * Exercises three home sub-tabs under Robolectric, each test launching the app as a new user and
 * showing its tab through Home.homePage. The news test waits for the web view to load the
 * backend's news page and calls its WebViewClient directly with a detail link. The short video
 * test opens the player from a grid item, checks that liking and recording need a login, then
 * likes and records once signed in. The activities test checks which event comes first, opens a
 * tapped one, and loads more past the last page.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.NewDetailActivity;
import com.eltevik.spring.activities.ShortVideoPlayActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.fragment.ActivityFragment;
import com.eltevik.spring.fragment.NewsFragment;
import com.eltevik.spring.fragment.ShortVideoListFragment;
import com.eltevik.spring.photo.presenter.WeChatShortVideoPresenter;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The news web tab, the short video grid and the activities list. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @Test
    public void newsTabLoadsTheServersPageAndOpensOtherLinksAsDetails() throws Exception {
        MainActivity main = Home.launch();
        View page = Home.homePage(main, NewsFragment.class).getView();
        // The web view may sit inside the news container, so it is found by a depth-first search.
        WebView web = find(page.findViewById(R.id.web_view_news));
        String news = AppStart.backend().webPrefix() + "/app/news";
        // The page URL is loaded only after the backend answers, so the test waits for the last
        // loaded URL.
        Home.waitFor(() -> news.equals(shadowOf(web).getLastLoadedUrl()));

        WebViewClient client = shadowOf(web).getWebViewClient();
        Home.clearStarted();
        String link = AppStart.backend().webPrefix() + "/app/news/1301";
        // Returning true means the app handled the link itself by starting the detail screen.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        Intent detail = Home.started();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(link, detail.getStringExtra("url"));
        assertEquals("新闻详情", detail.getStringExtra("title"));
    }

    @Test
    public void shortVideosOpenThePlayerAndAreLikedOnlyWhenSignedIn() throws Exception {
        MainActivity main = Home.launch();
        RecyclerView grid = Home.homePage(main, ShortVideoListFragment.class).getView().findViewById(R.id.rv_video);
        Home.waitFor(() -> Home.text(grid, "录音棚小视频") != null);
        // The grid item is the ancestor whose parent is the grid itself.
        View item = Home.text(grid, "录音棚小视频");
        while (item.getParent() != grid) item = (View) item.getParent();
        Home.clearStarted();
        item.performClick();
        Intent play = Home.started();
        assertEquals(ShortVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The index extra selects the tapped video within the passed list.
        ArrayList<VideoInfoBean> videos = play.getParcelableArrayListExtra("video_list");
        assertEquals("录音棚小视频", videos.get(play.getIntExtra("index", -1)).fTextContent);

        TextView like = item.findViewById(R.id.tv_like);
        like.performClick();
        // Signed out, a like only toasts and opens login.
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), Home.startedClass());
        // The record button also requires a login first.
        main.findViewById(R.id.fla_video).performClick();
        assertEquals(LoginActivity.class.getName(), Home.startedClass());

        AppStart.signIn("13720000191");
        // The like label shows that word when the count is zero, otherwise the number; a label of
        // "5" expects "6" after the tap.
        int before = "赞".equals(like.getText().toString()) ? 0 : Integer.parseInt(like.getText().toString());
        like.performClick();
        // The new count appears only after the backend answers the like.
        Home.waitFor(() -> String.valueOf(before + 1).equals(like.getText().toString()));
        main.findViewById(R.id.fla_video).performClick();
        assertEquals(MultiImagePickerActivity.class.getName(), Home.startedClass());

        // the picker's record cell on a first run: allowing camera and microphone opens the recorder
        new WeChatShortVideoPresenter().interceptCameraClick(main, null);
        // homePage returns the same sub-tab's fragment again, which handles the camera request
        // code.
        Home.homePage(main, ShortVideoListFragment.class).onRequestPermissionsResult(ShortVideoListFragment.REQ_CAMERA,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(VideoRecordActivity.class.getName(), Home.startedClass());
    }

    @Test
    public void activitiesListTopOnesFirstAndOpenTheTappedOne() throws Exception {
        MainActivity main = Home.launch();
        RecyclerView list = Home.homePage(main, ActivityFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for at least two events so the first row and a later one both exist.
        Home.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // The top event is expected in row 0.
        assertEquals("城市声音征集", ((TextView) list.getChildAt(0).findViewById(R.id.activityName)).getText().toString());
        // scrollTo scrolls from the top in 300-pixel steps, at most 40 times, and fails if the
        // text never shows.
        View row = Home.scrollTo(list, "听友见面会");
        while (row.getParent() != list) row = (View) row.getParent();
        Home.clearStarted();
        row.performClick();
        Intent detail = Home.started();
        assertEquals(WonderfulDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The event's id travels as the fid extra.
        assertEquals("902", detail.getStringExtra("fid"));

        // loading more past the last page keeps the list as it is
        ActivityFragment feed = Home.homePage(main, ActivityFragment.class);
        int shown = list.getAdapter().getItemCount();
        // Each load-more is settled so its backend answer is applied before the next one and
        // before the count is compared.
        feed.onLoadMore(null);
        AppStart.settle();
        feed.onLoadMore(null);
        AppStart.settle();
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    /**
     * Depth-first search returning the first WebView under root, or null if there is none.
     */
    private static WebView find(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Drives MediaPlayerActivity with and without a URL extra. With a URL, the test waits for the
 * player to reach the playing state, posts a data-warning event, checks that playback pauses and
 * then backs out. Without a URL, it expects a toast and an immediate finish.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MediaPlayerActivity;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.utils.blankj.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A vote entry's video played full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    @Test
    public void playsTheVideoPausesOnTheDataWarningAndReturnsOnBack() throws Exception {
        // The media address is the backend's web prefix with /web replaced by the static file
        // path.
        String url = AppStart.backend().webPrefix().replace("/web", "/static/video403.wav");
        Activity activity = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("URL", url));
        VideoView<?> player = activity.findViewById(R.id.player);
        Ui.waitFor(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);

        SPUtils.getInstance().put("useMobileDataPlay", false);
        // With mobile-data play switched off, this event is expected to pause the video and turn
        // the preference on.
        EventBus.getDefault().post(new PlayRemindEvent(true));
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        assertTrue(SPUtils.getInstance().getBoolean("useMobileDataPlay", false));

        activity.onBackPressed();
        // Going back is expected to set RESULT_OK and finish the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAddressIsReportedAndCloses() throws Exception {
        Activity activity = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class));
        // With no URL extra, the activity is expected to report that it has no address and finish
        // right after starting.
        assertEquals("未获取到播放地址", AppStart.toastText());
        assertTrue(activity.isFinishing());
    }
}

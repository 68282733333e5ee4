/*
 * Tests the short-video screens: recording, previewing a clip, and choosing a cover frame.
 * Robolectric has no camera or decoder, so these screens are started directly from explicit
 * intents. The frame test feeds ShadowMediaMetadataRetriever a duration and ten frames for one
 * fixed path. The preview screen's result depends on whether its intent says the clip was
 * recorded. The chosen cover leaves the frame screen as a PlVideoFrameEvent on the default
 * EventBus. The test catches it with a listener registered only around the save tap.
 */
package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.video.ShortVideoPreviewActivity;
import com.eltevik.spring.activities.video.VideoFrameActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.PlVideoFrameEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Recording (no camera here), previewing a video, choosing a cover frame. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /**
     * A path string only, with no file behind it. The frame test registers metadata and frames for
     * it with the shadow retriever, and the other tests just pass it as an extra.
     */
    private static final String VIDEO = "/sdcard/DCIM/clip.mp4";

    @Before
    public void setUp() throws Exception {
        Screens.host();
    }

    /**
     * Builds an explicit intent, so the tests can start screens directly without going through the
     * app's openers.
     */
    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void recordingReportsTheMissingCameraAndOffersNoNextStep() throws Exception {
        // With no camera, starting the recorder shows a toast with error code -4. It also disables
        // the record view and hides the next button.
        VideoRecordActivity record = (VideoRecordActivity) AppStart.start(intent(VideoRecordActivity.class));
        assertEquals("操作失败，错误码：-4", AppStart.toastText());
        assertFalse(record.findViewById(R.id.recordView).isEnabled());
        assertEquals(View.GONE, record.findViewById(R.id.iv_next).getVisibility());
    }

    @Test
    public void previewReturnsTheRecordedVideoButNotAPickedOne() throws Exception {
        // The fromRecord flag and the 5000 ms duration mark the clip as recorded here. Finishing
        // should then return RESULT_OK with a VideoBean carrying this path and this duration.
        Intent recorded = intent(ShortVideoPreviewActivity.class)
                .putExtra("path", VIDEO).putExtra("fromRecord", true).putExtra("totalRecordDuration", 5000L);
        ShortVideoPreviewActivity preview = (ShortVideoPreviewActivity) AppStart.start(recorded);
        preview.findViewById(R.id.tv_finish).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        VideoBean video = shadowOf(preview).getResultIntent().getParcelableExtra(Constants.CHECK_VIDEO);
        assertEquals(VIDEO, video.getPath());
        assertEquals(5000, video.getDuration());

        // The same path without fromRecord counts as a picked clip. The finish tap then closes the
        // screen with RESULT_CANCELED and no video.
        ShortVideoPreviewActivity picked = (ShortVideoPreviewActivity) AppStart.start(intent(ShortVideoPreviewActivity.class).putExtra("path", VIDEO));
        picked.findViewById(R.id.tv_finish).performClick();
        assertTrue(picked.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picked).getResultCode());
    }

    /** Receives the chosen cover as the app's listeners would. */
    public static class CoverListener {
        /**
         * Stays null until a PlVideoFrameEvent arrives, and the test asserts it is no longer null.
         */
        Bitmap cover;

        @Subscribe
        public void onCover(PlVideoFrameEvent event) {
            cover = event.frameBitmap;
        }
    }

    @Test
    public void showsTenFramesAndSavesTheChosenCover() throws Exception {
        // a 10 s clip on the device, as the media decoder reads it
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // Adds one frame per second, keyed in microseconds. For example, i = 3 gives 3 × 1000 ×
        // 1000 = 3,000,000 µs, which is 3 s into the 10 s clip.
        for (int i = 0; i < 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(VIDEO, i * 1000L * 1000L, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        }
        VideoFrameActivity frames = (VideoFrameActivity) AppStart.start(intent(VideoFrameActivity.class)
                .putExtra(Constants.CHECK_VIDEO, new VideoBean(VIDEO, 10000, 0, 720, 1280)));
        // Waits until ten rows are shown, one for each frame registered above.
        Screens.waitForRows((RecyclerView) frames.findViewById(R.id.recycler_view_frame), 10);

        CoverListener listener = new CoverListener();
        // The listener is registered just before the save tap, so only the event that this tap
        // posts is recorded.
        EventBus.getDefault().register(listener);
        try {
            frames.findViewById(R.id.tv_save).performClick();
        } finally {
            // The default EventBus is a static instance that outlives the test. The finally block
            // unregisters the listener even if the tap throws.
            EventBus.getDefault().unregister(listener);
        }
        // The cover is checked right after the tap returns, so the save must post the event on the
        // calling thread during performClick.
        assertNotNull(listener.cover);
        assertTrue(frames.isFinishing());
    }
}

/*
 * Exercises RecordActivity's hold-to-record button. A press released at once is refused with a
 * toast and leaves the title bar's next action disabled. A press held past 1.2 s enables it, and
 * next then returns RESULT_OK with a path to an .mp3 file and the recorded length in milliseconds.
 * press() is also used by ShareTopicTest to send touches straight to the view.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.RecordActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The sound of an activity entry, recorded (one picked from the device is activity/WorkSubmitTest's). */
@RunWith(RobolectricTestRunner.class)
public class SoundEntryTest {

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    @Test
    public void recordsAfterATooShortPressIsRefused() throws Exception {
        // Without these grants and mounted storage, the recording attempt could not run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity record = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class));
        View button = record.findViewById(R.id.recordView);
        // The next action is the title bar's right custom view.
        View next = ((CommonTitleBar) record.findViewById(R.id.titlebar)).getRightCustomView();

        press(button, MotionEvent.ACTION_DOWN);
        AppStart.idle(0);
        press(button, MotionEvent.ACTION_UP);
        assertEquals("录制时长太短", AppStart.toastText());
        // A refused press must leave next disabled.
        assertFalse(next.isEnabled());

        // The view measures the press on the wall clock and keeps only recordings of a second or more.
        press(button, MotionEvent.ACTION_DOWN);
        long down = System.currentTimeMillis();
        Wait.until(() -> System.currentTimeMillis() - down > 1200);
        press(button, MotionEvent.ACTION_UP);
        AppStart.idle(1);
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        Intent result = shadowOf(record).getResultIntent();
        assertTrue(new File(result.getStringExtra("recordPath")).getName().endsWith(".mp3"));
        // The recodeTime extra holds milliseconds. Because the press was held beyond 1200 ms, the
        // stored length must exceed that.
        assertTrue(result.getLongExtra("recodeTime", 0) > 1200);
    }

    static void press(View view, int action) {
        // Builds a single event at (10, 10) with the current uptime as both down time and event
        // time, and passes it straight to onTouchEvent, skipping dispatch and any touch listener.
        // The event comes from a pool, so it is recycled afterwards.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.onTouchEvent(e);
        e.recycle();
    }
}

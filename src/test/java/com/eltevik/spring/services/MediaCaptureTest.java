/*
 * Checks that CameraUtil.takePictureIntent returns null, shows a toast and starts no activity when
 * no app on the Robolectric device can take a photo.
 */
package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.utils.tool.CameraUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without a camera app, taking a photo says so and starts nothing. */
@RunWith(RobolectricTestRunner.class)
public class MediaCaptureTest {

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
    }

    @Test
    public void photoIsRefusedWithoutACameraApp() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(CameraUtil.takePictureIntent(screen, 3));
        // The toast is the only sign of the refusal shown to the user.
        assertEquals("抱歉您没有相机APP，无法拍照~", AppStart.toastText());
        // Nothing was started for a result, so no camera screen could answer.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}

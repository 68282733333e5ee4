package com.eltevik.spring;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own resources are linked by aapt and read back through Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appNameComesFromTheAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("春城", context.getString(R.string.app_name));
    }
}

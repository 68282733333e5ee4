package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.service.SplashJopService;
import com.eltevik.spring.service.SplashService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The start pages fetched into the cache in the background, then shown with a skip countdown. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startPageIsCachedThenShownWithASkipCountdownOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home.launch();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(SplashJopService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(600000L, jobs.get(0).getMinLatencyMillis());

        // a second start has nothing cached yet: on to the main screen, and the start pages are fetched now
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Home.clearStarted();
        shadowOf(app).clearStartedServices();
        AppStart.start(launcher);
        assertEquals(MainActivity.class.getName(), Home.startedClass());
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(SplashService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildIntentService(SplashService.class, refresh).create().handleIntent();
        File cache = app.getCacheDir();
        Home.waitFor(() -> new File(cache, "splashimage_pro").exists() && new File(cache, "splashdata").exists());
        assertTrue(new File(cache, "splashimage").length() > 0);

        // the third start shows the cached page with "跳过 n"; a tap on it goes on at once
        Activity splash = AppStart.start(launcher);
        TextView skip = splash.findViewById(R.id.number);
        Home.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(skip.getText().toString(), skip.getText().toString().startsWith("跳过 "));
        Home.clearStarted();
        skip.performClick();
        assertEquals(MainActivity.class.getName(), Home.startedClass());
        assertTrue(splash.isFinishing());
    }
}

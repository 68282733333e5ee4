package com.eltevik.spring.application;

import com.bumptech.glide.Glide;
import com.eltevik.spring.AppStart;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric creates this in place of SpringApplication (its "Test" prefix convention): the backend is
 * running and the app's settings point at it before any of the app's code runs in a test; after each test,
 * the app's requests and Glide's loads of that test end with it, so none completes into the next one.
 */
public class TestSpringApplication extends SpringApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        try {
            AppStart.backend();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // a request still running would post its answer to the main looper after the reset that ends this test
        try {
            for (int i = 0; i < 50 && AppStart.ioBusy(); i++) {
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Glide.tearDown();
    }
}

package com.eltevik.spring.application;

import com.eltevik.spring.AppStart;

/**
 * Robolectric creates this in place of SpringApplication (its "Test" prefix convention): the backend is
 * running and the app's settings point at it before any of the app's code runs in a test.
 */
public class TestSpringApplication extends SpringApplication {

    @Override
    public void onCreate() {
        try {
            AppStart.backend();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

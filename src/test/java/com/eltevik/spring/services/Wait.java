package com.eltevik.spring.services;

import static org.junit.Assert.assertTrue;

import com.eltevik.spring.AppStart;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

/** Waits, with the main looper running, for work on background threads (backend calls) to land. */
final class Wait {

    interface Check {
        boolean ok() throws Exception;
    }

    private Wait() {
    }

    static void until(Check check) throws Exception {
        for (int i = 0; i < 40 && !check.ok(); i++) {
            Thread.sleep(250);
            AppStart.idle(1);
        }
        assertTrue("condition not reached", check.ok());
    }

    /** The first item of a source that may deliver on the main thread, which runs meanwhile. */
    static <T> T first(Observable<T> source) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        source.subscribe(value::set, error::set);
        until(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /** Whether the backend log holds a line containing text. */
    static boolean logged(String text) throws Exception {
        return AppStart.backend().log().toString().contains(text);
    }
}

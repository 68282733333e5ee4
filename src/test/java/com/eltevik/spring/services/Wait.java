package com.eltevik.spring.services;

import com.eltevik.spring.AppStart;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

/** Waits, with the main looper running, for work on background threads (backend calls) to land. */
final class Wait {

    private Wait() {
    }

    static void until(AppStart.Check check) throws Exception {
        AppStart.waitFor(check);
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

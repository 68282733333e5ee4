package com.eltevik.spring.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevik.spring.AppStart;

/** Bounded waits on the main looper for work that background threads finish in real time. */
final class Wait {

    private Wait() {
    }

    static void until(AppStart.Check check) throws Exception {
        AppStart.waitFor(check);
    }

    /** How many requests the backend has answered on a route ("GET api/v1/..."), so far. */
    static int calls(String route) throws Exception {
        int n = 0;
        for (String line : AppStart.backend().log()) {
            if (line.contains("] " + route + " ->")) n++;
        }
        return n;
    }

    /** Whether a text view under a view shows exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Waits for one more answer on a route than there were before. */
    static void answered(String route, int before) throws Exception {
        until(() -> calls(route) > before);
        AppStart.idle(1);
    }
}

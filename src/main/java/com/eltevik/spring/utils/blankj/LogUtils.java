package com.eltevik.spring.utils.blankj;

import android.util.Log;

/**
 * Logcat output. With more than one argument the first is the tag and the rest are joined with
 * spaces; a single argument is logged under the default tag.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "Spring";

    private LogUtils() {
    }

    public static void v(Object... contents) {
        log(Log.VERBOSE, contents);
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int priority, Object... contents) {
        String tag = DEFAULT_TAG;
        int start = 0;
        if (contents != null && contents.length > 1 && contents[0] instanceof String) {
            tag = (String) contents[0];
            start = 1;
        }
        StringBuilder sb = new StringBuilder();
        if (contents == null) {
            sb.append("null");
        } else {
            for (int i = start; i < contents.length; i++) {
                if (i > start) {
                    sb.append(' ');
                }
                sb.append(contents[i]);
            }
        }
        Log.println(priority, tag, sb.toString());
    }
}

package com.eltevik.spring.utils.tool;

import android.os.SystemClock;

import java.util.Locale;

/**
 * Small shared helpers.
 */
public class Util {

    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long sLastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * Formats a duration as "mm:ss", or "hh:mm:ss" from one hour on. Negative values show
     * "00:00".
     */
    public static String millisToString(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    /**
     * Guards against double taps: true when at least a second has passed since the last tap that
     * got true, false for a repeated tap.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime >= MIN_CLICK_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean notEmpty(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }
}

package com.eltevik.spring.utils;

import android.view.View;
import android.widget.TextView;

/**
 * The unread badge on the home search bar.
 */
public final class UnReadMessageUtils {

    private UnReadMessageUtils() {
    }

    /**
     * Shows the sum of app messages and unread chat messages, "99+" above 99, and hides the badge
     * when there is nothing unread.
     */
    public static void showUnReadMessagesNum(TextView badge, long messageNum, long imUnReadCount) {
        if (badge == null) {
            return;
        }
        long total = Math.max(0, messageNum) + Math.max(0, imUnReadCount);
        if (total <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(total > 99 ? "99+" : String.valueOf(total));
        }
    }
}

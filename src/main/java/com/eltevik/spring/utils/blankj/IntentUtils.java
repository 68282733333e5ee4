package com.eltevik.spring.utils.blankj;

import android.content.Intent;
import android.net.Uri;

/**
 * Ready-made intents.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the dialer with the number filled in; the user still presses call.
     */
    public static Intent getDialIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}

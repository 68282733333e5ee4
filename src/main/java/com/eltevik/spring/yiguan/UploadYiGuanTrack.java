package com.eltevik.spring.yiguan;

import android.util.Log;

import com.eltevik.spring.bean.Media;

/**
 * Listening analytics. No analytics SDK is part of this build, so the events are only written to
 * the log.
 */
public final class UploadYiGuanTrack {

    private static final String TAG = "UploadYiGuanTrack";

    private UploadYiGuanTrack() {
    }

    /**
     * The heartbeat the audio service sends while something plays.
     */
    public static void upHeartbeat(Media media) {
        if (media == null) {
            return;
        }
        Log.d(TAG, "heartbeat: type=" + media.getType() + " media=" + media.getMediaId()
                + " program=" + media.getCurrentProgramId() + " title=" + media.getCurrentProgram());
    }
}

/*
 * Records audio into an MP3 file through MP3Recorder, under a dingdongfm folder on external
 * storage. The constructor fixes the path and binds a recorder to it. start checks that storage is
 * mounted and creates the parent folders before recording; stop ends the recording. The duration
 * is only what setDurtion stores.
 */
package com.eltevik.spring.utils.tool;

import android.media.AudioFormat;
import android.os.Environment;

import com.czt.mp3recorder.MP3Recorder;
import com.eltevik.spring.interfaces.RecorderInter;

import java.io.File;
import java.io.IOException;

/**
 * Mp3录音器
 */
public class MRecord implements RecorderInter {
    MP3Recorder recorder;
    final String path;

    /**
     * Not measured here; it holds only the value last passed to setDurtion.
     */
    private int durtion = 0;

    public MRecord(String savedFile) {
        path = sanitizePath(savedFile);
        File file = new File(path);
        if (file.getParent() == null) {
            file.mkdir();
        }
        recorder = new MP3Recorder(new File(path));
    }


    private static int SAMPLE_RATE_IN_HZ = 8000;
    private static int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Example: "voice/a" becomes "/voice/a", then "/voice/a.mp3", then the external storage root
     * plus "/dingdongfm/voice/a.mp3". A dot anywhere in the path, as in "v1.0/a", skips the
     * extension.
     */
    private String sanitizePath(String path) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!path.contains(".")) {
            path += ".mp3";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/dingdongfm" + path;
    }

    @Override
    public void start() throws IOException {
        String state = android.os.Environment.getExternalStorageState();
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            throw new IOException("SD Card is not mounted,It is  " + state
                    + ".");
        }
        File directory = new File(path).getParentFile();
        // The folders are created before start so the recorder has a directory in which to open
        // its file.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Path to file could not be created");
        }

        recorder.start();
    }

    @Override
    public void stop() throws IOException {
        recorder.stop();
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public void deleteOldFile() {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public boolean audioExist() {
        File file = new File(path);
        return file.exists();
    }

    @Override
    public int getDurtion() {
        return durtion;
    }

    @Override
    public void setDurtion(int d) {
        durtion = d;
    }

    @Override
    public void cancle() {

        // Only a running recorder is stopped. After that it is replaced with a fresh one, so this
        // instance can record again.
        if (recorder.isRecording()) {
            recorder.stop();
            recorder = new MP3Recorder(new File(path));
        }

    }

    @Override
    public double getAmplitude() {
        return 0;
    }
}

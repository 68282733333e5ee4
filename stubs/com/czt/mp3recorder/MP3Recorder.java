package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for MP3Recorder (com.czt.mp3recorder), whose native MP3 encoder no registry serves.
 * Records from the microphone into the given file through android.media.MediaRecorder. The platform
 * has no MP3 encoder, so the file holds AAC audio in an MPEG-4 container, which Android's players
 * read whatever the file is named.
 */
public class MP3Recorder {
    private final File mRecordFile;
    private MediaRecorder mRecorder;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    /** Starts recording; does nothing while already recording. */
    public void start() throws IOException {
        if (mRecorder != null) {
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mRecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e instanceof IOException ? (IOException) e : new IOException("cannot record from the microphone", e);
        }
        mRecorder = recorder;
    }

    /** Stops recording and closes the file. */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was taken: the file holds nothing usable.
            mRecordFile.delete();
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public boolean isRecording() {
        return mRecorder != null;
    }
}

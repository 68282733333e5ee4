package com.eltevik.spring.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.eltevik.spring.bean.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the audio files on the device from the media store.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    /**
     * Every audio file the media store knows, newest first, with name, path, duration (ms) and a
     * readable size. Entries without a path are skipped.
     */
    public static List<Song> getAllSongs(Context context) {
        List<Song> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return songs;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                Song song = new Song();
                song.setFileName(cursor.getString(0));
                song.setFileUrl(path);
                song.setDuration(cursor.getInt(2));
                song.setSize(Formatter.formatFileSize(context, cursor.getLong(3)));
                songs.add(song);
            }
        }
        return songs;
    }
}

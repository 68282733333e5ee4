package com.eltevik.spring.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's media store for the tests: the files it lists, as the image picker and the local
 * sound list query it (Robolectric has no media provider of its own).
 */
public class DeviceMedia extends ContentProvider {

    private static MatrixCursor sFiles;
    private static MatrixCursor sAudio;

    /** Installs the store with these pictures (PNG files) and sounds. */
    static void install(String[] pictures, String[] sounds) {
        install(pictures, "image/png", 0, sounds);
    }

    /** Installs the store with these pictures or videos (of one mime type and length) and sounds. */
    static void install(String[] pictures, String mime, long durationMs, String[] sounds) {
        sFiles = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.Video.VideoColumns.DURATION});
        for (int i = 0; i < pictures.length; i++) {
            sFiles.addRow(new Object[]{i + 1, pictures[i], mime, 64, 64, durationMs});
        }
        sAudio = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE});
        for (String sound : sounds) {
            sAudio.addRow(new Object[]{sound.substring(sound.lastIndexOf('/') + 1), sound, 65000, new java.io.File(sound).length()});
        }
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = uri.getPath().contains("/audio/") ? sAudio : sFiles;
        MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
        for (rows.moveToPosition(-1); rows.moveToNext(); ) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rows.getType(i) == Cursor.FIELD_TYPE_STRING ? rows.getString(i) : (Object) rows.getLong(i);
            }
            copy.addRow(row);
        }
        return copy;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Serves the media store under Robolectric. install fills two static MatrixCursor tables, one for
 * pictures or videos and one for sounds, and registers this class for MediaStore.AUTHORITY. query
 * answers each URI with a copy of one table, chosen by whether the path contains /audio/. picture
 * writes real PNG files for the tables to point at. pick drives the image picker once it has
 * listed those files. crop writes a JPEG for the crop screen and returns it as that screen's
 * result.
 */
package com.eltevik.spring.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.community.Screens;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The device's media store for the tests: the files it lists, as the image picker and the local
 * sound list query it (Robolectric has no media provider of its own), and picking from the picker.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * Shared by all queries until the next install, so install must run before the first query.
     */
    private static MatrixCursor sFiles;
    private static MatrixCursor sAudio;

    /** Installs the store with these pictures (PNG files) and sounds. */
    public static void install(String[] pictures, String[] sounds) {
        install(pictures, "image/png", 0, sounds);
    }

    /** Installs the store with these pictures or videos (of one mime type and length) and sounds. */
    public static void install(String[] pictures, String mime, long durationMs, String[] sounds) {
        // Each row gets id i+1, a fixed 64x64 size, and the same mime type and duration. For
        // example, two videos of 3000 ms give ids 1 and 2, both with duration 3000.
        sFiles = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.Video.VideoColumns.DURATION});
        for (int i = 0; i < pictures.length; i++) {
            sFiles.addRow(new Object[]{i + 1, pictures[i], mime, 64, 64, durationMs});
        }
        sAudio = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE});
        for (String sound : sounds) {
            // The display name is the part after the last slash, so /x/a.mp3 gives a.mp3. The
            // duration is fixed at 65000 ms, and the size is the file's current length, which is 0
            // if the file does not exist.
            sAudio.addRow(new Object[]{sound.substring(sound.lastIndexOf('/') + 1), sound, 65000, new java.io.File(sound).length()});
        }
        // Registers an instance of this class under the media store authority, so the app's media
        // queries resolve here.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** A PNG picture in the app's files. */
    public static File picture(String name) throws Exception {
        // Writes a real 64x64 PNG in the app's files directory, so code that decodes the path
        // finds an image.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The crop screen that screen started answers with a square JPEG of this size; returns that file. */
    public static File crop(Activity screen, int size) throws Exception {
        // The crop request is the intent the screen started for UCropActivity. Its output URI says
        // where the cropped file must be written.
        Intent crop = Screens.started(UCropActivity.class);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        return new File(cropped.getPath());
    }

    /** Taps the last n items in the picker on screen, then its done button when it is still open. */
    public static MultiImagePickerActivity pick(int n) throws Exception {
        MultiImagePickerActivity picker = (MultiImagePickerActivity) AppStart.start(Screens.started(MultiImagePickerActivity.class));
        // The first RecyclerView found in the picker's view tree is taken as the grid.
        RecyclerView grid = findGrid(picker.getWindow().getDecorView());
        // the media store's items come after the camera tile (view type 0), once the picker has queried them
        Screens.waitFor("media listed", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= n
                && grid.getAdapter().getItemViewType(grid.getAdapter().getItemCount() - 1) != 0);
        // Taps indices count-n to count-1. For example, with the camera tile at 0 and three files,
        // count is 4, and n=2 taps 2 and 3.
        int count = grid.getAdapter().getItemCount();
        for (int i = count - n; i < count; i++) {
            Screens.clickRow(grid, i);
        }
        // A tap can already close the picker, so the done button is pressed only while it is still
        // open.
        if (!picker.isFinishing()) {
            clickText(picker.getWindow().getDecorView(), "完成");
        }
        return picker;
    }

    private static RecyclerView findGrid(android.view.View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the first TextView, depth first, whose text starts with the prefix, so a done label
     * followed by a count still matches. It returns whether a click happened.
     */
    private static boolean clickText(android.view.View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, since the tables live in static fields.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI whose path lacks /audio/ gets the files table, whatever the projection,
        // selection or sort order.
        MatrixCursor rows = uri.getPath().contains("/audio/") ? sAudio : sFiles;
        // A new copy is built for each query, so a caller moving or closing its cursor leaves the
        // shared table usable for the next query.
        MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
        for (rows.moveToPosition(-1); rows.moveToNext(); ) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Each cell is copied as a String if stored as text, otherwise as a long, so ints
                // such as ids and widths come back as longs.
                row[i] = rows.getType(i) == Cursor.FIELD_TYPE_STRING ? rows.getString(i) : (Object) rows.getLong(i);
            }
            copy.addRow(row);
        }
        return copy;
    }

    @Override
    public String getType(Uri uri) {
        // Type lookups, inserts, deletes and updates do nothing here and return null or 0.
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

/*
 * Stands in for MediaStore in tests. install registers this provider under the MediaStore
 * authority and empties the static video list. add appends rows built from files in the test
 * resources, and query returns them as a MatrixCursor with the columns the caller asks for. Writes
 * throw UnsupportedOperationException.
 */
package xeus.pnn.timbre;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos for a test: a MediaStore provider answering the video query with the test
 * videos added, in the order they were added.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each row holds id, path, title, duration in ms and size in bytes. The list is static, so it
     * outlives any provider instance, and install clears it.
     */
    private static final List<Object[]> videos = new ArrayList<>();

    /** Registers the provider with no video. */
    public static void install() {
        videos.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds a test video of src/test/resources/video, named after its file; returns its path. */
    public static String add(String file, long durationMs) throws URISyntaxException {
        String path = new File(FakeMediaStore.class.getResource("/video/" + file).toURI()).getPath();
        // Ids run from 1 in the order videos are added. For example, adding a.mp4 then b.mp4 gives
        // ids 1 and 2 with titles "a" and "b".
        videos.add(new Object[]{videos.size() + 1, path, file.replace(".mp4", ""), durationMs, new File(path).length()});
        return path;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns follow the caller's projection in its order. Selection and sort arguments are
        // ignored, so every video comes back in the order it was added.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] video : videos) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                switch (column) {
                    case MediaStore.Video.Media._ID: row.add(video[0]); break;
                    case MediaStore.Video.Media.DATA: row.add(video[1]); break;
                    case MediaStore.Video.Media.TITLE: row.add(video[2]); break;
                    case MediaStore.Video.Media.DURATION: row.add(video[3]); break;
                    case MediaStore.Video.Media.SIZE: row.add(video[4]); break;
                    // Every video reports DATE_ADDED as the string "0", and any other column gets
                    // null.
                    case MediaStore.Video.Media.DATE_ADDED: row.add("0"); break;
                    default: row.add(null);
                }
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}

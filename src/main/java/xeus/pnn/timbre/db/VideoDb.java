/*
 * Keeps saved works in the save_video table of video.db through one shared helper; insert adds a
 * row and searAll reads all rows back as SaveVideo objects.
 */
package xeus.pnn.timbre.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.entity.SaveVideo;

/**
 * The works library: one row a saved work.
 */
public class VideoDb extends SQLiteOpenHelper {
    private static final String TABLE = "save_video";
    private static VideoDb instance;

    private VideoDb(Context context) {
        super(context, "video.db", null, 1);
    }

    public static synchronized VideoDb getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared helper holds no activity.
            instance = new VideoDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id only orders rows; video_id holds the SaveVideo id with no unique rule, so several
        // rows may share one.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER, name TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(SaveVideo video) {
        ContentValues values = new ContentValues();
        values.put("video_id", video.getId());
        values.put("name", video.getName());
        values.put("path", video.getPath());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every saved work, oldest first; empty when there is none.
     */
    public List<SaveVideo> searAll() {
        List<SaveVideo> list = new ArrayList<>();
        // AUTOINCREMENT only grows _id, so sorting by it gives insertion order; try-with-resources
        // closes the cursor even if reading throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"video_id", "name", "path"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Read by index in projection order: 0 video_id, 1 name, 2 path.
                list.add(new SaveVideo(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}

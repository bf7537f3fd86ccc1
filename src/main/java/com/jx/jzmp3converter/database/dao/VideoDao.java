/*
 * Reads and writes the videos table: findVideo maps matching rows to Voice objects, addAll upserts
 * a batch in one transaction, and deleteAll empties the table.
 */
package com.jx.jzmp3converter.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jx.jzmp3converter.function.bean.Voice;

import java.util.ArrayList;
import java.util.List;

/**
 * Table videos: the videos found by the last scan, keyed by path.
 */
public class VideoDao {
    /**
     * Only the helper is kept; each call opens or reuses the database through it.
     */
    private final SQLiteOpenHelper helper;

    public VideoDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * @param pattern LIKE pattern on the file name, e.g. "%abc%"
     */
    public List<Voice> findVideo(String pattern) {
        List<Voice> list = new ArrayList<>();
        // LIKE ignores ASCII case in SQLite, and no order is given, so results come in no set
        // order.
        try (Cursor c = helper.getReadableDatabase().query("videos", null, "name LIKE ?", new String[]{pattern},
                null, null, null)) {
            while (c.moveToNext()) {
                // Voice takes path, duration, name, file size and creation time in that order, not
                // the table's column order.
                list.add(new Voice(c.getString(c.getColumnIndexOrThrow("path")),
                        c.getInt(c.getColumnIndexOrThrow("duration")),
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("file_size")),
                        c.getString(c.getColumnIndexOrThrow("create_time"))));
            }
        }
        return list;
    }

    public void addAll(List<Voice> videos) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction: either all videos are stored or, on an exception, none.
        db.beginTransaction();
        try {
            for (Voice voice : videos) {
                ContentValues values = new ContentValues();
                values.put("path", voice.getPath());
                values.put("name", voice.getName());
                values.put("duration", voice.getDuration());
                values.put("file_size", voice.getFileSize());
                values.put("create_time", voice.getCreateTime());
                // A known path is replaced, so its name, length, size and time are refreshed.
                db.insertWithOnConflict("videos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("videos", null, null);
    }
}

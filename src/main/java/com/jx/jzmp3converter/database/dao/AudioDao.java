/*
 * Reads and writes the songs table through the shared helper. findAll and findAudio map rows to
 * SongBean through one query helper, addAll upserts a batch in one transaction, and the deletes
 * remove one path or every row.
 */
package com.jx.jzmp3converter.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jx.jzmp3converter.database.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Table songs: audio files found by the scans, keyed by path (adding a known path replaces it).
 */
public class AudioDao {
    private final SQLiteOpenHelper helper;

    public AudioDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<SongBean> findAll() {
        return query(null, null);
    }

    /**
     * @param pattern LIKE pattern on the full name, e.g. "%abc%"
     */
    public List<SongBean> findAudio(String pattern) {
        // SQLite LIKE ignores case for ASCII letters, so "%ABC%" also matches "abc.mp3".
        return query("full_name LIKE ?", new String[]{pattern});
    }

    /**
     * Counts rows whose name equals fullName exactly, with no wildcards; returns 0 when there are
     * none.
     */
    public int getSameCount(String fullName) {
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "songs", "full_name = ?",
                new String[]{fullName});
    }

    public void addAll(List<SongBean> songs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction for the whole batch: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls all of them back.
        db.beginTransaction();
        try {
            for (SongBean song : songs) {
                ContentValues values = new ContentValues();
                values.put("path", song.getPath());
                values.put("full_name", song.getFullName());
                values.put("duration", song.getDuration());
                values.put("create_time", song.getCreateTime());
                values.put("file_size", song.getFileSize());
                values.put("format_time", song.getFormatTime());
                values.put("change_type", song.getChangeType());
                // CONFLICT_REPLACE deletes the row with the same path and inserts this one, so
                // rescanning a file refreshes its columns.
                db.insertWithOnConflict("songs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteSong(String path) {
        helper.getWritableDatabase().delete("songs", "path = ?", new String[]{path});
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("songs", null, null);
    }

    /**
     * A null where and null args read every row; no order is given, so rows come in whatever order
     * SQLite returns.
     */
    private List<SongBean> query(String where, String[] args) {
        List<SongBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor c = helper.getReadableDatabase().query("songs", null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                // Only the stored columns are filled; selection, the blank flag and the edited
                // copy stay at their defaults.
                SongBean song = new SongBean();
                song.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                song.setFullName(c.getString(c.getColumnIndexOrThrow("full_name")));
                song.setDuration(c.getInt(c.getColumnIndexOrThrow("duration")));
                song.setCreateTime(c.getString(c.getColumnIndexOrThrow("create_time")));
                song.setFileSize(c.getString(c.getColumnIndexOrThrow("file_size")));
                song.setFormatTime(c.getString(c.getColumnIndexOrThrow("format_time")));
                song.setChangeType(c.getString(c.getColumnIndexOrThrow("change_type")));
                list.add(song);
            }
        }
        return list;
    }
}

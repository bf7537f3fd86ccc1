/*
 * Reads and writes the music_lib table. findAll rebuilds MusicInfoBean rows in id order, addAll
 * upserts a batch in one transaction, updatePathById changes one library's folders, and deleteAll
 * empties the table.
 */
package com.jx.jzmp3converter.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jx.jzmp3converter.database.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Table music_lib: the music libraries, keyed by their fixed id.
 */
public class MusicLibDao {
    private final SQLiteOpenHelper helper;

    public MusicLibDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * All libraries in id order.
     */
    public List<MusicInfoBean> findAll() {
        List<MusicInfoBean> list = new ArrayList<>();
        // The last argument is ORDER BY id, so the list follows the fixed id order.
        try (Cursor c = helper.getReadableDatabase().query("music_lib", null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                MusicInfoBean bean = new MusicInfoBean(c.getInt(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("music_name")),
                        c.getBlob(c.getColumnIndexOrThrow("music_img")),
                        c.getString(c.getColumnIndexOrThrow("music_path")),
                        c.getInt(c.getColumnIndexOrThrow("sort")));
                // is_set is set apart from the constructor, which leaves it at 0.
                bean.setIsSet(c.getInt(c.getColumnIndexOrThrow("is_set")));
                list.add(bean);
            }
        }
        return list;
    }

    public void addAll(List<MusicInfoBean> beans) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows commit together; an exception before setTransactionSuccessful rolls the batch
        // back.
        db.beginTransaction();
        try {
            for (MusicInfoBean bean : beans) {
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("music_name", bean.getMusicName());
                values.put("music_img", bean.getMusicImg());
                values.put("music_path", bean.getMusicPath());
                values.put("sort", bean.getSort());
                values.put("is_set", bean.getIsSet());
                // Replacing by id means rewriting a library overwrites its name, image, path, sort
                // and flag.
                db.insertWithOnConflict("music_lib", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Changes only music_path and is_set; name, image and sort stay. An id with no row updates
     * nothing and reports no error.
     */
    public void updatePathById(String musicPath, int id, int isSet) {
        ContentValues values = new ContentValues();
        values.put("music_path", musicPath);
        values.put("is_set", isSet);
        // The id goes in as a bound string argument, so 3 becomes "3".
        helper.getWritableDatabase().update("music_lib", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("music_lib", null, null);
    }
}

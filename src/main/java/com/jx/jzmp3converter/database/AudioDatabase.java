/*
 * Opens the app's one SQLite file, creates its three tables on first use and hands out one DAO per
 * table; getInstance keeps a single helper, so every DAO shares the same connection.
 */
package com.jx.jzmp3converter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.database.dao.MusicLibDao;
import com.jx.jzmp3converter.database.dao.VideoDao;

/**
 * The app's one SQLite database: scanned songs, the music library list and scanned videos.
 * A single helper is shared by every thread (SQLiteDatabase serialises the calls).
 */
public class AudioDatabase extends SQLiteOpenHelper {
    private static AudioDatabase instance;
    /**
     * The DAOs keep only the helper; the file is opened on their first getReadableDatabase or
     * getWritableDatabase call, not here.
     */
    private final AudioDao audioDao = new AudioDao(this);
    private final MusicLibDao musicLibDao = new MusicLibDao(this);
    private final VideoDao videoDao = new VideoDao(this);

    private AudioDatabase(Context context) {
        // Version 1: onCreate runs only when audio.db does not yet exist.
        super(context, "audio.db", null, 1);
    }

    public static synchronized AudioDatabase getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the single instance holds no activity.
            instance = new AudioDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path is the key, so a second insert of the same path collides, which the DAOs resolve by
        // replacing the row.
        db.execSQL("CREATE TABLE songs (path TEXT PRIMARY KEY, full_name TEXT, duration INTEGER,"
                + " create_time TEXT, file_size TEXT, format_time TEXT, change_type TEXT)");
        db.execSQL("CREATE TABLE music_lib (id INTEGER PRIMARY KEY, music_name TEXT, music_img BLOB,"
                + " music_path TEXT, sort INTEGER, is_set INTEGER)");
        db.execSQL("CREATE TABLE videos (path TEXT PRIMARY KEY, name TEXT, duration INTEGER,"
                + " file_size TEXT, create_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AudioDao getAudioDao() {
        return audioDao;
    }

    public MusicLibDao getMusicLibDao() {
        return musicLibDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }
}

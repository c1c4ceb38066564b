/*
 * Opens the one SQLite file behind UserDao and InviteMessgeDao and builds both of their tables on
 * first use; each DAO asks getInstance for the same helper object.
 */
package com.ai.qibo.hxchat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database: IM contacts and pending invitations.
 */
class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        // Holds the application context, not the caller's, so a helper that outlives an activity
        // does not keep that activity alive.
        super(context.getApplicationContext(), "hx_chat.db", null, 1);
    }

    /**
     * Synchronized so two threads arriving together cannot each build a helper for the same file.
     */
    static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) instance = new DbOpenHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, which is what lets UserDao's replace calls overwrite a
        // contact instead of adding a second row.
        db.execSQL("CREATE TABLE " + UserDao.TABLE + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT, fxid TEXT,"
                + " region TEXT, sex TEXT, sign TEXT, tel TEXT, header TEXT, beizhu TEXT)");
        // The autoincrement id grows with each insert, and InviteMessgeDao sorts on it; status
        // holds an enum ordinal.
        db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
                + " groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

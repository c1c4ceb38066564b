/*
 * Stores chat contacts in the contacts table and reads them back as a map from user name to User.
 * Single saves replace by the username primary key, while saveContactList swaps the whole table
 * for a new list. values() is the column mapping both save paths share, and getContactList reads
 * the same columns back; unreadMsgCount is neither written nor read.
 */
package com.ai.qibo.hxchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ai.qibo.hxchat.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM contacts in the chat database, keyed by Easemob user name.
 */
public class UserDao {
    static final String TABLE = "contacts";
    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    /** Inserts the contact or replaces the one with the same user name. */
    public void saveContact(User user) {
        helper.getWritableDatabase().replace(TABLE, null, values(user));
    }

    /**
     * Makes the table hold exactly this list: the delete and the inserts commit together or not at
     * all, so a failure midway leaves the old contacts in place. An empty list clears the table.
     */
    public void saveContactList(List<User> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (User user : users) {
                // replace rather than insert, so a user name that appears twice in the list keeps
                // its last entry.
                db.replace(TABLE, null, values(user));
            }
            // Without this mark endTransaction rolls back, which is what undoes the delete when
            // the loop throws.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteContact(String username) {
        helper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }

    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        // No order is requested, and the result goes into a HashMap, so callers get contacts in no
        // particular order.
        Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                User user = new User();
                user.setUsername(c.getString(c.getColumnIndex("username")));
                user.setNick(c.getString(c.getColumnIndex("nick")));
                user.setAvatar(c.getString(c.getColumnIndex("avatar")));
                user.setFxid(c.getString(c.getColumnIndex("fxid")));
                user.setRegion(c.getString(c.getColumnIndex("region")));
                user.setSex(c.getString(c.getColumnIndex("sex")));
                user.setSign(c.getString(c.getColumnIndex("sign")));
                user.setTel(c.getString(c.getColumnIndex("tel")));
                user.setHeader(c.getString(c.getColumnIndex("header")));
                user.setBeizhu(c.getString(c.getColumnIndex("beizhu")));
                // Keyed by username; the primary key means each name occurs at most once.
                users.put(user.getUsername(), user);
            }
        } finally {
            c.close();
        }
        return users;
    }

    /**
     * These column names must match DbOpenHelper.onCreate and getContactList; null fields are
     * written as SQL NULL.
     */
    private static ContentValues values(User user) {
        ContentValues v = new ContentValues();
        v.put("username", user.getUsername());
        v.put("nick", user.getNick());
        v.put("avatar", user.getAvatar());
        v.put("fxid", user.getFxid());
        v.put("region", user.getRegion());
        v.put("sex", user.getSex());
        v.put("sign", user.getSign());
        v.put("tel", user.getTel());
        v.put("header", user.getHeader());
        v.put("beizhu", user.getBeizhu());
        return v;
    }
}

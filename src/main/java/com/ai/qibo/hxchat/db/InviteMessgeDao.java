/*
 * Writes and reads invitation rows in the new_friends_msgs table of the shared chat database.
 * saveMessage appends one row per call, getMessagesList reads every row back with the latest
 * insert first, and deleteMessage removes rows by sender name.
 */
package com.ai.qibo.hxchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ai.qibo.hxchat.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend and group invitations in the chat database, newest first.
 */
public class InviteMessgeDao {
    static final String TABLE = "new_friends_msgs";
    private final DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    /**
     * Always inserts, so saving the same invitation twice leaves two rows. The status is stored as
     * its ordinal, e.g. BEAGREED as 1, so getStatus must not be null here.
     */
    public void saveMessage(InviteMessage message) {
        ContentValues v = new ContentValues();
        v.put("username", message.getFrom());
        v.put("groupid", message.getGroupId());
        v.put("groupname", message.getGroupName());
        v.put("reason", message.getReason());
        v.put("status", message.getStatus().ordinal());
        v.put("time", message.getTime());
        helper.getWritableDatabase().insert(TABLE, null, v);
    }

    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<InviteMessage>();
        // Sorting on id rather than time puts the most recently saved row first, whatever its time
        // value.
        Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC");
        try {
            while (c.moveToNext()) {
                InviteMessage m = new InviteMessage();
                m.setFrom(c.getString(c.getColumnIndex("username")));
                m.setGroupId(c.getString(c.getColumnIndex("groupid")));
                m.setGroupName(c.getString(c.getColumnIndex("groupname")));
                m.setReason(c.getString(c.getColumnIndex("reason")));
                // Reverses saveMessage: the stored ordinal indexes values(), so 1 maps back to
                // BEAGREED; this holds only while the enum constants keep their order.
                m.setStatus(InviteMessage.InviteMesageStatus.values()[c.getInt(c.getColumnIndex("status"))]);
                m.setTime(c.getLong(c.getColumnIndex("time")));
                list.add(m);
            }
        } finally {
            // Closed in finally so the cursor is released even if mapping a row throws.
            c.close();
        }
        return list;
    }

    /** Deletes every invitation from this user. */
    public void deleteMessage(String from) {
        helper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{from});
    }
}

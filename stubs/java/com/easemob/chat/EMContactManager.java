// Stands in for the Easemob chat SDK 2.x (com.easemob): the signed-in user's contact names, kept in memory,
// with the listener told of each change. Test hook: receiveInvitation(username, reason).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> contacts = new ArrayList<String>();
    private EMContactListener listener;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public void removeContactListener() {
        listener = null;
    }

    public synchronized List<String> getContactUserNames() {
        return new ArrayList<String>(contacts);
    }

    /** With no server to ask the other user, the contact is added at once. */
    public void addContact(String username, String reason) throws EaseMobException {
        synchronized (this) {
            if (contacts.contains(username)) throw new EaseMobException(username + " is already a contact");
            contacts.add(username);
        }
        if (listener != null) listener.onContactAdded(Collections.singletonList(username));
    }

    /** Test hook: another user asks to become a contact, as the chat server would announce it. */
    public void receiveInvitation(String username, String reason) {
        if (listener != null) listener.onContactInvited(username, reason);
    }

    public void deleteContact(String username) throws EaseMobException {
        synchronized (this) {
            if (!contacts.remove(username)) throw new EaseMobException(username + " is not a contact");
        }
        if (listener != null) listener.onContactDeleted(new ArrayList<String>(Collections.singletonList(username)));
    }
}

// Stands in for the Easemob chat SDK 2.x (com.easemob): the listeners told of group changes
// (no group events arrive without a chat server; test hook receiveGroupEvent).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Groups are kept in memory, so they are already loaded. */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** Test hook: a group event from the chat server; the event is told to every listener. */
    public void receiveGroupEvent(GroupEvent event) {
        for (GroupChangeListener l : new ArrayList<GroupChangeListener>(listeners)) event.tell(l);
    }

    public interface GroupEvent {
        void tell(GroupChangeListener listener);
    }
}

// Stands in for the Easemob chat SDK 2.x (com.easemob). No chat server can be reached here, so this keeps the
// signed-in user, the conversations (per user) and the connection state in memory. Sending stores the message in
// the receiver's conversation and reports success. Test hooks: receive(EMMessage) delivers an incoming message
// (stores it and sends the ordered new-message or cmd broadcast the app's receivers read) and receiveAck(from,
// msgId) sends the ack broadcast.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final String NEW_MESSAGE = "com.easemob.chat.NEW_MESSAGE";
    private static final String ACK_MESSAGE = "com.easemob.chat.ACK_MESSAGE";
    private static final String CMD_MESSAGE = "com.easemob.chat.CMD_MESSAGE";

    private String currentUser;
    private boolean connected;
    private final Map<String, Hashtable<String, EMConversation>> conversationsByUser =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Succeeds for any non-empty user name; the password is not checked. The callback runs on the caller's thread. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(-1, "user name is empty");
            return;
        }
        currentUser = username;
        connected = true;
        for (EMConnectionListener l : new ArrayList<EMConnectionListener>(connectionListeners)) {
            l.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
        connected = false;
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) callback.onSuccess();
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Succeeds when a user is signed in (the nick is not kept: nothing reads it back). */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    /** Conversations are kept in memory, so they are already loaded. */
    public void loadAllConversations() {
    }

    private synchronized Hashtable<String, EMConversation> conversations() {
        String key = currentUser == null ? "" : currentUser;
        Hashtable<String, EMConversation> map = conversationsByUser.get(key);
        if (map == null) {
            map = new Hashtable<String, EMConversation>();
            conversationsByUser.put(key, map);
        }
        return map;
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations().get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations().put(username, conversation);
        }
        return conversation;
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations());
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : conversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized EMMessage getMessage(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    synchronized void remember(EMMessage message) {
        messages.put(message.getMsgId(), message);
    }

    /** Stores a message in its conversation (the group for a group message, else the other user). */
    public void saveMessage(EMMessage message) {
        String peer = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getUserName();
        getConversation(peer).addMessage(message);
    }

    /** Stores a message made on this device as if it had arrived; unread false marks it read. */
    public void importMessage(EMMessage message, boolean unread) {
        if (!unread) message.setUnread(false);
        saveMessage(message);
    }

    public void sendMessage(EMMessage message) throws EaseMobException {
        if (!connected) throw new EaseMobException("not connected to the chat server");
        if (message.getFrom() == null) message.setFrom(currentUser);
        message.direct = EMMessage.Direct.SEND;
        saveMessage(message);
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        try {
            sendMessage(message);
            callback.onSuccess();
        } catch (EaseMobException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    public String getNewMessageBroadcastAction() {
        return NEW_MESSAGE;
    }

    public String getAckMessageBroadcastAction() {
        return ACK_MESSAGE;
    }

    public String getCmdMessageBroadcastAction() {
        return CMD_MESSAGE;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** An activity came to the front: the new-message notification is cleared. */
    public void activityResumed() {
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) EMNotifier.getInstance(context).cancel();
    }

    /**
     * Test hook: delivers a message from another user as the chat server would. A cmd message is kept only for
     * lookup and announced on the cmd action (extras msgid, from, message); any other goes into its conversation
     * and is announced on the new-message action (extras msgid, from, to, type).
     */
    public void receive(EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        if (message.getTo() == null) message.setTo(currentUser);
        Intent intent = new Intent(message.getType() == EMMessage.Type.CMD ? CMD_MESSAGE : NEW_MESSAGE);
        intent.putExtra("msgid", message.getMsgId());
        intent.putExtra("from", message.getFrom());
        if (message.getType() == EMMessage.Type.CMD) {
            remember(message);
            intent.putExtra("message", message);
        } else {
            saveMessage(message);
            intent.putExtra("to", message.getTo());
            intent.putExtra("type", message.getType().ordinal());
        }
        broadcast(intent);
    }

    /** Test hook: the other user has read a message; sends the ack broadcast (extras msgid, from). */
    public void receiveAck(String from, String msgId) {
        Intent intent = new Intent(ACK_MESSAGE);
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", from);
        broadcast(intent);
    }

    private void broadcast(Intent intent) {
        Context context = EMChat.getInstance().getAppContext();
        intent.setPackage(context.getPackageName());
        context.sendOrderedBroadcast(intent, null);
    }
}

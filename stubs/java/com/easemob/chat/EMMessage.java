// Stands in for the Easemob chat SDK 2.x (com.easemob): one chat message with its body and extension attributes.
// It is Parcelable only by id: the parcel carries the message id and is read back from EMChatManager's store.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Messages are made through createSendMessage or createReceiveMessage, which fill the sender or
 * the receiver with EMChatManager's current user. A received message starts unread and a sent one
 * starts read. Attributes are kept as objects and read back as their toString, so an int attribute
 * reads as its decimal text. A missing key throws EaseMobException, or gives the default in the
 * two-argument getter.
 */
public class EMMessage implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum ChatType {Chat, GroupChat}

    public enum Direct {SEND, RECEIVE}

    public Direct direct;
    public boolean isAcked;
    private boolean unread;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage msg = new EMMessage(type, Direct.SEND);
        msg.from = EMChatManager.getInstance().getCurrentUser();
        return msg;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage msg = new EMMessage(type, Direct.RECEIVE);
        msg.to = EMChatManager.getInstance().getCurrentUser();
        return msg;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The receiver: a user name, or a group id for a group chat. */
    public void setReceipt(String to) {
        this.to = to;
    }

    /** The other side of a one-to-one chat: the sender of a received message, the receiver of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) throw new EaseMobException("attribute " + key + " not found");
        return value.toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return EMChatManager.getInstance().getMessage(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}

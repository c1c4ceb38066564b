/*
 * Serializable record of one sub comment: a string cid, a userId with its nick and photo, the
 * message text, a long ctime, and a second user given by bUserId and bUserNick. The nick and photo
 * are stored here as plain strings, separate from any SNSUserModel.
 */
package com.ai.qibo.dao.domain.community;

import java.io.Serializable;

public class SubCommentModel implements Serializable {
    private String cid;
    private long userId;
    private String nick;
    private String photo;
    private String message;
    private long ctime;
    private long bUserId;
    private String bUserNick;

    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    /**
     * getBUserId and getBUserNick begin with two capitals, so the JavaBeans decapitalize rule
     * names these properties BUserId and BUserNick, not bUserId and bUserNick.
     */
    public long getBUserId() { return bUserId; }
    public void setBUserId(long bUserId) { this.bUserId = bUserId; }
    public String getBUserNick() { return bUserNick; }
    public void setBUserNick(String bUserNick) { this.bUserNick = bUserNick; }
}

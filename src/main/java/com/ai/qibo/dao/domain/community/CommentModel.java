/*
 * Serializable comment bean holding the comment's id, time, floor, hot and liked flags, like
 * count, message, author, and its sub-comments next to a separate total.
 */
package com.ai.qibo.dao.domain.community;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so SNSUserModel, SubCommentModel and the runtime list types must be serializable
 * too, or writing an instance throws NotSerializableException.
 */
public class CommentModel implements Serializable {
    private String cid;
    private long ctime;
    private int floor;
    private boolean hot;
    /**
     * liked and likes are separate fields; setting liked does not change likes here.
     */
    private boolean liked;
    private int likes;
    private String message;
    private SNSUserModel user;
    /**
     * Nothing here ties this count to subComments.size(), so the list may hold fewer entries than
     * the total.
     */
    private int totalChildren;
    private List<SubCommentModel> subComments;

    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public int getFloor() { return floor; }
    public void setFloor(int floor) { this.floor = floor; }
    public boolean isHot() { return hot; }
    public void setHot(boolean hot) { this.hot = hot; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public SNSUserModel getUser() { return user; }
    public void setUser(SNSUserModel user) { this.user = user; }
    public int getTotalChildren() { return totalChildren; }
    public void setTotalChildren(int totalChildren) { this.totalChildren = totalChildren; }
    public List<SubCommentModel> getSubComments() { return subComments; }
    public void setSubComments(List<SubCommentModel> subComments) { this.subComments = subComments; }
}

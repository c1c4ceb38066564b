/*
 * Carries the full record of one post: postId, title, a long ctime, an int type, the vedioUrl
 * string, the ordered PostDescModel pieces in desc, top, elite and hasbuy flags, and an
 * SNSUserModel user. It is Serializable, and each field is a primitive, a String, or a type that
 * also implements Serializable, so a filled instance serializes whole provided the List
 * implementation in desc does too.
 */
package com.ai.qibo.dao.domain.community;

import java.io.Serializable;
import java.util.List;

public class PostDetailModel implements Serializable {
    private String postId;
    private String title;
    private long ctime;
    private int type;
    private String vedioUrl;
    /**
     * The pieces keep whatever order the caller's list has; this class neither sorts nor copies
     * the list, so later changes to it show through the getter.
     */
    private List<PostDescModel> desc;
    private boolean top;
    private boolean elite;
    private boolean hasbuy;
    private SNSUserModel user;

    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getVedioUrl() { return vedioUrl; }
    public void setVedioUrl(String vedioUrl) { this.vedioUrl = vedioUrl; }
    public List<PostDescModel> getDesc() { return desc; }
    public void setDesc(List<PostDescModel> desc) { this.desc = desc; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public boolean isElite() { return elite; }
    public void setElite(boolean elite) { this.elite = elite; }
    public boolean isHasbuy() { return hasbuy; }
    public void setHasbuy(boolean hasbuy) { this.hasbuy = hasbuy; }
    public SNSUserModel getUser() { return user; }
    public void setUser(SNSUserModel user) { this.user = user; }
}

/*
 * Flat notice record: an int type, a userName, an imageUrl, the postId it refers to, two text
 * fields beContent and replyContent, and a long ctime. It copies names and text as immutable
 * strings rather than holding an SNSUserModel, so a message already built does not change when a
 * profile changes later.
 */
package com.ai.qibo.dao.domain.msg;

public class CommentMessage {
    private int type;
    private String userName;
    private String imageUrl;
    private String postId;
    private String beContent;
    private String replyContent;
    private long ctime;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getBeContent() { return beContent; }
    public void setBeContent(String beContent) { this.beContent = beContent; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
}

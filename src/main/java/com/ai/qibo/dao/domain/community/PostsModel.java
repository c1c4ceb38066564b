/*
 * Summary row for one post: postId, title and absText, two long times ctime and htime, an image
 * list with its own totalImages count, int counters for comments, page views, rewards, heat and
 * hot, an sName string, the SNSUserModel user, vedioUrl, elite, top and hasbuy flags, and an int
 * viewType. PostPaginationModel holds lists of these. Each setter only stores its argument, so no
 * field is derived from another and a caller must fill related fields together.
 */
package com.ai.qibo.dao.domain.community;

import java.util.List;

public class PostsModel {
    private String postId;
    private String title;
    private String absText;
    private long ctime;
    private long htime;
    /**
     * images and totalImages are set independently, so totalImages may differ from images.size();
     * for example 9 in totalImages with 3 URLs in the list is accepted as is.
     */
    private List<String> images;
    private int totalImages;
    /**
     * These counters are ints, so they top out at 2,147,483,647, and a value narrowed from a long
     * before being passed in wraps negative.
     */
    private int totalComments;
    private int pageView;
    private int rewards;
    private String sName;
    private SNSUserModel user;
    private String vedioUrl;
    private boolean elite;
    private boolean top;
    /**
     * heat and hot are two distinct ints; nothing here relates one to the other.
     */
    private int heat;
    private int hot;
    private boolean hasbuy;
    /**
     * Any int is accepted for viewType; no set of allowed values is checked here.
     */
    private int viewType;

    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAbsText() { return absText; }
    public void setAbsText(String absText) { this.absText = absText; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public long getHtime() { return htime; }
    public void setHtime(long htime) { this.htime = htime; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public int getTotalImages() { return totalImages; }
    public void setTotalImages(int totalImages) { this.totalImages = totalImages; }
    public int getTotalComments() { return totalComments; }
    public void setTotalComments(int totalComments) { this.totalComments = totalComments; }
    public int getPageView() { return pageView; }
    public void setPageView(int pageView) { this.pageView = pageView; }
    public int getRewards() { return rewards; }
    public void setRewards(int rewards) { this.rewards = rewards; }
    /**
     * getSName names a JavaBeans property SName, not sName, because its first two letters are
     * capitals.
     */
    public String getSName() { return sName; }
    public void setSName(String sName) { this.sName = sName; }
    public SNSUserModel getUser() { return user; }
    public void setUser(SNSUserModel user) { this.user = user; }
    public String getVedioUrl() { return vedioUrl; }
    public void setVedioUrl(String vedioUrl) { this.vedioUrl = vedioUrl; }
    public boolean isElite() { return elite; }
    public void setElite(boolean elite) { this.elite = elite; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public int getHeat() { return heat; }
    public void setHeat(int heat) { this.heat = heat; }
    public int getHot() { return hot; }
    public void setHot(int hot) { this.hot = hot; }
    public boolean isHasbuy() { return hasbuy; }
    public void setHasbuy(boolean hasbuy) { this.hasbuy = hasbuy; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
}

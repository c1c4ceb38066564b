/*
 * Holds one advert, read from JSON by JsonUtil as an element of AdvertUtil's TypeAdvert lists,
 * with a plain getter and setter per field.
 */
package com.ai.qibo.advert.model;

public class AdvertsDo {
    /**
     * AdvertUtil.sendAdExport joins these ids into its exposure report.
     */
    private int id;
    /**
     * AppInfoUtil.checkApp matches this against installed app labels; a null name is compared as
     * the text "null".
     */
    private String appName;
    private String desc;
    private int downloads;
    private String iconUrl;
    private String imageUrl;
    private String linkUrl;
    private int tag;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public int getDownloads() { return downloads; }
    public void setDownloads(int downloads) { this.downloads = downloads; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
}

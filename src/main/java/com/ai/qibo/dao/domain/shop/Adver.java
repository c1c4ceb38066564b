/*
 * One entry with an int id, imgUrl, bigtitle and subtitle texts, an ext string, an int tag and a
 * long retime. AdverModel and AdverPackageModel both hold lists of these.
 */
package com.ai.qibo.dao.domain.shop;

public class Adver {
    private int id;
    private String imgUrl;
    private String bigtitle;
    private String subtitle;
    /**
     * ext is kept as raw text; this class neither parses nor checks it.
     */
    private String ext;
    private int tag;
    /**
     * retime reads 0 when never set.
     */
    private long retime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getBigtitle() { return bigtitle; }
    public void setBigtitle(String bigtitle) { this.bigtitle = bigtitle; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
    public long getRetime() { return retime; }
    public void setRetime(long retime) { this.retime = retime; }
}

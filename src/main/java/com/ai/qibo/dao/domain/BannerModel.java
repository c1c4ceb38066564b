/*
 * Bean holding an imgUrl string and an ext string, each behind a plain getter and setter.
 */
package com.ai.qibo.dao.domain;

public class BannerModel {
    private String imgUrl;
    private String ext;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
}

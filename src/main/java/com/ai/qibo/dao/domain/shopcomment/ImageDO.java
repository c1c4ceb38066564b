/*
 * Holds one image URL, the entry type of EvaContentDO.images.
 */
package com.ai.qibo.dao.domain.shopcomment;

public class ImageDO {
    private String imgUrl;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}

/*
 * Holds a title, text and image list for an evaluation. Its name ends in "DO", not "Do", so
 * TxDb.tableName would keep the whole name.
 */
package com.ai.qibo.dao.domain.shopcomment;

import java.util.List;

public class EvaContentDO {
    private String title;
    private String content;
    private List<ImageDO> images;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<ImageDO> getImages() { return images; }
    public void setImages(List<ImageDO> images) { this.images = images; }
}

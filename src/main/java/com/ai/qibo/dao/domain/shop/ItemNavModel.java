/*
 * Entry with an int catId, catName, a url and a content string; ItemListModel, Nav2Model and
 * AdverPackageModel hold it.
 */
package com.ai.qibo.dao.domain.shop;

public class ItemNavModel {
    private int catId;
    private String catName;
    private String url;
    private String content;

    public int getCatId() { return catId; }
    public void setCatId(int catId) { this.catId = catId; }
    public String getCatName() { return catName; }
    public void setCatName(String catName) { this.catName = catName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}

/*
 * Plain holder for one tag's data. TagListView reads the title, background and colour when it
 * builds the views, and passes the whole Tag back to its click listener. Only the setters and
 * getters here touch id, checked, skuId and count.
 */
package com.ai.qibo.view.tagview;

/**
 * One tag of a TagListView. backgroundId is a drawable resource and textColorId a colour value;
 * 0 means the list's defaults.
 */
public class Tag {
    private int id;
    private boolean checked;
    private String title;
    private long skuId;
    private int count;
    private int backgroundId;
    private int textColorId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getSkuId() { return skuId; }
    public void setSkuId(long skuId) { this.skuId = skuId; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getBackgroundId() { return backgroundId; }
    public void setBackgroundId(int backgroundId) { this.backgroundId = backgroundId; }
    public int getTextColorId() { return textColorId; }
    public void setTextColorId(int textColorId) { this.textColorId = textColorId; }
}

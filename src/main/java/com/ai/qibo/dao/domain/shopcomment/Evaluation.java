/*
 * Describes one item's evaluation: item id, stars, hide byte, content text and ctime.
 */
package com.ai.qibo.dao.domain.shopcomment;

public class Evaluation {
    private long itemId;
    private int stars;
    private byte hide;
    private String content;
    private long ctime;

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public int getStars() { return stars; }
    public void setStars(int stars) { this.stars = stars; }
    public byte getHide() { return hide; }
    public void setHide(byte hide) { this.hide = hide; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }

    /**
     * Returns a new Evaluation with all five fields assigned; each is a primitive or an immutable
     * String, so changing the copy never touches the original.
     */
    public Evaluation copy() {
        Evaluation e = new Evaluation();
        e.itemId = itemId;
        e.stars = stars;
        e.hide = hide;
        e.content = content;
        e.ctime = ctime;
        return e;
    }
}

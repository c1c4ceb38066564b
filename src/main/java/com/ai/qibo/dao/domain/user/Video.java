/*
 * Describes one video by title, path, MIME type and duration, each set and read on its own.
 */
package com.ai.qibo.dao.domain.user;

public class Video {
    private String title;
    private String path;
    private String mimeType;
    /**
     * duration is a long whose unit this class does not fix.
     */
    private long duration;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}

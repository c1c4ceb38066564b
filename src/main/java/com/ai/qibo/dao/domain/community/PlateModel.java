/*
 * Plain mutable holder for a pid, pName, pAbstract text, an image URL and an attention flag;
 * strings are null and the flag false until their setters run, and nothing is validated.
 */
package com.ai.qibo.dao.domain.community;

public class PlateModel {
    private String pid;
    private String pName;
    private String pAbstract;
    private String imgUrl;
    private boolean attention;

    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    /**
     * Under the JavaBeans decapitalize rule, getPName and getPAbstract name properties PName and
     * PAbstract rather than pName and pAbstract, so property-based mapping sees those forms.
     */
    public String getPName() { return pName; }
    public void setPName(String pName) { this.pName = pName; }
    public String getPAbstract() { return pAbstract; }
    public void setPAbstract(String pAbstract) { this.pAbstract = pAbstract; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public boolean isAttention() { return attention; }
    public void setAttention(boolean attention) { this.attention = attention; }
}

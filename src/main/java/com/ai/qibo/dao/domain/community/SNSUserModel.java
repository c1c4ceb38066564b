/*
 * Serializable profile record for one user: a long userId, nick, photoUrl, an int sex code, long
 * birth and exp, an int vipLevel, an official flag, three int region codes, and the strings
 * hxNick, disMariState and disPurpose. PostDetailModel, PostsModel and PostRewardUserModel all
 * embed it, so a change here alters each of those payloads.
 */
package com.ai.qibo.dao.domain.community;

import java.io.Serializable;

public class SNSUserModel implements Serializable {
    private long userId;
    private String nick;
    private String photoUrl;
    private int sex;
    /**
     * birth has no unit fixed in this class; an unset value reads 0, which cannot be told apart
     * from a stored 0.
     */
    private long birth;
    private long exp;
    private int vipLevel;
    private boolean official;
    /**
     * proCode, cityCode and areaCode are plain ints with no check that they belong together;
     * AddressParam uses the same three names.
     */
    private int proCode;
    private int cityCode;
    private int areaCode;
    private String hxNick;
    private String disMariState;
    private String disPurpose;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public long getBirth() { return birth; }
    public void setBirth(long birth) { this.birth = birth; }
    public long getExp() { return exp; }
    public void setExp(long exp) { this.exp = exp; }
    public int getVipLevel() { return vipLevel; }
    public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }
    public boolean isOfficial() { return official; }
    public void setOfficial(boolean official) { this.official = official; }
    public int getProCode() { return proCode; }
    public void setProCode(int proCode) { this.proCode = proCode; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public int getAreaCode() { return areaCode; }
    public void setAreaCode(int areaCode) { this.areaCode = areaCode; }
    public String getHxNick() { return hxNick; }
    public void setHxNick(String hxNick) { this.hxNick = hxNick; }
    public String getDisMariState() { return disMariState; }
    public void setDisMariState(String disMariState) { this.disMariState = disMariState; }
    public String getDisPurpose() { return disPurpose; }
    public void setDisPurpose(String disPurpose) { this.disPurpose = disPurpose; }
}

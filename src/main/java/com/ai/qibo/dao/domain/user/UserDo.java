/*
 * Serializable bean that TxDb reads and writes by name: tableName drops the trailing "Do" to give
 * "User", which SQLite matches to table user because table names ignore case. On write, TxDb keeps
 * only fields with a column and skips null values; on read, it fills fields whose lower-cased name
 * matches a column and leaves NULL cells at their defaults.
 */
package com.ai.qibo.dao.domain.user;

import java.io.Serializable;

/**
 * The app user as the server sends it and as table user stores it (BaseDao.CREATE_USER): each
 * field is a column of that name. isMe and password are set by the client only.
 */
public class UserDo implements Serializable {
    /**
     * Primitive fields such as userId box to non-null values, so TxDb.insert and TxDb.update
     * always write them; an update from a fresh UserDo writes 0 here and into every other
     * primitive column.
     */
    private long userId;
    private String token;
    private String nick;
    private String face;
    private String hxNick;
    private String hxPwd;
    private int sex;
    private long birth;
    private int proCode;
    private int cityCode;
    private int areaCode;
    private int did;
    private int pid;
    private long exp;
    private long ecoin;
    private long point;
    private int postCount;
    private long vipEndTime;
    private String phone;
    private String qq;
    private String wechat;
    private String password;
    /**
     * If a column named isme exists, TxDb stores this as the text "true" or "false"; without one
     * it is skipped on write and left false on read.
     */
    private boolean isMe;
    /**
     * chatSync is a boxed Long, so null is a real state: TxDb.update skips it and keeps the stored
     * value, and a NULL cell reads back as null, not 0.
     */
    private Long chatSync;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getHxNick() { return hxNick; }
    public void setHxNick(String hxNick) { this.hxNick = hxNick; }
    public String getHxPwd() { return hxPwd; }
    public void setHxPwd(String hxPwd) { this.hxPwd = hxPwd; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public long getBirth() { return birth; }
    public void setBirth(long birth) { this.birth = birth; }
    public int getProCode() { return proCode; }
    public void setProCode(int proCode) { this.proCode = proCode; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public int getAreaCode() { return areaCode; }
    public void setAreaCode(int areaCode) { this.areaCode = areaCode; }
    public int getDid() { return did; }
    public void setDid(int did) { this.did = did; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public long getExp() { return exp; }
    public void setExp(long exp) { this.exp = exp; }
    public long getEcoin() { return ecoin; }
    public void setEcoin(long ecoin) { this.ecoin = ecoin; }
    public long getPoint() { return point; }
    public void setPoint(long point) { this.point = point; }
    public int getPostCount() { return postCount; }
    public void setPostCount(int postCount) { this.postCount = postCount; }
    public long getVipEndTime() { return vipEndTime; }
    public void setVipEndTime(long vipEndTime) { this.vipEndTime = vipEndTime; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getQq() { return qq; }
    public void setQq(String qq) { this.qq = qq; }
    public String getWechat() { return wechat; }
    public void setWechat(String wechat) { this.wechat = wechat; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    /**
     * Named getIsMe rather than isMe; TxDb goes through fields, not getters, so this name does not
     * affect storage.
     */
    public boolean getIsMe() { return isMe; }
    public void setIsMe(boolean isMe) { this.isMe = isMe; }
    public Long getChatSync() { return chatSync; }
    public void setChatSync(Long chatSync) { this.chatSync = chatSync; }
}

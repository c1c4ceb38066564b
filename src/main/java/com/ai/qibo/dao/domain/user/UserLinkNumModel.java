/*
 * Pairs a String key with a UserNumModel, whose limit flag and tip make up the data.
 */
package com.ai.qibo.dao.domain.user;

public class UserLinkNumModel {
    private String key;
    private UserNumModel data;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public UserNumModel getData() { return data; }
    public void setData(UserNumModel data) { this.data = data; }
}

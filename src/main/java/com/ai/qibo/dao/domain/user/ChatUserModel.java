/*
 * Holds one int user id, unlike the long userId in UserDo and LookMeUserModel.
 */
package com.ai.qibo.dao.domain.user;

public class ChatUserModel {
    private int userId;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
}

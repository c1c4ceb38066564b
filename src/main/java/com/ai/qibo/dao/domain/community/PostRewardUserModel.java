/*
 * Pairs an SNSUserModel user with an int coin amount, one entry of the list held by
 * PagePostRewardUserModel.
 */
package com.ai.qibo.dao.domain.community;

public class PostRewardUserModel {
    private SNSUserModel user;
    private int coin;

    public SNSUserModel getUser() { return user; }
    public void setUser(SNSUserModel user) { this.user = user; }
    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
}

/*
 * Pairs a GiftModel with fuser, an SNSUserModel, so each record holds a gift and that user
 * together.
 */
package com.ai.qibo.dao.domain.user.gift;

import com.ai.qibo.dao.domain.community.SNSUserModel;

public class GiftRecordWrap {
    private GiftModel gift;
    private SNSUserModel fuser;

    public GiftModel getGift() { return gift; }
    public void setGift(GiftModel gift) { this.gift = gift; }
    public SNSUserModel getFuser() { return fuser; }
    public void setFuser(SNSUserModel fuser) { this.fuser = fuser; }
}

/*
 * Pairs an Evaluation with the SNSUserModel it belongs to, so both travel as one object.
 */
package com.ai.qibo.dao.domain.shopcomment;

import com.ai.qibo.dao.domain.community.SNSUserModel;

public class ReviewParam {
    private Evaluation eva;
    private SNSUserModel user;

    public Evaluation getEva() { return eva; }
    public void setEva(Evaluation eva) { this.eva = eva; }
    public SNSUserModel getUser() { return user; }
    public void setUser(SNSUserModel user) { this.user = user; }
}

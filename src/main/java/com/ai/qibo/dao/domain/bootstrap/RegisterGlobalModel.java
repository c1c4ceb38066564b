/*
 * Bean that groups a list of PurposeModel entries and a list of DatingStatus entries with three
 * link strings: coinLink, pointLink and userLevelLink.
 */
package com.ai.qibo.dao.domain.bootstrap;

import java.util.List;

public class RegisterGlobalModel {
    /**
     * Neither list gets a default here, so each stays null until its setter runs.
     */
    private List<PurposeModel> purposes;
    private List<DatingStatus> statuses;
    private String coinLink;
    private String pointLink;
    private String userLevelLink;

    public List<PurposeModel> getPurposes() { return purposes; }
    public void setPurposes(List<PurposeModel> purposes) { this.purposes = purposes; }
    public List<DatingStatus> getStatuses() { return statuses; }
    public void setStatuses(List<DatingStatus> statuses) { this.statuses = statuses; }
    public String getCoinLink() { return coinLink; }
    public void setCoinLink(String coinLink) { this.coinLink = coinLink; }
    public String getPointLink() { return pointLink; }
    public void setPointLink(String pointLink) { this.pointLink = pointLink; }
    public String getUserLevelLink() { return userLevelLink; }
    public void setUserLevelLink(String userLevelLink) { this.userLevelLink = userLevelLink; }
}

/*
 * A list of LookMeUserModel entries with a separate long totalNums, which may exceed the list size
 * when the list holds only part of the total.
 */
package com.ai.qibo.dao.domain.user;

import java.util.List;

public class LookMeUserListModel {
    private List<LookMeUserModel> lookMeList;
    private long totalNums;

    public List<LookMeUserModel> getLookMeList() { return lookMeList; }
    public void setLookMeList(List<LookMeUserModel> lookMeList) { this.lookMeList = lookMeList; }
    public long getTotalNums() { return totalNums; }
    public void setTotalNums(long totalNums) { this.totalNums = totalNums; }
}

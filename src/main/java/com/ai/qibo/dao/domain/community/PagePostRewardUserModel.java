/*
 * Pairs one page of PostRewardUserModel entries with a long totalNums, so a caller can show a
 * slice and still know the full count.
 */
package com.ai.qibo.dao.domain.community;

import java.util.List;

public class PagePostRewardUserModel {
    private List<PostRewardUserModel> users;
    private long totalNums;

    public List<PostRewardUserModel> getUsers() { return users; }
    public void setUsers(List<PostRewardUserModel> users) { this.users = users; }
    public long getTotalNums() { return totalNums; }
    public void setTotalNums(long totalNums) { this.totalNums = totalNums; }
}

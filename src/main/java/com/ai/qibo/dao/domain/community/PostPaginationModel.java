/*
 * Pairs one page of PostsModel entries with a long totalNums; the total is set separately and is
 * not computed from the list's size.
 */
package com.ai.qibo.dao.domain.community;

import java.util.List;

public class PostPaginationModel {
    private List<PostsModel> posts;
    private long totalNums;

    public List<PostsModel> getPosts() { return posts; }
    public void setPosts(List<PostsModel> posts) { this.posts = posts; }
    public long getTotalNums() { return totalNums; }
    public void setTotalNums(long totalNums) { this.totalNums = totalNums; }
}

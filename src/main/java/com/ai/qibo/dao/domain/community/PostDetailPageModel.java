/*
 * Gathers one post's detail payload in a single object: the PostDetailModel, two CommentModel
 * lists hotComments and comments, the paged reward users, and an ItemModel from the shop package.
 * Nothing here keeps the two comment lists disjoint, and each part stays null until set.
 */
package com.ai.qibo.dao.domain.community;

import com.ai.qibo.dao.domain.shop.ItemModel;
import java.util.List;

public class PostDetailPageModel {
    private PostDetailModel detail;
    private List<CommentModel> hotComments;
    private List<CommentModel> comments;
    private PagePostRewardUserModel rewardUsers;
    private ItemModel item;

    public PostDetailModel getDetail() { return detail; }
    public void setDetail(PostDetailModel detail) { this.detail = detail; }
    public List<CommentModel> getHotComments() { return hotComments; }
    public void setHotComments(List<CommentModel> hotComments) { this.hotComments = hotComments; }
    public List<CommentModel> getComments() { return comments; }
    public void setComments(List<CommentModel> comments) { this.comments = comments; }
    public PagePostRewardUserModel getRewardUsers() { return rewardUsers; }
    public void setRewardUsers(PagePostRewardUserModel rewardUsers) { this.rewardUsers = rewardUsers; }
    public ItemModel getItem() { return item; }
    public void setItem(ItemModel item) { this.item = item; }
}

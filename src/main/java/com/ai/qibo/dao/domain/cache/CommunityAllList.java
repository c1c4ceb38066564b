/*
 * Bean holding a sid string and three PostsModel lists, all, best and new, each a field of its
 * own.
 */
package com.ai.qibo.dao.domain.cache;

import com.ai.qibo.dao.domain.community.PostsModel;
import java.util.List;

public class CommunityAllList {
    private String sid;
    /**
     * Nothing here keeps the three lists in step or defaults them; each stays null until set.
     */
    private List<PostsModel> allModels;
    private List<PostsModel> bestModels;
    private List<PostsModel> newModels;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public List<PostsModel> getAllModels() { return allModels; }
    public void setAllModels(List<PostsModel> allModels) { this.allModels = allModels; }
    public List<PostsModel> getBestModels() { return bestModels; }
    public void setBestModels(List<PostsModel> bestModels) { this.bestModels = bestModels; }
    public List<PostsModel> getNewModels() { return newModels; }
    public void setNewModels(List<PostsModel> newModels) { this.newModels = newModels; }
}

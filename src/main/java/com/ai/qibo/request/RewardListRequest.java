/*
 * Loads a batch of reward posts for RewardActivity, using a time value and a size instead of a
 * page number. loadRewardPage stores the refresh flag, adds the user credentials when signed in
 * and sends a GET. The reply's payload is parsed as a JSON list of PostsModel. The refresh flag
 * decides whether that list replaces the shown list or is appended to it.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.RewardActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

import java.util.List;

public class RewardListRequest extends ViewResultRequest {

    private RewardActivity activity;
    private boolean refresh;

    public RewardListRequest(RewardActivity activity) {
        this.activity = activity;
    }

    /**
     * The htime value is sent exactly as given, so the caller decides where the next batch starts.
     * The refresh flag is kept so the later callbacks can read it.
     */
    public void loadRewardPage(long htime,int size,boolean refresh){
        this.refresh=refresh;
        // The user id and token travel as query parameters and are omitted when nobody is signed
        // in.
        if(AppConfig.currentUser!=null){
            putParam("userId",""+AppConfig.currentUser.getUserId());
            putParam("x-token", "" + AppConfig.currentUser.getToken());
        }
        putParam("htime",""+htime);
        putParam("size",""+size);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/post/reward/get";
    }

    @Override
    public void doSuccess(ViewResult result) {
        // A reply must be non-null, carry a payload and be ok before its list is parsed.
        if (result != null && result.getResult() != null && result.isOk()) {
            // Here the payload is an array, parsed with Json2List, unlike the page object used by
            // GratuityListRequest.
            List<PostsModel> list = JsonUtil.Json2List(result.getResult().toString(), PostsModel.class);
            if(refresh){
                activity.refreshSuccess(list);
            }else{
                activity.LoadMoreSuccess(list);
            }
        }else {
            // The server's error message is used when it is not blank, followed by requestFail
            // with the same refresh flag.
            activity.showToast(result!=null&&StringUtil.isNotBlank(result.getErrorMsg())?result.getErrorMsg():"获取失败请重试");
            activity.requestFail(refresh);
        }
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }

    @Override
    public void doFail(String s) {
        activity.showToast("获取失败请重试");
        activity.requestFail(refresh);
    }

    @Override
    public void doAfter() {
        activity.refreshLayoutAfter(refresh);
        activity.dismissLoadingDialog();
    }

    public ViewResult createEntity() {
        return null;
    }

}

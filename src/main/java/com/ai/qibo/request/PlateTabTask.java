/*
 * Loads the plate categories of one category id so ModuleActivity can build its tabs. loadPlates
 * adds the user id when logged in and the category id given to the constructor, then sends a GET.
 * A response is parsed into PlatePageModel and its categories go to postTabView. A model without
 * categories shows a toast, while a null response or a failed request shows the request_timeout
 * string through showToastPic.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.community.PlatePageModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ModuleActivity;
import com.ai.qibo.util.JsonUtil;

/**
 * 动态板块列表请求
 *
 */

public class PlateTabTask extends ViewResultRequest {
    ModuleActivity activity;
    int categoryId;

    @Override
    public Object getEntity() { return getViewResult();}

    public PlateTabTask(ModuleActivity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    public void loadPlates(int num){
        if (AppConfig.currentUser!=null){
            putParam("userId",AppConfig.currentUser.getUserId()+"");
        }
        putParam("cid",categoryId+"");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() { return AppConfig.serverUrl+"/api/plates/get";}

    @Override
    public void doSuccess(ViewResult viewResult) {
        // Only a null response is treated as a timeout here; isOk is not consulted.
        if (viewResult!=null){
            PlatePageModel platePageModel = JsonUtil.Json2T(viewResult.getResult().toString(),PlatePageModel.class);
            if (platePageModel.getCats()!=null){
                activity.postTabView(platePageModel.getCats());
            }else {
                activity.showToast("导航信息获取失败");
            }
        }else {
            showTimeoutToast();
        }
    }

    @Override
    public void doFail(String s) {
        showTimeoutToast();

    }

    /**
     * Shared by the null-response path and doFail, so both show the same timeout text taken from
     * resources.
     */
    private void showTimeoutToast() {
        activity.showToastPic(activity.getString(R.string.request_timeout),activity);
    }

    @Override
    public void doAfter() {

    }

    public ViewResult getViewResult() {
        return null;
    }
}

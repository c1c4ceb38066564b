/*
 * Fetches the second-level mall navigation of one category for ShopClassifyActivity. requestNav
 * shows a loading dialog, adds a client marker and the category id, and sends a GET. A result is
 * parsed into Nav2Model and its navs go to postSuccess. A missing response or result sends the
 * server's error message or a fixed text to postFail, a failed request sends the fixed text, and
 * doAfter closes the dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.Nav2Model;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopClassifyActivity;
import com.ai.qibo.util.JsonUtil;

/**
 * 商城二级分类
 *
 */

public class ShopClassifyTask extends ViewResultRequest {
    private ShopClassifyActivity activity;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ShopClassifyTask(ShopClassifyActivity activity) {
        this.activity = activity;
    }

    public void requestNav(int catId) {
        activity.showLoadingDialog("正在加载");
        putParam("client", "Android");
        putParam("catId", catId + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/mall/nav";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult == null || viewResult.getResult() == null) {
            activity.postFail(((viewResult != null && viewResult.getErrorMsg() != null) ? ("" + viewResult.getErrorMsg()) : "获取失败"));
            // Returning here keeps the parse below from running on a null result.
            return;
        }
        Nav2Model nav2Model = JsonUtil.Json2T(viewResult.getResult().toString(), Nav2Model.class);
        activity.postSuccess(nav2Model.getNavs());
    }

    @Override
    public void doFail(String s) {
        activity.postFail("获取失败");
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    public ViewResult getViewResult() {
        return null;
    }
}

/*
 * Loads pages of the current user's records for MyStrawberryDetailActivity. requestList stores
 * page, size and the refresh flag, and adds user id and token when logged in. It also sends the
 * page, the count and a fixed type of 1, as a GET. A parsed CoinListModel with coin lists goes,
 * with the page number, to refreshSuccess or loadMoreSuccess according to the refresh flag;
 * otherwise postFail gets the server message or a fixed text. doAfter passes the refresh flag to
 * refreshLayoutAfter.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.CoinListModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.MyStrawberryDetailActivity;
import com.ai.qibo.util.JsonUtil;

/**
 * 返回草莓C收益流水记录信息
 *
 */

public class StrawberryCpListTask extends ViewResultRequest {
    private MyStrawberryDetailActivity activity;
    private int pageSize;
    private int page;
    private boolean refresh;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public StrawberryCpListTask(MyStrawberryDetailActivity activity) {
        this.activity = activity;
    }

    public void requestList(int page, int pageSize, boolean refresh) {
        this.pageSize = pageSize;
        this.page = page;
        // These must be stored before the request is sent. doSuccess forwards page to the
        // activity, and both doSuccess and doAfter read refresh.
        this.refresh = refresh;
        if(AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken());
        }
        putParam("page", page + "");
        putParam("num", pageSize + "");
        putParam("type", "1");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/strawberry/cp/list";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult == null || viewResult.getResult() == null){
            activity.postFail(((viewResult != null && viewResult.getErrorMsg() != null) ? ("" + viewResult.getErrorMsg()) : "服务端异常"));
            return;
        }

        CoinListModel coinListModel = JsonUtil.Json2T(viewResult.getResult().toString(), CoinListModel.class);
        // A model without coin lists counts as a failure even when the response exists, so the
        // activity never receives a null list.
        if (coinListModel == null || coinListModel.getCoinLists() == null)  activity.postFail((viewResult.getErrorMsg() != null ? ("" + viewResult.getErrorMsg()) : "服务端异常"));
        else {
            if (refresh){
                activity.refreshSuccess(page, coinListModel);
            }else {
                activity.loadMoreSuccess(page, coinListModel);
            }
        }
    }

    @Override
    public void doFail(String s) {
        activity.postFail("请求失败");
    }

    @Override
    public void doAfter() {
        activity.refreshLayoutAfter(refresh);
    }

    public ViewResult getViewResult() {
        return null;
    }
}

/*
 * Fetches one order's detail for OrderDetailsActivity. The order number comes in through the
 * constructor, and requestDetail adds the logged-in user's token and id and sends a GET. A
 * response with a result is parsed into OrderDetailModel and passed to postSuccess. A missing
 * response or result and a failed request each show a toast instead.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.OrderDetailModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.OrderDetailsActivity;
import com.ai.qibo.util.JsonUtil;

/**
 * 订单详情
 *
 */

public class OrderDetailTask extends ViewResultRequest {
    private OrderDetailsActivity activity;
    private long orderNum;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public OrderDetailTask(OrderDetailsActivity activity, long orderNum) {
        this.activity = activity;
        this.orderNum = orderNum;
    }

    public void requestDetail(int ownId) {
        // AppConfig.currentUser is read without a null check, so a user must be logged in before
        // this is called.
        putParam("x-token", AppConfig.currentUser.getToken());
        putParam("userId", AppConfig.currentUser.getUserId() + "");
        putParam("orderNum", orderNum + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/order/detail";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // Only a null response or null result counts as a server error here. The isOk flag is not
        // checked, so any present result is parsed.
        if (viewResult == null || viewResult.getResult() == null){
            showMessage("服务端异常");
        }else {
            OrderDetailModel orderDetailModel = JsonUtil.Json2T(viewResult.getResult().toString(), OrderDetailModel.class);
            activity.postSuccess(orderDetailModel);
        }
    }

    @Override
    public void doFail(String s) {
        activity.showToast("网络异常");
    }

    @Override
    public void doAfter() {

    }

    private void showMessage(String msg) {
        activity.showToast(msg);
    }

    public ViewResult getViewResult() {
        return null;
    }
}

/*
 * Loads one page of the user's orders for OrderManageActivity. requestOrders sends the token, user
 * id, page number and page size as GET parameters. doSuccess checks in turn the response, its
 * payload, the parsed OrderListModel and its orders list. A null at any step ends in onLoadFail,
 * which reports the failure to the activity together with isRefresh. A complete list goes to
 * activity.post with the same flag, and doAfter dismisses the loading dialog after either outcome.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.BaseOrderModel;
import com.ai.qibo.dao.domain.shop.OrderListModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;

import java.util.List;

public class OrderListTask extends ViewResultRequest {
    private OrderManageActivity activity;

    /**
     * page and pageSize are sent as the page and num parameters.
     */
    private int page, pageSize, orderStatus;

    /**
     * Carried unchanged into both activity.post and activity.doFail.
     */
    private boolean isRefresh;

    public OrderListTask(OrderManageActivity activity, int page, int pageSize, boolean isRefresh, int orderStatus) {
        super();
        this.activity = activity;
        this.page = page;
        this.pageSize = pageSize;
        this.orderStatus = orderStatus;
        this.isRefresh = isRefresh;
    }

    public void requestOrders(int taskId) {
        putParam("x-token", AppConfig.currentUser.getToken());
        putParam("userId", AppConfig.currentUser.getUserId() + "");
        putParam("page", page + "");
        putParam("num", pageSize + "");
        request(RequestEnum.GET.getRequestBuilder());
    }


    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.serverUrl);
        sb.append("/api/user/order/get");
        return sb.toString();
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }
    public ViewResult createEntity(){
        return null;
    }
    @Override
    public void doSuccess(ViewResult viewResult) {
        // Shows the server's error message when there is one and a generic text otherwise; the
        // failure is reported to the activity in both cases.
        if (viewResult == null || !viewResult.isOk()) {
            if (viewResult != null && viewResult.getErrorMsg() != null)
                activity.showToast(viewResult.getErrorMsg());
            else
                activity.showToast("数据异常");
            onLoadFail();
            return;
        }

        if (viewResult.getResult() == null) {
            onLoadFail();
            LogUtil.d_msg("result==NULL");
            return;
        }
        OrderListModel mOrderListModel = JsonUtil.Json2T(viewResult.getResult().toString(), OrderListModel.class);
        if (mOrderListModel == null) {
            onLoadFail();
            LogUtil.d_msg("mOrderListModel==NULL");
            return;
        }
        List<BaseOrderModel> baseModel = mOrderListModel.getOrders();
        if (baseModel == null) {
            onLoadFail();
            LogUtil.d_msg("baseModel==NULL");
            return;
        }


        // An empty list still counts as success here, because only null is rejected.
        activity.post(baseModel, isRefresh);
    }

    @Override
    public void doFail(String msg) {
        activity.showToast("数据异常");
        onLoadFail();
    }

    private void onLoadFail() {
        activity.doFail(isRefresh);
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }
}

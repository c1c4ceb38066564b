/*
 * Performs an action on a mall order from the order-management list and refreshes the list when
 * the server accepts it. The constructor fixes the adapter, order number and action type.
 * requestOperation shows a loading dialog on the adapter's activity, adds token, user id and order
 * number, and sends a POST. getUrl maps the type to an endpoint, so the type alone decides which
 * action runs. An ok response toasts and calls onRefresh, any other outcome only toasts, and
 * doAfter closes the dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.adapter.listview.OrderManageAdapter;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;

public class OrderOperationTask extends ViewResultRequest {
    //-2--删除；-1--取消订单；1-支付,用于确定请求地址url
    private final int TYPE_DELETE = -2;
    private final int TYPE_CANCEL = -1;
    private final int TYPE_PAY = 1;
    /**
     * Refund (3) and confirm (2) extend the codes listed above. Any type outside these five falls
     * to getUrl's default branch.
     */
    private final int TYPE_REFUND = 3;
    private final int TYPE_CONFIRM = 2;

    private OrderManageAdapter holder;
    private long orderNum;
    private int type;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public OrderOperationTask(OrderManageAdapter holder, long orderNum, int type) {
        this.holder = holder;
        this.orderNum = orderNum;
        this.type = type;
    }

    public void requestOperation(int cooperateId) {
        holder.getActivity().showLoadingDialog("正在操作");
        // AppConfig.currentUser is read without a null check, so a user must be logged in before
        // this is called.
        putParam("x-token", AppConfig.currentUser.getToken());
        putParam("userId", AppConfig.currentUser.getUserId() + "");
        putParam("orderNum", orderNum + "");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        String url;
        // Switches on the stored type; for example, type 2 posts to the confirm endpoint and type
        // -2 to the delete endpoint.
        switch (type){
            case TYPE_PAY:
                url = AppConfig.serverUrl + "/api/strawberry/order/detail";
                break;
            case TYPE_CANCEL:
                url = AppConfig.serverUrl + "/api/user/strawberry/mall/order/cancel";
                break;
            case TYPE_CONFIRM:
                url = AppConfig.serverUrl + "/api/user/strawberry/mall/order/confirm";
                break;
            case TYPE_DELETE:
                url = AppConfig.serverUrl + "/api/user/strawberry/mall/order/delete";
                break;
            case TYPE_REFUND:
                url = AppConfig.serverUrl + "/api/user/strawberry/mall/order/refund";
                break;
            default:
                url = AppConfig.serverUrl + "/api/strawberry/order/detail";
                break;
        }
        return url;
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult == null || !viewResult.isOk()){
            // Uses the server's error message when there is one. A null response or a null message
            // gives the generic failure text.
            String msg = viewResult == null || viewResult.getErrorMsg() == null?"操作异常":viewResult.getErrorMsg();
            holder.getActivity().showToast(msg);
        }else {
            holder.getActivity().showToast("操作成功！");
            holder.getActivity().onRefresh();
        }
    }

    @Override
    public void doFail(String s) {
        holder.getActivity().showToast("操作异常");
    }

    @Override
    public void doAfter() {
        holder.getActivity().dismissLoadingDialog();
    }

    public ViewResult getViewResult() {
        return null;
    }
}

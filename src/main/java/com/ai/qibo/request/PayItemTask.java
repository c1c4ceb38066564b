/*
 * Loads the purchasable coin items for BuyCoinActivity. requestPayItems shows a loading dialog,
 * adds token and user id when logged in plus platform and channel, and sends a GET. The parsed
 * list of PayItemModel goes to postSuccess only when it holds at least one item. Every other
 * outcome reaches postFail with a message, and doAfter closes the dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.PayItemModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

/**
 * 支付项目列表
 *
 */

public class PayItemTask extends ViewResultRequest {
    private BuyCoinActivity activity;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public PayItemTask(BuyCoinActivity activity) {
        this.activity = activity;
    }

    public void requestPayItems(int cat) {
        activity.showLoadingDialog("正在加载");
        if(AppConfig.currentUser != null){
            putParam("x-token", AppConfig.currentUser.getToken());
            putParam("userId", AppConfig.currentUser.getUserId() + "");
        }
        putParam("os", OsEnum.ANDROID.getType() + "");
        putParam("channel", AppConfig.channel + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/pay/getPayItem";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult == null || viewResult.getResult() == null){
            // Prefers the server's error message. With no response or no message, the fixed
            // fallback text is used.
            activity.postFail(viewResult != null && viewResult.getErrorMsg() != null ? (viewResult.getErrorMsg() + "") : "获取失败");
        }
        else {
            List<PayItemModel> payItems = JsonUtil.Json2List(viewResult.getResult().toString(), PayItemModel.class);
            // A null or empty list counts as failure, so postSuccess never receives an empty list;
            // a result of [], for example, goes to postFail.
            if (payItems != null && payItems.size() > 0) {
                activity.postSuccess(payItems);
            }else {
                activity.postFail(viewResult.getErrorMsg() != null ? viewResult.getErrorMsg() : "获取失败");
            }
        }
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

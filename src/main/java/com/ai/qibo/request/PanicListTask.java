/*
 * Fetches the list of flash-sale sessions for FlashSaleActivity, which builds its tabs from the
 * parsed list through initTabLayout. loadPanicList opens a loading dialog before the request, and
 * doAfter closes it. Failures appear as toasts.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.ItemPanic;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.FlashSaleActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

/**
 * Description: 闪购列表请求
 */

public class PanicListTask extends ViewResultRequest {

    private FlashSaleActivity activity;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public PanicListTask(FlashSaleActivity activity) {
        this.activity = activity;
    }

    public void loadPanicList(int i) {
        // The dialog is shown before the GET is sent, and doAfter is the only place in this class
        // that dismisses it.
        activity.showLoadingDialog("加载中");
        putParam("client","Android");
        if(AppConfig.currentUser!=null){
            putParam("userId",""+AppConfig.currentUser.getUserId());
            putParam("x-token",""+AppConfig.currentUser.getToken());
        }
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl+"/api/panic/list";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        if(mViewResult!=null&&mViewResult.getResult()!=null){
            List<ItemPanic> list = JsonUtil.Json2List(mViewResult.getResult().toString(),ItemPanic.class);
            activity.initTabLayout(list);
        }else{
            // Uses the server's error message when there is one. It falls back to a fixed text
            // when the ViewResult or its message is null, so the toast never shows null.
            activity.showToast(mViewResult!=null&&mViewResult.getErrorMsg()!=null ? mViewResult.getErrorMsg() : "请求失败");
        }
    }

    @Override
    public void doFail(String errorMsg) {
        activity.showToast("请求异常，请重试");
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }


    public ViewResult createResult() {
        return null;
    }
}

/*
 * Loads the category tabs for SendForums1Activity from the same plates endpoint that
 * PlateCategoryRequest uses, sending only the category id. loadTabs opens a loading dialog, and
 * doAfter or showError closes it. On success, only the cats list of the reply reaches the
 * activity. On failure, a dialog appears whose button closes the screen.
 */
package com.ai.qibo.request;

import android.view.View;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PlatePageModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.SendForums1Activity;
import com.ai.qibo.util.JsonUtil;

public class PlateTabRequest extends ViewResultRequest {
    SendForums1Activity activity;
    int categoryId;

    public PlateTabRequest(SendForums1Activity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    /**
     * The loading dialog opens before the request is sent, so every exit path has to dismiss it.
     */
    public void loadTabs(int position) {
        activity.showLoadingDialog("正在加载...");
        putParam("cid", "" + categoryId);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/plates/get";
    }

    @Override
    public void doSuccess(ViewResult result) {
        // Unlike the list requests, this check does not call isOk. Any non-null payload is parsed
        // and its cats list is passed on.
        if (result != null && result.getResult() != null) {
            PlatePageModel pageModel = JsonUtil.Json2T(result.getResult().toString(), PlatePageModel.class);
            activity.postTabView(pageModel.getCats());
        } else {
            showError();
        }
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }

    @Override
    public void doFail(String s) {
        showError();
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    /**
     * 服务器没有加载到数据的情况下对话框操作
     */
    private void showError() {
        activity.dismissLoadingDialog();
        // The dialog's button finishes the activity, so a failed tab load leaves this screen
        // instead of showing an empty tab bar.
        activity.showDataFailDialog("数据加载失败", "亲，您的手机网络不太顺畅喔~", "确定", false, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                activity.finish();
            }
        }, activity);
    }

    public ViewResult createEntity() {
        return null;
    }
}

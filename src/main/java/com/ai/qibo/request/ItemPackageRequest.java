/*
 * Loads the package list for a shop item and passes it to ShopRecommendMatchActivity.
 * loadItemPackages opens a loading dialog and sends a GET. doSuccess parses the result into an
 * ItemPackageListModel, doFail calls showFail, and doAfter closes the dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.ItemPackageListModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopRecommendMatchActivity;
import com.ai.qibo.util.JsonUtil;

public class ItemPackageRequest extends ViewResultRequest {

    private ShopRecommendMatchActivity activity;

    public ItemPackageRequest(ShopRecommendMatchActivity context) {
        this.activity = context;
    }

    /**
     * client is always Android. userId and token are added only when a user is logged in.
     */
    public void loadItemPackages(long itemId) {
        // show loading dialog
        activity.showLoadingDialog("正在加载...");

        // post data
        putParam("client", "Android");
        if (AppConfig.currentUser != null) {
            putParam("userId", "" + AppConfig.currentUser.getUserId());
            putParam("x-token", "" + AppConfig.currentUser.getToken());
        }
        putParam("itemId", "" + itemId);

        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/item/packages";
    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // A missing result still calls postSuccess, passing null, so the activity receives null
        // for both an empty response and a failed parse.
        if (result != null && result.getResult() != null) {

            ItemPackageListModel itemPackage = JsonUtil.Json2T(result.getResult().toString(), ItemPackageListModel.class);
            activity.postSuccess(itemPackage);
        } else {
            activity.postSuccess(null);
        }
    }

    @Override
    public void doFail(String errorMsg) {
        activity.showFail();
    }

    @Override
    public void doAfter() {
        // Closes the dialog opened in loadItemPackages.
        activity.dismissLoadingDialog();
    }
}

/*
 * Fetches the mall category list for ShopNavActivity. requestCategories adds a client marker and
 * the installed app's versionCode read through the PackageManager, then sends a GET. Every outcome
 * reaches activity.postAfter. On success it gets the parsed navs; when the response, result or
 * parsed model is missing, doFail passes null instead.
 */
package com.ai.qibo.request;

import android.content.pm.PackageManager;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.ItemListModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopNavActivity;
import com.ai.qibo.util.JsonUtil;

/**
 * mall category list
 *
 */

public class ShopNavTask extends ViewResultRequest {
    private ShopNavActivity activity;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ShopNavTask(ShopNavActivity activity) {
        this.activity = activity;
    }

    public void requestCategories(int catId) {
        putParam("client", "Android");
        // If the package lookup throws NameNotFoundException, the stack trace is printed and the
        // request still goes out without a version parameter.
        try {
            putParam("version", "" + activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/category/list";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult == null || viewResult.getResult() == null){
            // Delegates to doFail so that a missing result and a failed request reach the activity
            // the same way, with a null list.
            doFail(null);
            return;
        }

        ItemListModel itemListModel = JsonUtil.Json2T(viewResult.getResult().toString(), ItemListModel.class);
        if (itemListModel != null)
            activity.postAfter(itemListModel.getNavs(), "请求失败");
        else doFail(null);
    }

    @Override
    public void doFail(String s) {
        activity.postAfter(null, "请求失败");
    }

    @Override
    public void doAfter() {

    }

    public ViewResult getViewResult() {
        return null;
    }
}

/*
 * Fetches the gift catalogue with a GET and fills a GiftDialog with it. On a non-empty list the
 * list is also cached as JSON in preferences under SpKey.Gift before the dialog is updated. A null
 * response, null result, empty list or failure makes the dialog show its empty view instead. The
 * dialog may be null, and every callback checks it before use.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.gift.GiftModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.view.dialog.GiftDialog;

import java.util.List;

public class GiftListTask extends ViewResultRequest {

    private GiftDialog dialog;

    public GiftListTask(GiftDialog dialog) {
        this.dialog = dialog;
    }

    public void requestGiftList(int page) {

        // The client name is always sent; user id and token are added only when someone is logged
        // in, so the catalogue can be fetched without a login.
        putParam("client", "Android");

        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken() + "");
        }

        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/gift/list";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // A missing response or payload skips parsing and goes straight to the empty view.
        if (viewResult == null || viewResult.getResult() == null) {
            if (dialog != null) {
                dialog.showEmptyView();
            }
            return;
        }
        List<GiftModel> localGiftList = JsonUtil.Json2List(viewResult.getResult().toString(), GiftModel.class);
        // Json2List may give null or an empty list; both count as nothing to show, and the cache
        // is not overwritten, so a previously stored list stays.
        if (localGiftList == null || localGiftList.size() <= 0) {
            if (dialog != null) {
                dialog.showEmptyView();
            }
        } else {
            // The cache is written whether or not a dialog is attached, so a later reader of
            // SpKey.Gift sees the newest list.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Gift, JsonUtil.list2JsonSerial(localGiftList));
            if (dialog != null) {
                dialog.updateGifts(localGiftList);
            }
        }
    }

    @Override
    public void doFail(String msg) {

        if (dialog != null) {
            dialog.showEmptyView();
        }
    }

    @Override
    public void doAfter() {}

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {

        return null;
    }
}

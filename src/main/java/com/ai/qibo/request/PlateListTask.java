/*
 * Fetches one page of plates, optionally filtered by cid, and hands them to a ModuleFragment. The
 * filter and paging are fixed at construction, so each instance describes a single page, and
 * requestPlates builds its parameters from them. A non-empty plate list goes to
 * postPlateModelResult, an empty one produces a toast, and a null response or failure calls
 * postFail.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PlatePageModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.ModuleFragment;
import com.ai.qibo.util.JsonUtil;

public class PlateListTask extends ViewResultRequest {

    ModuleFragment fragment;
    int cid;
    int page;
    int size;

    public PlateListTask(ModuleFragment moduleFragment,int cid, int page, int size) {
        this.fragment = moduleFragment;
        this.cid = cid;
        this.page = page;
        this.size = size;
    }

    public void requestPlates() {

        // User id and token are added only when someone is logged in; otherwise the plates are
        // requested anonymously.
        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken());
        }
        // A cid of 0 leaves the filter out of the request.
        if (cid != 0) {
            putParam("cid", cid + "");
        }
        putParam("page", page + "");
        putParam("size", size + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/plates/get";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {

        // A null response counts as a failure; otherwise the payload is parsed as a
        // PlatePageModel.
        if (viewResult == null) {
            fragment.postFail("请求失败");
            return;
        }

        PlatePageModel platePageModel = JsonUtil.Json2T(viewResult.getResult().toString(), PlatePageModel.class);

        // A null or empty plate list leads only to a toast, so the fragment receives neither a
        // result nor postFail.
        if (platePageModel.getPlates() != null && platePageModel.getPlates().size() > 0) {

            fragment.postPlateModelResult(platePageModel.getPlates());
        } else {
            fragment.showToast("没有数据");
        }

    }

    @Override
    public void doFail(String message) {
        fragment.postFail(message);
    }

    @Override
    public void doAfter() {

    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {
        return null;
    }
}

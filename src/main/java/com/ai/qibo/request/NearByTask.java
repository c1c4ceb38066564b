/*
 * Loads the list of nearby users for NearByActivity one page at a time. requestNearby records
 * whether the call is a refresh, adds the shared parameters from CommonParams plus coordinates,
 * page and size, and sends a GET. The stored refresh flag sends the parsed list to refreshSuccess
 * or LoadMoreSuccess. It also tells requestFail which kind of load failed and is passed to
 * refreshLayoutAfter in doAfter, which also closes the loading dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.NearByModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.CommonParams;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.NearByActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

import java.util.List;

/**
 * 附近的人
 *
 */

public class NearByTask extends ViewResultRequest {
    private NearByActivity activity;
    private int page;
    private boolean refresh;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public NearByTask(NearByActivity activity) {
        this.activity = activity;
    }

    public void requestNearby(double lat, double lon, int page, int size, boolean refresh) {
        this.page = page;
        // refresh must be set before the request is sent, since the success, failure and after
        // callbacks all read it to tell a refresh from a load-more.
        this.refresh = refresh;
        putParam(CommonParams.commonParam());
        putParam("lon",lon+"");
        putParam("lat",lat+"");
        putParam("page",page+"");
        putParam("size",size+"");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl+"/api/user/nearby/list";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult!=null && viewResult.getResult()!=null &&viewResult.isOk()){
            List<NearByModel> nearByModels  = JsonUtil.Json2List(viewResult.getResult().toString(),NearByModel.class);
            if (refresh) activity.refreshSuccess(nearByModels);
            else activity.LoadMoreSuccess(nearByModels);
        }else {
            // Shows the server's error message when one is present and not blank, otherwise a
            // fixed retry prompt; a null viewResult, for example, falls to the fixed text.
            activity.showToast(viewResult!=null && StringUtil.isNotBlank(viewResult.getErrorMsg())?viewResult.getErrorMsg():"获取失败请重试");
            activity.requestFail(refresh);
        }
    }

    @Override
    public void doFail(String s) {
        activity.showToast("获取失败请重试");
        activity.requestFail(refresh);
    }

    @Override
    public void doAfter() {
        activity.refreshLayoutAfter(refresh);
        activity.dismissLoadingDialog();
    }

    public ViewResult getViewResult() {
        return null;
    }
}

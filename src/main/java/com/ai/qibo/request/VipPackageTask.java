/*
 * Fetches the VIP packages for PersonBuyVipActivity. requestVip sends a GET without setting any
 * parameters here. An ok response with a result is parsed into a list of VipModel for postSuccess.
 * Every other path reaches postFail: an ok response without a result goes through doFail, a
 * response not flagged ok uses its error message or a fixed text, and a missing response uses the
 * fixed text. doAfter closes the activity's loading dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.VipModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

/**
 * 获取VIP内容、套餐
 *
 */

public class VipPackageTask extends ViewResultRequest {
    private PersonBuyVipActivity activity;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public VipPackageTask(PersonBuyVipActivity activity) {
        this.activity = activity;
    }

    public void requestVip(int cat) {
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return  AppConfig.serverUrl + "/api/strawberry/vip/package";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult != null){
            if(viewResult.isOk()){
                if(viewResult.getResult() != null){
                    List<VipModel> vipModels = JsonUtil.Json2List(viewResult.getResult().toString(), VipModel.class);
                    activity.postSuccess(vipModels);
                }else {
                    // Routing through doFail passes this fixed text straight on to postFail,
                    // because doFail forwards its argument unchanged.
                    doFail("服务端获取失败");
                }
            }else {
                activity.postFail(viewResult.getErrorMsg() == null ? "服务端获取失败" : viewResult.getErrorMsg());
            }
        }else {
            activity.postFail("服务端获取失败");
        }
    }

    @Override
    public void doFail(String s) {
        activity.postFail(s);
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    public ViewResult getViewResult() {
        return null;
    }
}

/*
 * Fetches a review switch from the server and applies it across the app. checkPublish sends a GET
 * with the source tag as pack, the common parameters and the client name. On a non-null result,
 * the reply is parsed into ReviewSwitchModel, AppConfig.logEnabled is set to the inverse of its
 * open flag, and LBApplication applies the switch. Failures and empty replies leave the settings
 * as they were.
 */
package com.ai.qibo.request;

import android.support.v7.app.AppCompatActivity;

import com.ai.qibo.AppConfig;
import com.ai.qibo.LBApplication;
import com.ai.qibo.dao.ReviewSwitchModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.CommonParams;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.JsonUtil;

public class PublishCheckRequest extends ViewResultRequest {

    private AppCompatActivity activity;
    private String label;

    public PublishCheckRequest(AppCompatActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    public void checkPublish(int postId) {
        putParam("pack", AppConfig.sourceTag);
        putParam(CommonParams.commonParam());
        putParam("client", "Android");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl  + "/api/strawberry/android/publish/v2/check";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult != null && viewResult.getResult() != null) {
            ReviewSwitchModel switchModel = JsonUtil.Json2T(viewResult.getResult().toString(), ReviewSwitchModel.class);
            // An open switch gives false and a closed one gives true; the flag is set before
            // applyReviewSwitch is called, so that call runs after the change.
            AppConfig.logEnabled = !switchModel.isOpen();
            LBApplication.getInstance().applyReviewSwitch();
        }
    }
    @Override
    public void doFail(String message) {

    }
    @Override
    public void doAfter() {

    }
    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }
}

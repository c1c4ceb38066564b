/*
 * Fetches the global registration configuration. When the configuration has both purposes and
 * statuses, it stores the raw JSON through PropertiesUtil and hands the parsed model to
 * RegisterInfoActivity or PersonEditActivity. The activity passed in only decides which of those
 * two classes to look up; the instance actually called is the one
 * BaseAppCompatActivity.getActivity returns for that class. A NullPointerException from that
 * lookup or call is caught, so a screen that is no longer available is skipped without any
 * message.
 */
package com.ai.qibo.request;

import android.app.Activity;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.bootstrap.RegisterGlobalModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PersonEditActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.PropertiesUtil;

public class RegisterConfigTask extends ViewResultRequest {

    private Activity activity;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public RegisterConfigTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * The int argument is not read; the only parameter sent is the client name.
     */
    public void loadConfig(int i) {
        putParam("client", "Android");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/register/global/config";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        if (mViewResult != null && mViewResult.getResult() != null) {
            RegisterGlobalModel registerGlobalModel = JsonUtil.Json2T(mViewResult.getResult().toString(), RegisterGlobalModel.class);
            // Both lists must be present before anything is saved or delivered. An incomplete
            // configuration leaves the stored copy unchanged and makes no setConfig call.
            if (registerGlobalModel != null
                    && registerGlobalModel.getPurposes() != null
                    && registerGlobalModel.getStatuses() != null) {
                // The raw result string is saved, not a re-serialised model, so the stored copy
                // matches the server's response exactly.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.RegisterGlobalModel, mViewResult.getResult().toString());
                LogUtil.d_msg("Save-SpKey.RegisterGlobalModel-Success");
                try {
                    if (activity instanceof RegisterInfoActivity) {
                        BaseAppCompatActivity.getActivity(RegisterInfoActivity.class).setConfig(registerGlobalModel);
                    } else if (activity instanceof PersonEditActivity) {
                        BaseAppCompatActivity.getActivity(PersonEditActivity.class).setConfig(registerGlobalModel);
                    }
                } catch (NullPointerException e) {
                    return;
                }
            } else {
                LogUtil.d_msg("registerGlobalModel==null");
            }

        }else {
            LogUtil.d_msg("ConfigTask-mViewResult=null-or-mViewResult.getResult()=null");
        }
    }

    @Override
    public void doFail(String errorMsg) {
        LogUtil.d_msg("ConfigTask_doFail");
        try {
            if (activity instanceof RegisterInfoActivity) {
                BaseAppCompatActivity.getActivity(RegisterInfoActivity.class).postConfigFail();
            } else if (activity instanceof PersonEditActivity) {
                BaseAppCompatActivity.getActivity(PersonEditActivity.class).postConfigFail();
            }
        } catch (NullPointerException e) {
            return;
        }
    }


    @Override
    public void doAfter() {
        // The cast is guarded because the field is a plain Activity; activities of other types get
        // no dismiss call.
        if (activity instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) activity).dismissLoadingDialog();
        }
    }

    public ViewResult createResult() {
        return null;
    }
}

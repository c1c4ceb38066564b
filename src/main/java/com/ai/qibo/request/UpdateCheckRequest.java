/*
 * Asks the server whether an app update exists and shows an update dialog through the supplied
 * Handler. checkUpdate sends a GET with the common parameters and the beta flag. An OK reply with
 * a result is parsed into UpdateDo, and its version is stored under APP_Version. A MainActivity is
 * then marked initialized, and the dialog is built and shown in a Runnable posted to the handler.
 * Any other reply sends the handler an empty message 0 and, for MainActivity, stores the installed
 * versionName instead.
 */
package com.ai.qibo.request;

import android.os.Handler;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.UpdateDo;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.CommonParams;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.view.dialog.UpdateDialog;

public class UpdateCheckRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;
    private String tag;
    private byte beta;
    private Handler handler;

    public UpdateCheckRequest(String tag, byte beta, Handler handler, BaseAppCompatActivity activity) {
        this.activity = activity;
        this.tag = tag;
        this.beta = beta;
        this.handler = handler;
    }


    public void checkUpdate(int s) {
        putParam(CommonParams.commonParam());
        putParam("beta", beta + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/android/update";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult.isOk()&&viewResult.getResult()!=null) {
            final UpdateDo update = JsonUtil.Json2T(viewResult.getResult().toString(), UpdateDo.class);
            // The server's version is stored before the dialog appears, so APP_Version holds it
            // even if showing the dialog fails.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, update.getVersion());
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).initialized = true;
            }
            // Posting the Runnable builds and shows the dialog on the handler's Looper thread; any
            // exception from showDialog is caught and dropped, so a failed show leaves no sign.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UpdateDialog updateDialog = new UpdateDialog(activity, handler, update);
                    try {
                        updateDialog.showDialog();
                    } catch (Exception e) {
                    }

                }
            });
        } else {
            // The handler is sent what 0, so its owner still hears back when no update is offered.
            handler.sendEmptyMessage(0);
            if (activity instanceof MainActivity) {
                final String version=((MainActivity) activity).packageInfo.versionName;
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version,version);
            }
        }
    }

    @Override
    public void doFail(String message) {
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }

}

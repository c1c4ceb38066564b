/*
 * Records an advert download by POSTing the advert id with os, app id, channel and device id. It
 * then copies the URL the server returns to the system clipboard as plain text.
 */
package com.ai.qibo.advert.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ai.qibo.AppConfig;
import com.ai.qibo.advert.model.ADService;
import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.advert.task.base.AdvertBaseTask;
import com.ai.qibo.util.SystemUtil;

public class GetCouponTask extends AdvertBaseTask {
    private Context context;

    public GetCouponTask (Context context){
        this.context = context;
    }

    public void request(String advertId) {

        putParam("os", Integer.toString(1));
        // appId is 1 here, while the config and coupon-check tasks send 2.
        putParam("appId", Integer.toString(1));
        putParam("channel", AppConfig.channel);
        putParam("deviceId", SystemUtil.getUDID(context));
        putParam("advertId", advertId);

        // false selects POST in AdvertBaseTask.request.
        request(false);
    }

    @Override
    public String getUrl() {
        return ADService.getCoupon;
    }

    @Override
    public void doSuccess(NewAdResultDao result) {
        if(result != null && result.getData() != null) {
            String copyUrl =  result.getData().getUrl();
            // The clipboard stays unchanged when the response has no data or no URL.
            if(copyUrl != null){
                ClipboardManager clipboard = (ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is only the clip's label; the text that is copied is copyUrl.
                ClipData clip = ClipData.newPlainText("langu_url", copyUrl);
                clipboard.setPrimaryClip(clip);
            }
        }
    }

    @Override
    public void doFail(NewAdResultDao result, String message) {

    }

    @Override
    public void doLogin() {

    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doAfter() {

    }

}

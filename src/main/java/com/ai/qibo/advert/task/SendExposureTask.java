/*
 * Reports that adverts were shown by POSTing the given advert set id with os and device id to the
 * expose-record endpoint. The outcome is ignored, because every callback is empty.
 */
package com.ai.qibo.advert.task;

import android.app.Activity;

import com.ai.qibo.advert.model.ADService;
import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.advert.task.base.AdvertBaseTask;
import com.ai.qibo.util.SystemUtil;

public class SendExposureTask extends AdvertBaseTask {
    private Activity activity;

    public SendExposureTask (Activity activity){
        this.activity = activity;
    }

    public void request(String advertSideId) {

        putParam("os", Integer.toString(1));
        putParam("deviceId", SystemUtil.getUDID(activity));
        // The argument is sent under the key advertSet.
        putParam("advertSet", advertSideId);

        request(false);
    }

    @Override
    public String getUrl() {
        return ADService.newExposeRecord;
    }

    @Override
    public void doSuccess(NewAdResultDao result) {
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

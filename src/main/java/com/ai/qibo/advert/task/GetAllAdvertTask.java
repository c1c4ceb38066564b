/*
 * Fetches the advert configuration with a GET that carries channel, package name, device id, os
 * and app id. It caches the returned type adverts as JSON in preferences under newAdlistData. A
 * failed request leaves the cached value as it was, because doFail does nothing.
 */
package com.ai.qibo.advert.task;

import com.ai.qibo.AppConfig;
import com.ai.qibo.advert.model.ADService;
import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.advert.task.base.AdvertBaseTask;
import com.ai.qibo.ui.activity.StartActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GetAllAdvertTask extends AdvertBaseTask{
    private StartActivity activity;

    public GetAllAdvertTask (StartActivity activity){
        this.activity = activity;
    }

    public void request() {

        putParam("channel", AppConfig.channel);
        putParam("packName", activity.getPackageName());
        putParam("deviceId", SystemUtil.getUDID(activity));
        putParam("os", Integer.toString(1));
        putParam("appId", Integer.toString(2));

        request(true);
    }

    @Override
    public String getUrl() {
        return ADService.newADList;
    }

    @Override
    public void doSuccess(NewAdResultDao result) {

        // Starts as an empty list, so a successful response without data stores the JSON of an
        // empty list and replaces any earlier cached adverts.
        List typeAdverts = new ArrayList();
        if(result != null && result.getData() != null) {
            typeAdverts = result.getData().getTypeAdverts();
        }
        // Runs only from doSuccess, so the stored value changes only on an ok response.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.newAdlistData, JsonUtil.Object2Json(typeAdverts));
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

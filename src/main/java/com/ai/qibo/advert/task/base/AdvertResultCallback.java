package com.ai.qibo.advert.task.base;

import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.okhttp.callback.Callback;
import com.ai.qibo.util.JsonUtil;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Turns each HTTP response body into a NewAdResultDao by reading it as a string and mapping the
 * JSON, so advert task callbacks receive the parsed object.
 */
public abstract class AdvertResultCallback extends Callback<NewAdResultDao> {
    @Override
    public NewAdResultDao parseNetworkResponse(Response response) throws IOException {
        String str = response.body().string().toString();
        return JsonUtil.Json2T(str, NewAdResultDao.class);
    }
}

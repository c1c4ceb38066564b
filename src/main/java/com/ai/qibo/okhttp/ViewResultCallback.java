package com.ai.qibo.okhttp;

import com.ai.qibo.okhttp.callback.Callback;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.JsonUtil;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Parses the reply body into a ViewResult. Typed on Object because the requests override
 * onResponse(Object) and cast.
 */
public abstract class ViewResultCallback extends Callback<Object> {
    @Override
    public ViewResult parseNetworkResponse(Response response) throws IOException {
        return JsonUtil.Json2T(response.body().string(), ViewResult.class);
    }

    @Override
    public void onAfter() {
    }
}

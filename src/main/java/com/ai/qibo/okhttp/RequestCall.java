package com.ai.qibo.okhttp;

import com.ai.qibo.okhttp.callback.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * A built request. execute sends it on OkHttp's dispatcher; onBefore, then onResponse or onError,
 * then onAfter reach the callback on the main looper. parseNetworkResponse runs on the network
 * thread. A reply that is not 2xx is an error whose message is the reply body (or
 * "HTTP code" when it has none).
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        utils.getClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliverError(callback, req, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String body = response.body().string();
                        deliverError(callback, response.request(),
                                new IOException(body.length() > 0 ? body : "HTTP " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, response.request(), e);
                }
            }
        });
    }

    private void deliverError(final Callback callback, final Request req, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(req, e);
                callback.onAfter();
            }
        });
    }
}

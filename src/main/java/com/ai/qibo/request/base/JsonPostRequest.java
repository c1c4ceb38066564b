/*
 * Base for one asynchronous JSON POST. A subclass supplies the URL, receives the parsed ViewResult
 * in onResult, and exposes its outcome through getResult. post2 sends the body with the header
 * from setHeader, plus a second header when one was set, and enqueues the call on OkHttp, so both
 * callbacks run off the calling thread. On a response, the body is parsed into ViewResult, passed
 * to onResult, and then getResult() goes to the listener. On a network failure or any exception
 * while handling the response, onFailure2 runs first and then the listener's onFailure3.
 */
package com.ai.qibo.request.base;

import android.os.Looper;

import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class JsonPostRequest<T> {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public abstract T getResult();

    private String headerName;
    private String headerValue;
    private String extraHeaderName;
    private String extraHeaderValue;

    public abstract String getUrl();

    /**
     * Each request object builds its own OkHttpClient.
     */
    private OkHttpClient client = new OkHttpClient();

    public JsonPostRequest() {
    }

    public abstract void onResult(ViewResult viewResult);

    public abstract void onFailure2(String msg);

    /**
     * setHeader must be called first, because the first header is added on every path and OkHttp
     * rejects a null header name. The extra header is added only when its name is non-null.
     */
    public void post2(final String json) {

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = null;
        if (extraHeaderName == null) {
            request = new Request.Builder()
                    .url(getUrl())
                    .post(body)
                    .addHeader(headerName, headerValue)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(getUrl())
                    .post(body)
                    .addHeader(headerName, headerValue)
                    .addHeader(extraHeaderName, extraHeaderValue)
                    .build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The text handed on is the exception's message. The listener gets the fallback
                // text only when that is null.
                String msg = e != null ? e.getMessage() : null;
                LogUtil.e("postFail", e + "");
                LogUtil.e("postFail", request.tag() + "");
                // Runs before the listener, so the subclass sees the raw message, which may be
                // null.
                onFailure2(msg);
                if (listener != null) {
                    if (msg == null) {
                        msg = "服务未响应，请稍后再试";
                    }
                    listener.onFailure3(msg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body can be read only once, so the string is kept for parsing.
                    String repsonseStr = response.body().string();
                    // Prepares a Looper only when the thread has none, because Looper.prepare
                    // throws if called twice on one thread; this lets the hooks create Handlers on
                    // the OkHttp worker thread.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    // Any Exception from parsing, from onResult or from the listener's onSuccess
                    // is caught below and reported through both failure hooks.
                    onResult(JsonUtil.Json2T(repsonseStr.toString(), ViewResult.class));
                    if (listener != null) {
                        listener.onSuccess(getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure2("服务未响应，请稍后再试");
                    if (listener != null) {
                        listener.onFailure3("服务未响应，请稍后再试");
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    public void setHeader(String headerName, String headerValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    public void setExtraHeader(String extraHeaderName, String extraHeaderValue) {
        this.extraHeaderName = extraHeaderName;
        this.extraHeaderValue = extraHeaderValue;
    }

    /**
     * Every use checks for null, so all listener calls are optional.
     */
    private ResultListener<T> listener;

    /**
     * onSuccess receives getResult() after onResult has run; onFailure3 always receives non-null
     * text.
     */
    public interface ResultListener<T> {
        void onSuccess(T t);

        void onFailure3(String msg);
    }

}

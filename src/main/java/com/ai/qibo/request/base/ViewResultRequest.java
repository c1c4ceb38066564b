/*
 * Base for a form-parameter request sent through the app's OkHttpRequestBuilder, whose result
 * arrives as a ViewResult through ViewResultCallback. Parameters are collected in mParams by
 * putParam and must be in place before request() is called. handleResult routes each reply by isOk
 * and isRelogin. An ok reply that needs no relogin calls doSuccess and then the listener with
 * getEntity(). A failed reply that needs no relogin calls doFail with the server's error text or a
 * generic placeholder. A reply flagged for relogin calls doLogin instead, in either case, and no
 * hook or listener is called. Transport errors go to doFail and the listener's onFailure. onAfter
 * calls doAfter and then the listener's onFinish.
 */
package com.ai.qibo.request.base;

import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.okhttp.ViewResultCallback;
import com.ai.qibo.okhttp.builder.OkHttpRequestBuilder;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.StringUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public abstract  class ViewResultRequest<T>{
    private TaskListener<T> listener;
    /**
     * A repeated key overwrites the earlier value. The map is not cleared after a request, so
     * reusing the object sends the earlier parameters again.
     */
    protected Map<String, String> mParams = new HashMap<String, String>();

    public ViewResultRequest() {
    }

    public abstract String getUrl();

    public abstract T getEntity();

    public abstract void doSuccess(ViewResult viewResult);

    public abstract void doFail(String msg);

    public abstract void doAfter();

    /**
     * The URL and the current parameter map are read at call time. The passed builder decides the
     * HTTP method.
     */
    public void request(OkHttpRequestBuilder builder) {

        builder.url(getUrl())
                .params(mParams)
                .build()
                .execute(new ViewResultCallback() {
                    @Override
                    public void onResponse(Object obj) {
                        // The cast expects ViewResultCallback to deliver a ViewResult. Any other
                        // type throws ClassCastException here, outside handleResult's try.
                        handleResult((ViewResult) obj);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The message passed on is the exception's message. The listener's
                        // fallback text is used only when that is null.
                        String msg = e != null ? e.getMessage() : null;
                        LogUtil.e("postFail", e + "");
                        LogUtil.e("postFail", request.tag() + "");
                        LogUtil.d_msg(request.httpUrl()+"");
                        // doFail may receive null; only the listener gets the fallback text.
                        doFail(msg);
                        if (listener != null) {
                            if (msg == null) {
                                msg = "服务未响应，请稍后再试";
                            }
                            listener.onFailure(msg);
                        }
                    }

                    public void handleResult(ViewResult viewResult) {
                        try {
                            // isRelogin is checked in both branches, so it outranks isOk. A reply
                            // with isOk true and isRelogin true still goes only to doLogin.
                            if (viewResult.isOk()) {
                                //判断是否要重新登录
                                if (!viewResult.isRelogin()) {
                                    doSuccess(viewResult);
                                    if (listener != null) {
                                        listener.onSuccess(getEntity());
                                    }
                                } else {
                                    doLogin();
                                }
                            } else {
                                //判断是不是要重新登录
                                if (!viewResult.isRelogin()) {
                                    // The placeholder is kept when StringUtil.isBlank reports the
                                    // server's error text as blank.
                                    String msg = "未知错误";
                                    if (!StringUtil.isBlank(viewResult.getErrorMsg())) {
                                        msg = viewResult.getErrorMsg();
                                    }
                                    doFail(msg);
                                    if (listener != null) {
                                        listener.onFailure(msg);
                                    }
                                } else {
                                    doLogin();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Order: the callback's own onAfter first, then the subclass's doAfter,
                        // then the listener's onFinish.
                        super.onAfter();
                        doAfter();
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });

    }

    /**
     * Does nothing when no MainActivity is registered. Otherwise it calls logout2 on it and clears
     * every other activity, keeping MainActivity.
     */
    private void doLogin() {
        if (BaseAppCompatActivity.getActivity(MainActivity.class) != null) {
            BaseAppCompatActivity.getActivity(MainActivity.class).logout2();
            BaseAppCompatActivity.clearAllExcept(BaseAppCompatActivity.getActivity(MainActivity.class));
        }
    }

    public void putParam(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * Keys already present are overwritten with the values from params.
     */
    public void putParam(Map<String, String> params) {
        mParams.putAll(params);
    }

    /**
     * Returns the live map, not a copy, so a caller's changes affect the next request.
     */
    public Map<String, String> getParam() {
        return mParams;
    }

    public void setTaskListener(TaskListener<T> listener) {
        this.listener = listener;
    }

    /**
     * onFinish comes from onAfter, separate from onSuccess and onFailure.
     */
    public interface TaskListener<T> {
        void onSuccess(T t);

        void onFailure(String msg);

        void onFinish();
    }
}

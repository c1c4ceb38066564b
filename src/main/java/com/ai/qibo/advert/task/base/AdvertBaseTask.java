/*
 * Base for advert requests. Subclasses collect parameters with putParam, supply the URL and call
 * request(isGet), which sends a GET or POST through OkHttpUtils and parses the body as
 * NewAdResultDao. Each outcome goes first to the subclass's doSuccess or doFail and then to an
 * optional TaskListener. doAfter runs once the call's onAfter fires. With no network, nothing is
 * sent, and the failure and after hooks run at once.
 */
package com.ai.qibo.advert.task.base;

import com.ai.qibo.LBApplication;
import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.SystemUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public abstract class AdvertBaseTask<T> {

    /**
     * This is optional: every notification checks it for null, so a task can run without one.
     */
    TaskListener<T> listener;

    /**
     * Parameters build up across calls, a repeated key keeps its last value, and nothing here
     * clears the map between requests.
     */
    Map<String, String> mParams = new HashMap<String, String>();
    public void request(boolean isGet){
        LogUtil.d(getUrl() + "\n" + getUrl());

        // Offline, no request is built and onAfter never fires, so doAfter is called directly
        // here.
        if (!SystemUtil.isNetworkConnected(LBApplication.getAppContext())) {
            doFail(null, "网络已断开,请检查你的网络!");
            doAfter();
            if (this.listener != null) {
                this.listener.doFial(null, "网络已断开,请检查你的网络!");
                this.listener.doAfter();
            }
        }else  {

            (isGet ? OkHttpUtils.get() : OkHttpUtils.post())
                    .url(getUrl()).params(mParams).build().execute(new AdvertResultCallback() {

                @Override
                public void onError(Request request, Exception e) {
                    LogUtil.e("postFail" +  e.getMessage());
                    LogUtil.d_msg(request.httpUrl()+"");
                    // This is the default message; only text containing SocketTimeoutException
                    // switches it to the timeout message.
                    String errMsg = "服务未响应，请稍后再试";
                    if (e != null && !StringUtil.isBlank(e.toString())) {
                        String temp = e.toString();
                        if (temp.contains("ConnectException")) {
                            errMsg = "服务未响应，请稍后再试";
                        } else if (temp.contains("SocketTimeoutException")) {
                            errMsg = "网络请求超时，请检查你的网路!";
                        } else {
                            errMsg = "服务未响应，请稍后再试";
                        }
                    }

                    // The exception message is tried as a JSON body; if it parses and its tips are
                    // not blank, those tips replace the message.
                    NewAdResultDao temp = JsonUtil.Json2T(e.getMessage(), NewAdResultDao.class);
                    if (temp != null && temp.getTips() != null
                            && !StringUtil.isBlank(temp.getTips().toString())) {
                        errMsg = temp.getTips().toString();
                    }

                    // temp may be null here, so doFail and the listener must accept a null result.
                    doFail(temp, errMsg);
                    if (listener != null) {
                        listener.doFial(temp, errMsg);
                    }
                }

                @Override
                public void onResponse(NewAdResultDao dao) {
                    String temp = "未知错误";
                    // Exceptions thrown from the hooks are printed, and any other Throwable is
                    // dropped, so they never escape into the HTTP callback.
                    try {
                        try {
                            // Success needs a parsed body whose isOk is true. A null or not-ok
                            // body goes to doFail with the server tips, or with the unknown-error
                            // text when the tips are missing or blank.
                            if(dao != null && dao.isOk()) {
                                doSuccess(dao);
                                if(listener!=null) {
                                    // The listener gets getEntity() rather than the raw result;
                                    // the tasks in this package return null from it.
                                    listener.doSuccess(getEntity());
                                }
                            } else {
                                if(dao != null && dao.getTips() != null && !StringUtil.isBlank(dao.getTips().toString())) {
                                    temp = dao.getTips().toString();
                                }

                                doFail(dao, temp);
                                if(listener!=null) {
                                    listener.doFial(dao, temp);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable e) {

                    }
                }

                @Override
                public void onAfter() {
                    // The subclass and listener doAfter hooks run after the base callback's own
                    // onAfter.
                    super.onAfter();
                    doAfter();
                    if(listener!=null) {
                        listener.doAfter();
                    }
                }
            });

        }

    }

    public abstract String getUrl();
    public abstract T getEntity();
    public abstract void doSuccess(NewAdResultDao result);
    public abstract void doFail(NewAdResultDao result,String message);
    public abstract void doLogin();
    public abstract void doAfter();

    /**
     * A key that is already present is overwritten.
     */
    public void putParam(String key,String value){
        this.mParams.put(key, value);
    }

    public void putParam(Map<String, String> map){
        this.mParams.putAll(map);
    }

    public Map<String,String> getParam() {
        return this.mParams;
    }

    public void setTaskListener(TaskListener<T> listener){
        this.listener=listener;
    }

    /**
     * doFial receives the parsed result, or null when offline or when the error text isn't
     * parseable JSON.
     */
    public interface TaskListener<T>{
        void doSuccess(T object);
        void doFial(NewAdResultDao result, String message);
        void doAfter();
    }
}

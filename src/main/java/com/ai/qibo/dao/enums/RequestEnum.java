package com.ai.qibo.dao.enums;

import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.okhttp.builder.OkHttpRequestBuilder;

/** HTTP method of a ViewResultRequest; each call starts a new request builder. */
public enum RequestEnum {
    GET, POST;

    public OkHttpRequestBuilder getRequestBuilder() {
        return this == GET ? OkHttpUtils.get() : OkHttpUtils.post();
    }
}

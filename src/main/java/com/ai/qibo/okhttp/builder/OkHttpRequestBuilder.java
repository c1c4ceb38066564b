package com.ai.qibo.okhttp.builder;

import com.ai.qibo.okhttp.RequestCall;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a GET (params in the query string) or a POST (params as an urlencoded form).
 * Null values are left out.
 */
public class OkHttpRequestBuilder {
    private final String method;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder();
        if ("POST".equals(method)) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // Encoded whole: OkHttp 2 leaves { } raw in a query, which a request line may not hold.
                    httpUrl.addEncodedQueryParameter(android.net.Uri.encode(e.getKey()), android.net.Uri.encode(e.getValue()));
                }
            }
            builder.url(httpUrl.build()).get();
        }
        return new RequestCall(builder.build());
    }
}

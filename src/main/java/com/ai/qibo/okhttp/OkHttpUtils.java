package com.ai.qibo.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ai.qibo.okhttp.builder.OkHttpRequestBuilder;
import com.squareup.okhttp.OkHttpClient;

/**
 * Holds the one OkHttpClient and the main-looper handler that every callback is delivered on.
 * get() and post() start a request: url, params, build, execute.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder("GET");
    }

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder("POST");
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels the calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        client.cancel(tag);
    }
}

package com.ai.qibo.hxchat.others;

import android.content.Context;
import android.util.Log;

import com.ai.qibo.okhttp.OkHttpUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * One call to the friends service: the params are POSTed as a form to url and the JSON reply is handed to the
 * callback on the main thread. A failed call or a reply that is not a JSON object is only logged.
 */
public class LoadDataFromServer {
    private final String url;
    private final Map<String, String> params;

    public LoadDataFromServer(Context context, String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public void getData(final DataCallBack callBack) {
        Request request = OkHttpUtils.post().url(url).params(params).build().getRequest();
        OkHttpUtils.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("LoadDataFromServer", url + " failed", e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final JSONObject data;
                try {
                    data = JSON.parseObject(response.body().string());
                } catch (RuntimeException e) {
                    Log.e("LoadDataFromServer", url + " replied no JSON object", e);
                    return;
                }
                if (data == null) return;
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDataCallBack(data);
                    }
                });
            }
        });
    }

    public interface DataCallBack {
        void onDataCallBack(JSONObject data);
    }
}

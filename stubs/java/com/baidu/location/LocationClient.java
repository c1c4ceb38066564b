// Stand-in for Baidu's LocationClient (com.baidu.location), which no registry serves. The device it reads is a
// setting: on start() every registered listener receives, on the main looper, one fix made from the Java system
// properties qibo.location.lat / .lon / .province / .city / .district (defaults 22.53, 113.93, 广东省, 深圳市, 南山区).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("qibo.location.lat", "22.53")),
                Double.parseDouble(System.getProperty("qibo.location.lon", "113.93")),
                System.getProperty("qibo.location.province", "广东省"),
                System.getProperty("qibo.location.city", "深圳市"),
                System.getProperty("qibo.location.district", "南山区"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}

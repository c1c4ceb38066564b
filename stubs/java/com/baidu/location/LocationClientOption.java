// Stand-in for Baidu's LocationClientOption (com.baidu.location), which no registry serves; see LocationClient.
// The callers set four boolean options under obfuscated names (open GPS, need address, need location description,
// need POI list); the stand-in device always reports coordinates and region, so they change nothing.
package com.baidu.location;

public class LocationClientOption {
    public void a(boolean openGps) {
    }

    public void d(boolean needLocationDescribe) {
    }

    public void e(boolean needAddress) {
    }

    public void f(boolean needPoiList) {
    }
}

// Stand-in for Baidu's LocationClientOption (com.baidu.location), which no registry serves; see LocationClient.
// The callers set four boolean options; the stand-in device always reports coordinates and region, so they change
// nothing.
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }
}

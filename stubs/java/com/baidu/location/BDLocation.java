// Stand-in for Baidu's BDLocation (com.baidu.location), which no registry serves; see LocationClient. Its readers
// use both the real getters and the obfuscated ones: b() latitude, c() longitude, j() province, k() city,
// l() district.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final String province, city, district;

    BDLocation(double latitude, double longitude, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }

    public String j() {
        return province;
    }

    public String k() {
        return city;
    }

    public String l() {
        return district;
    }
}

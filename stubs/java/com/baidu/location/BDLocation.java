// Stand-in for Baidu's BDLocation (com.baidu.location), which no registry serves; see LocationClient.
package com.baidu.location;

/**
 * Immutable fix with a package-private constructor; Baidu's public class also offers setters.
 */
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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}

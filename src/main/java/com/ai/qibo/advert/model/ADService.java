/*
 * Holds the endpoint URLs for advert and coupon requests, each built by appending a path to
 * AppConfig.serverUrl, and hands out one shared instance.
 */
package com.ai.qibo.advert.model;

import com.ai.qibo.AppConfig;
import com.ai.qibo.service.CommonParams;

public class ADService extends CommonParams {
    private ADService () {};
    private static ADService instance;
    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static ADService getInstance(){
        if (instance == null)
            instance = new ADService();
        return  instance;
    }

    private static final String ADVERT_URL = AppConfig.serverUrl;
    public static final String getCoupon = ADVERT_URL + "/api/advert/download/record";
    public static final String bindCoupon= AppConfig.serverUrl + "/api/user/strawberry/coupon/bind";


    public static final String newADList= ADVERT_URL + "/api/advert/config";
    public static final String newExposeRecord= ADVERT_URL + "/api/advert/expose/record";
}

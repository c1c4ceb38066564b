/*
 * One shared instance holds three code lists, which the getters overwrite on each call. Province
 * names come from a list the caller passes in. City and county names are the children of a given
 * code, read through LocationDao. A caller takes the index of the chosen name and reads the same
 * index of the matching code list to get the lid for the next level.
 */
package com.ai.qibo.util;

import android.content.Context;

import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.TxLocationDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Names and codes (lids) of the province, city and county columns of the city picker, read from
 * the region table. Each getter of names also fills the matching list of codes, index for index.
 */
public class CitycodeUtil {
    private static CitycodeUtil singleton;

    private final List<Integer> province_list_code = new ArrayList<Integer>();
    private final List<Integer> city_list_code = new ArrayList<Integer>();
    private final List<Integer> couny_list_code = new ArrayList<Integer>();

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized CitycodeUtil getSingleton() {
        if (singleton == null) {
            singleton = new CitycodeUtil();
        }
        return singleton;
    }

    public ArrayList<String> getProvince(List<TxLocationDo> provinces) {
        return names(provinces, province_list_code);
    }

    public ArrayList<String> getCity(Context context, Integer provinceCode) {
        return names(new LocationDao(context).getLocationsByFid(provinceCode), city_list_code);
    }

    public ArrayList<String> getCouny(Context context, Integer cityCode) {
        return names(new LocationDao(context).getLocationsByFid(cityCode), couny_list_code);
    }

    public List<Integer> getProvince_list_code() {
        return province_list_code;
    }

    public List<Integer> getCity_list_code() {
        return city_list_code;
    }

    public List<Integer> getCouny_list_code() {
        return couny_list_code;
    }

    /**
     * Clears codes first, so the list always matches the latest names. A null list gives empty
     * names and empty codes. For example, (lid 11, "A") and (lid 12, "B") give names [A, B] and
     * codes [11, 12].
     */
    private static ArrayList<String> names(List<TxLocationDo> locations, List<Integer> codes) {
        ArrayList<String> names = new ArrayList<String>();
        codes.clear();
        if (locations != null) {
            for (TxLocationDo location : locations) {
                names.add(location.getName());
                codes.add(location.getLid());
            }
        }
        return names;
    }
}

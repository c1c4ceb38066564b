/*
 * Builds, on the first getInstance, a map from advert type number to that type's adverts, out of
 * JSON kept in preferences. Each public getter hands one AdvertEnums constant to the private
 * lookup, which returns a copy of that type's list. A type missing from the config gives an empty
 * list. sendAdExport reports adverts that were shown through SendExposureTask.
 */
package com.ai.qibo.advert.util;

import android.app.Activity;

import com.ai.qibo.advert.model.AdvertEnums;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.task.SendExposureTask;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adverts of the advert host's config (data.typeAdverts, stored by GetAllAdvertTask under
 * SpKey.newAdlistData): a JSON array of {"type": AdvertEnums type, "adverts": [AdvertsDo]}.
 * Read once per instance; dstoryInstance drops it.
 */
public class AdvertUtil {
    private static AdvertUtil instance;
    private final Map<Integer, List<AdvertsDo>> adverts = new HashMap<Integer, List<AdvertsDo>>();

    private AdvertUtil() {
        // An empty string is the default when nothing is stored; if Json2List returns null the map
        // stays empty and every getter returns an empty list.
        List<TypeAdvert> types = JsonUtil.Json2List(
                PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.newAdlistData, ""), TypeAdvert.class);
        if (types != null) {
            for (TypeAdvert t : types) {
                // Entries without an adverts list are skipped, and a later entry with the same
                // type replaces an earlier one.
                if (t.getAdverts() != null) {
                    adverts.put(t.getType(), t.getAdverts());
                }
            }
        }
    }

    /**
     * The null check and the assignment run under the class lock that dstoryInstance also takes,
     * so concurrent callers share one instance.
     */
    public static synchronized AdvertUtil getInstance() {
        if (instance == null) {
            instance = new AdvertUtil();
        }
        return instance;
    }

    public static synchronized void dstoryInstance() {
        instance = null;
    }

    private List<AdvertsDo> get(AdvertEnums type) {
        List<AdvertsDo> list = adverts.get(type.getType());
        // A new list each call, so callers may sort or remove entries without touching the cached
        // config; the result is never null.
        return list == null ? new ArrayList<AdvertsDo>() : new ArrayList<AdvertsDo>(list);
    }

    public List<AdvertsDo> getScreenAD() {
        return get(AdvertEnums.SCREEN);
    }

    public List<AdvertsDo> getBannerAD() {
        return get(AdvertEnums.BANNER);
    }

    public List<AdvertsDo> getInstallAD() {
        return get(AdvertEnums.INSTALL);
    }

    public List<AdvertsDo> getListAD() {
        return get(AdvertEnums.LIST);
    }

    public List<AdvertsDo> getFeedAD() {
        return get(AdvertEnums.FEED);
    }

    public List<AdvertsDo> getLogoutAD() {
        return get(AdvertEnums.LOGOUT);
    }

    public List<AdvertsDo> getPopupAD() {
        return get(AdvertEnums.POPUP);
    }

    /** The feed adverts MainActivity kept under SpKey.FEED_AD. */
    public List<AdvertsDo> getLocalFeedAD() {
        // Parsed again on every call, not cached, and passes on whatever Json2List gives for a
        // missing value.
        return JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.FEED_AD, ""), AdvertsDo.class);
    }

    /** Reports the shown adverts: advertSet = their ids joined with ",". */
    public void sendAdExport(Activity activity, List<AdvertsDo> list) {
        // A null or empty list sends no report.
        if (list == null || list.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (AdvertsDo ad : list) {
            // A comma goes only between ids: adverts 3, 8 and 12 give "3,8,12".
            if (ids.length() > 0) ids.append(',');
            ids.append(ad.getId());
        }
        new SendExposureTask(activity).request(ids.toString());
    }

    /**
     * Shape of one element of the stored array, filled by JsonUtil from its type and adverts keys.
     */
    public static class TypeAdvert {
        private int type;
        private List<AdvertsDo> adverts;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<AdvertsDo> getAdverts() {
            return adverts;
        }

        public void setAdverts(List<AdvertsDo> adverts) {
            this.adverts = adverts;
        }
    }
}

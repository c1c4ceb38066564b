package com.ai.qibo.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson helpers. The parsers return null for blank or malformed text.
 */
public class JsonUtil {

    public static <T> T Json2T(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> Json2List(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String Object2Json(Object object) {
        return JSON.toJSONString(object);
    }

    /** A list as a JSON array, to be read back with Json2List. */
    public static String list2JsonSerial(List<?> list) {
        return JSON.toJSONString(list);
    }
}

/* Stand-in for the in-house JSON helper (not part of the module): fastjson. */
package com.lantalio.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJsonString(Object o) {
        return JSON.toJSONString(o);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}

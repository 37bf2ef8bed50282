/*
 * Static JSON helpers that share one Gson instance; beanToString does exactly what toJsonString
 * does.
 */
package com.example.shareapp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public static String beanToString(Object bean) {
        return toJsonString(bean);
    }

    public static <T> T stringToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> stringToList(String json, Class<T> cls) {
        // The List type is built at runtime from cls so that elements come back as cls; with a raw
        // List.class, Gson would return maps instead.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}

package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers.
 */
public class GsonUtils {

    /**
     * The JSON array as a list of clazz items; null for null or empty JSON.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}

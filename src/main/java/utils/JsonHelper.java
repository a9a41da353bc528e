package utils;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.GsonUtils;

import java.util.List;

/**
 * JSON to and from objects (Gson): one object of a class, or a list of them.
 */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return GsonUtils.jsonToList(json, clazz);
    }
}

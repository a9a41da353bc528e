/*
 * Static helpers over SharedPreferences keyed by a config name: getPerf opens each named file once
 * in private mode and caches it, and every getter and saver goes through it. Getters supply fixed
 * defaults for missing keys, and each write builds an editor and commits it synchronously.
 * loadConfig and saveConfig hand a whole object to ReflectUtils, wrapping the preferences or an
 * editor in PreferencesReflectHelper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect.PreferencesReflectHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigUtil {
    /**
     * Cache of opened preferences by config name; it is static, so it lasts for the process and is
     * shared by all callers.
     */
    private static Map<String, SharedPreferences> mPerfMap = new HashMap<String, SharedPreferences>();

    public static void clearConfig(Context context, String configName) {
        SharedPreferences perf = getPerf(context, configName);
        perf.edit().clear().commit();
    }

    public static boolean getBooleanValueByKey(Context context, String configName, String key) {
        SharedPreferences perf = getPerf(context, configName);
        return perf.getBoolean(key, false);
    }


    public static float getFloatValueByKey(Context context, String configName, String key) {
        SharedPreferences perf = getPerf(context, configName);
        // A missing key yields 1f, not 0, unlike the int and long getters, which give -1.
        return perf.getFloat(key, 1f);
    }
    public static int getIntValueByKey(Context context, String configName, String key) {
        SharedPreferences perf = getPerf(context, configName);
        return perf.getInt(key, -1);
    }
    public static Long getLongValueByKey(Context context, String configName, String key) {
        SharedPreferences perf = getPerf(context, configName);
        return perf.getLong(key, -1L);
    }

    /**
     * Opens the file through the application context rather than the caller's; after the first
     * call for a name, later calls return the cached instance and ignore their context argument.
     */
    public static SharedPreferences getPerf(Context context, String configName) {
        SharedPreferences ret = null;
        ret = mPerfMap.get(configName);
        if (null == ret) {
            ret = context.getApplicationContext().getSharedPreferences(configName, Context.MODE_PRIVATE);
            mPerfMap.put(configName, ret);
        }

        return ret;
    }

    public static String getStringValueByKey(Context context, String configName, String key) {
        SharedPreferences perf = getPerf(context, configName);
        // A missing key yields an empty string.
        return perf.getString(key, "");
    }

    public static void loadConfig(Context context, String confName, Object obj) {

        SharedPreferences perf = getPerf(context, confName);

        ReflectUtils.loadObj(obj, new PreferencesReflectHelper(perf));
    }

    /**
     * Same lookup as getStringValueByKey, with an empty string for a missing key.
     */
    public static String loadStrPreferences(Context context, String configName, String key) {
        SharedPreferences perf = getPerf(context, configName);

        return perf.getString(key, "");
    }

    public static void removeValueByKey(Context context, String configName, String key) {
        SharedPreferences perf = getPerf(context, configName);
        perf.edit().remove(key).commit();
    }

    /**
     * saveObj writes into one editor that is committed once afterwards, so its entries are stored
     * together in one step; committing before saveObj would store nothing.
     */
    public static void saveConfig(Context context, String confName, Object obj) {

        SharedPreferences.Editor edit = getPerf(context, confName).edit();
        ReflectUtils.saveObj(obj, new PreferencesReflectHelper(edit));
        edit.commit();

    }

    public static void savePreferences(Context context, String configName, String key, String value) {
        SharedPreferences perf = getPerf(context, configName);

        perf.edit().putString(key, value).commit();
    }

    /**
     * The caller picks the default returned for a missing key, instead of the fixed false used
     * above.
     */
    public static boolean getBooleanValueByKey(Context context, String configName, String key, boolean value){
        return getPerf(context,configName).getBoolean(key,value);
    }

    public static void savePreferences(Context context, String configName, String key, boolean value){
        getPerf(context,configName).edit().putBoolean(key,value).commit();
    }

    public static void savePreferences(Context context, String configName, String key, int value){
        getPerf(context,configName).edit().putInt(key,value).commit();
    }

    public static void savePreferences(Context context, String configName, String key, long value){
        getPerf(context,configName).edit().putLong(key,value).commit();
    }

    public static void savePreferences(Context context, String configName, String key, float value){
        getPerf(context,configName).edit().putFloat(key,value).commit();
    }
}

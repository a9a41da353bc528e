/*
 * Wraps one private SharedPreferences file with typed put and get helpers that pick the storage
 * type from the runtime class of the value or default. Every write goes through one Editor created
 * in the constructor and is committed synchronously before the method returns.
 */
package com.quanevan.appplugin.lingshiappplugin.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferenceUtils {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * 构造函数， 用于获取SharedPreferences的实例和SharedPrefernces.Editor的实例
     *
     * @param context  可以传context。getApplicationContext()  或是 context
     * @param fileName
     */
    public SharedPreferenceUtils(Context context, String fileName) {
        super();
        mSharedPreferences = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);


        // put, remove and clear all reuse this single Editor; each commits at once, so no staged
        // edit carries over between calls.
        mEditor = mSharedPreferences.edit();
    }

    /**
     * put方法
     *
     * @param key
     * @param object
     */
    public void put(String key, Object object) {

        // String, Integer, Boolean, Float and Long keep their type; anything else is stored as its
        // toString text, and a null object throws NullPointerException. The commit result is
        // ignored.
        if (object instanceof String) {
            mEditor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            mEditor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            mEditor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            mEditor.putLong(key, (Long) object);
        } else {
            mEditor.putString(key, object.toString());
        }
        mEditor.commit();
    }




    /**
     * @param key
     * @param defaultObject
     * @return <br />
     * <b>功能描述：</b><br/>
     * 通过默认值判断是那种数据这里重写了一个方法<br/>
     * <b>注意：</b><br/>
     * 如果不想出现类型转换，请选择自己想要的类型的方法<br/>
     * 如果要取的key不在也就是没有保存过返回的也只是默认值<br/>
     */
    public Object getSharedPreference(String key, Object defaultObject) {

        // The default's class picks the getter; a null default or one of another type reads a
        // string with null as fallback. Example: a default of 0 calls getInt, which throws
        // ClassCastException if the key holds a string.
        if (defaultObject instanceof String)
            return mSharedPreferences.getString(key, (String) defaultObject);
        if (defaultObject instanceof Integer)
            return mSharedPreferences.getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Boolean)
            return mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        if (defaultObject instanceof Float)
            return mSharedPreferences.getFloat(key, (Float) defaultObject);
        if (defaultObject instanceof Long)
            return mSharedPreferences.getLong(key, (Long) defaultObject);
        return mSharedPreferences.getString(key, null);
    }


    /**
     * @param key<br/>
     * <b>注意：</b><br/>
     * 传入要移除的value的key<br/>
     */
    public void remove(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }
    /**
     * 清空所有数据
     */
    public void clear() {
        // Removes every key in this file, not only those written through this helper.
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * 查询某个key是否存在
     * @param key
     * @return
     */
    public Boolean contain(String key){
        return mSharedPreferences.contains(key);

    }

    /**
     * 返回所有的键值对
     * @return
     */
    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }




}

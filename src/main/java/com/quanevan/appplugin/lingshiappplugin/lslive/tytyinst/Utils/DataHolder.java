/*
 * Process-wide key-value store. getInstance lazily creates one shared instance with double-checked
 * locking, and the other methods read, write and remove untyped values in a plain HashMap.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import java.util.HashMap;
import java.util.Map;

public class DataHolder
{

    private static DataHolder instance;
    private Map<String, Object> map = new HashMap<>();

    public static DataHolder getInstance()
    {
        if (instance == null)
        {
            synchronized (DataHolder.class)
            {
                if (instance == null)
                {
                    instance = new DataHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 获取数据
     * @param key  Map中获取数据的key
     * @return Map中存的value
     */
    public Object getData(String key)
    {
        // Returns null both for an absent key and for a stored null value; callers cast the Object
        // themselves.
        return map.get(key);
    }

    /**
     * 存储 数据
     * @param key  存储数据的key
     * @param value 需要存储的数据
     */
    public void saveData(String key, Object value)
    {
        // An existing key is overwritten.
        map.put(key, value);
    }

    /**
     * 清除key值
     * @param key 在使用了key值后，可清除
     */
    public void clearData(String key)
    {
        map.remove(key);
    }

    /**
     * 清除所有存储数据
     */
    public void clearAll()
    {
        map.clear();
    }
}

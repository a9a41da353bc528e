/*
 * Holds values in insertion order in a list and indexes the same values by key in a hash map. Each
 * mutator updates both, but getDatas returns the live list, so editing that list directly puts it
 * out of step with the map.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntryList<K, T extends EntryList.Key<K>> {
    private List<T> mDatas= new ArrayList<>();
    private Map<K, T> mMapDatas=new HashMap<>();

    public void add(T data){
        mDatas.add(data);
        mMapDatas.put(data.getKey(),data);
    }

    public T get(K key){
        return mMapDatas.get(key);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * An existing key drops every list item with that key and appends the new value, which moves
     * it to the end. A new key appends the value unless the list already contains an equal one.
     */
    public void put(K key, T data){
        if(mMapDatas.containsKey(key)){
            Iterator<T> iterator = mDatas.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if((item.getKey()!=null && item.getKey().equals(key) ) || item.getKey()== key){
                    iterator.remove();
                }
            }
            mDatas.add(data);
        }else if(!mDatas.contains(data)){
            mDatas.add(data);
        }

        mMapDatas.put(key,data);
    }

    public void remove(K key){
        T data= mMapDatas.get(key);
        mDatas.remove(data);
        mMapDatas.remove(key);
    }

    /**
     * Unlike put, a duplicate key is only logged, and the stored value is kept.
     */
    public void add(K key, T data){
        if (mMapDatas.containsKey(key)) {
            LSLogUtils.d( "ID 已存在");
            return;
        }
        mDatas.add(data);
        mMapDatas.put(key,data);
    }

    public void remove(T data){
        K key = data.getKey();
        mMapDatas.remove(key);
        mDatas.remove(data);
    }

    public interface Key<T>{
        T getKey();
    }
}

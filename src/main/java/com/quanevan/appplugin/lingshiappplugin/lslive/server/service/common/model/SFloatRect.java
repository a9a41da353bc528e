/*
 * Serializable float rectangle with a field-by-field copy and an exact comparison.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

import java.io.Serializable;

public class SFloatRect implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;

    public SFloatRect cloneItem(){
        SFloatRect item = new SFloatRect();
        item.x = x;
        item.y = y;
        item.width = width;
        item.height = height;
        return item;
    }

    /**
     * Uses exact float equality and returns false for null; a field holding NaN makes even a rect
     * compared with itself unequal.
     */
    public boolean equalsRect(SFloatRect r){
        if(r != null ){
            return  (x == r.x && y == r.y && width == r.width && height == r.height);
        }
        return false;
    }
}

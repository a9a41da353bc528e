/*
 * Serializable paging parameter whose constructors store a start position, a count and optionally
 * a search key for subclasses to extend.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param;

import android.text.TextUtils;

import java.io.Serializable;

public class ServiceParameterBase extends ParameterBase implements Serializable {
    public int startPos;
    public int endPos;
    public String searchKey; //搜索的关键字

    public ServiceParameterBase(int start,int maxCount) {
        startPos = start;
        // endPos receives the maximum count, not an end index; for example, start 20 and maxCount
        // 10 store endPos 10, not 30.
        endPos = maxCount;
    }

    public boolean isEmpty(String str){
        return TextUtils.isEmpty(str);
    }

    public ServiceParameterBase(int start,int maxCount,String key){
        startPos = start;
        endPos = maxCount;
        searchKey=key;
    }
}

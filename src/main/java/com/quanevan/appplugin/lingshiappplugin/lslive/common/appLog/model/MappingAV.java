/*
 * Holds one key/name pair with a list of MappingId entries, and finds an entry by its key through
 * MappingId.eQuals(String).
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.model;

import java.util.ArrayList;
import java.util.List;

public class MappingAV {
    //当前的活动的文字
    private String mAvKey, mAvName;

    public List<MappingId> mIdList;

    public MappingAV(String key, String name) {
        mAvKey = key;
        mAvName = name;
        mIdList = new ArrayList<>();
    }

    public String getAvKey() {
        return mAvKey;
    }

    public String getAvName() {
        return mAvName;
    }

    /**
     * Linear scan that returns the first match; a null list, a null or empty idKey, or no match
     * all give null.
     */
    public MappingId getMappingId(String idKey) {
        if (mIdList != null) {
            for (MappingId mappingId : mIdList) {
                if (mappingId.eQuals(idKey)) {
                    return mappingId;
                }
            }
        }
        return null;
    }
}

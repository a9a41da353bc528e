/*
 * Key/name pair whose two eQuals overloads compare keys only and ignore names.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.model;

import android.text.TextUtils;

public class MappingId {
    private String mIdKey, mIdName;

    public MappingId(String key, String name) {
        mIdKey = key;
        mIdName = name;
    }

    /**
     * False for a null argument or one with a null or empty key, so two entries with empty keys
     * never match.
     */
    public boolean eQuals(MappingId id) {
        return id != null
                && !TextUtils.isEmpty(id.mIdKey)
                && id.mIdKey.equals(this.mIdKey);
    }

    public String getIdKey() {
        return mIdKey;
    }

    public String getIdName() {
        return mIdName;
    }

    public boolean eQuals(String id) {
        return !TextUtils.isEmpty(id) && id.equals(this.mIdKey);
    }
}

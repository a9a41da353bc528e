/*
 * Holds one persisted notice id, which load() fills on construction.
 */
package com.quanevan.tyty.common.app;

import android.content.Context;

import com.quanevan.common.config.ConfigBase;

public class LocalMapConfig extends ConfigBase {

    public String noticeId;

    public LocalMapConfig(Context context) {
        super(context);
        load();
    }
}

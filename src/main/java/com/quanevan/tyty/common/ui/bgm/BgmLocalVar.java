/*
 * Persists bgmlocalVar as Gson JSON in ConfigStore, keyed by Name() and the field name; load
 * assigns parsed values, save writes them back, and the constructor loads immediately.
 */
package com.quanevan.tyty.common.ui.bgm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ca.DubbingViewHolder;

import com.google.gson.Gson;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.common.config.ConfigStore;

import java.lang.reflect.Field;

public class BgmLocalVar extends ConfigBase {

    /**
     * Stays a fresh instance when nothing usable is stored.
     */
    public DubbingViewHolder bgmlocalVar = new DubbingViewHolder();

    public BgmLocalVar(Context context) {
        super(context);
        load();
    }

    @Override
    public void load() {
        // Only this class's own fields are scanned, and renaming a field changes its storage key.
        Field[] fields = BgmLocalVar.class.getDeclaredFields();
        for (Field field : fields) {
            String json = ConfigStore.getValue(mContext, Name(), field.getName());
            // Empty or absent stored values are skipped.
            if (!TextUtils.isEmpty(json)) {
                try {
                    Gson gson = new Gson();
                    DubbingViewHolder var = gson.fromJson(json, DubbingViewHolder.class);
                    field.setAccessible(true);
                    field.set(this, var);
                } catch (Exception e) {
                    // Failures are logged and the field keeps its value.
                    Log.e("BgmLocalVar", "load error: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void save() {
        Field[] fields = BgmLocalVar.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                Object obj = field.get(this);
                // A null field fails this check and is not written.
                if (obj instanceof DubbingViewHolder) {
                    DubbingViewHolder var = (DubbingViewHolder) field.get(this);
                    Gson gson = new Gson();
                    String json = gson.toJson(var);
                    ConfigStore.putValue(mContext, Name(), field.getName(), json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("BgmLocalVar", "save error: " + e.getMessage());
            }


        }
    }
}

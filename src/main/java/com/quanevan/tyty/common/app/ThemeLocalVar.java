/*
 * Keeps a PermissionHelper record for each language (Chinese, English and Japanese), holding a
 * theme name and its main, picture and text versions. Each record is stored as one JSON string
 * under its field name. The version getters compare the requested theme with the stored one: a
 * match returns the stored version, a mismatch 0, and a null or unmatched language
 * Integer.MAX_VALUE. load and save override ConfigBase and walk this class's declared fields by
 * reflection.
 */
package com.quanevan.tyty.common.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quanevan.common.app.eLan;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.common.config.ConfigStore;

import java.lang.reflect.Field;

public class ThemeLocalVar extends ConfigBase {
    public static final String TAG = "ThemeLocalVar";

    /**
     * Each record starts on the app's default theme, and load() replaces it when a stored copy
     * parses.
     */
    public PermissionHelper chVar = new PermissionHelper(AppConfig.theme.defaultTheme, eLan.ch);
    public PermissionHelper enVar = new PermissionHelper(AppConfig.theme.defaultTheme, eLan.en);
    public PermissionHelper jpVar = new PermissionHelper(AppConfig.theme.defaultTheme, eLan.jp);

    protected ThemeLocalVar(Context context) {
        // Field initializers run after super() returns and before this load(), so loaded records
        // replace the defaults rather than being replaced by them.
        super(context);
        load();
    }

    public PermissionHelper getLocalVar(eLan language) {
        switch (language) {
            case jp:
                return jpVar;
            case en:
                return enVar;
            case ch:
                return chVar;
            default:
                break;
        }
        // For an unmatched language, returns a new record that no field refers to, so changes to
        // it are never saved.
        return new PermissionHelper("fake", null);
    }


    public int getMainVersion(eLan language, String theme) {
        if (language == null) return Integer.MAX_VALUE;

        switch (language) {
            case jp:
                // The stored version counts only when the theme matches; a null or different theme
                // gives 0.
                if (theme != null && theme.equals(jpVar.theme)) {
                    return jpVar.mainVersion;
                } else {
                    return 0;
                }
            case en:
                if (theme != null && theme.equals(enVar.theme)) {
                    return enVar.mainVersion;
                } else {
                    return 0;
                }
            case ch:
                if (theme != null && theme.equals(chVar.theme)) {
                    return chVar.mainVersion;
                } else {
                    return 0;
                }
            default:
                break;
        }
        return Integer.MAX_VALUE;
    }

    public int getPicVersion(eLan language, String theme) {
        if (language == null) return Integer.MAX_VALUE;

        switch (language) {
            case jp:
                if (theme != null && theme.equals(jpVar.theme)) {
                    return jpVar.picVersion;
                } else {
                    return 0;
                }
            case en:
                if (theme != null && theme.equals(enVar.theme)) {
                    return enVar.picVersion;
                } else {
                    return 0;
                }
            case ch:
                if (theme != null && theme.equals(chVar.theme)) {
                    return chVar.picVersion;
                } else {
                    return 0;
                }
            default:
                break;
        }
        return Integer.MAX_VALUE;
    }

    public int getTextVersion(eLan language, String theme) {
        if (language == null) return Integer.MAX_VALUE;

        switch (language) {
            case jp:
                if (theme != null && theme.equals(jpVar.theme)) {
                    return jpVar.textVersion;
                } else {
                    return 0;
                }
            case en:
                if (theme != null && theme.equals(enVar.theme)) {
                    return enVar.textVersion;
                } else {
                    return 0;
                }
            case ch:
                if (theme != null && theme.equals(chVar.theme)) {
                    return chVar.textVersion;
                } else {
                    return 0;
                }
            default:
                break;
        }
        return Integer.MAX_VALUE;
    }


    @Override
    public void load() {

        // Each declared field's name serves as its storage key. Non-empty JSON is parsed into a
        // PermissionHelper and assigned, and when parsing or assignment fails the failure is
        // logged and the field keeps its default.
        Field[] fields = ThemeLocalVar.class.getDeclaredFields();
        for (Field field : fields) {
            String jsonStr = ConfigStore.getString(mContext, Name(), field.getName());
            if (!TextUtils.isEmpty(jsonStr)) {

                try {
                    PermissionHelper var = new Gson().fromJson(jsonStr, PermissionHelper.class);
                    field.setAccessible(true);
                    field.set(this, var);
                } catch (Exception e) {

                    Log.e(TAG, "load error: " + e.getMessage());
                }
            }
        }
        Log.d(TAG, String.format("load result: ch:%s, en:%s, jp:%s", chVar, enVar, jpVar));
    }

    @Override
    public void save() {
        Field[] fields = ThemeLocalVar.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // Only fields that currently hold a PermissionHelper are written, so TAG and null
                // fields are skipped.
                if (field.get(this) instanceof PermissionHelper) {
                    PermissionHelper var = (PermissionHelper) field.get(this);
                    String jsonStr = new Gson().toJson(var);
                    // Each record goes under its own field name, the key load() reads back.
                    ConfigStore.putString(mContext, Name(), field.getName(), jsonStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "save error: " + e.getMessage());
            }
        }
        Log.d(TAG, String.format("save result: ch:%s, en:%s, jp:%s", chVar, enVar, jpVar));
    }
}

/*
 * Persists one LanLocalVar each for Chinese, English and Japanese through ConfigUtil, storing each
 * as a JSON string under the field's own name. The constructor seeds all three with
 * Global.config.themeColor before load(), so the fields are non-null even when nothing is stored.
 * The version getters report a stored version only when the caller's theme color matches the one
 * recorded for that language.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigUtil;

import java.lang.reflect.Field;

import com.google.gson.Gson;

// 所支持的语言各自的配置数据
public class ThemeLocalVar extends ConfigBase {
    public static final String TAG="ThemeLocalVar";

    public LanLocalVar chVar, enVar, jpVar;

    public ThemeLocalVar(Context context) {
        super(context);

        chVar = new LanLocalVar(Global.config.themeColor, eLan.ch);
        enVar = new LanLocalVar(Global.config.themeColor, eLan.en);
        jpVar = new LanLocalVar(Global.config.themeColor, eLan.jp);
        load();
    }

    @Override
    public void load() {
        // Walks every declared field, TAG included, and looks up a stored value whose key is the
        // field name, such as "chVar". Empty values are skipped. A parse or assignment failure is
        // only logged, so that field keeps its seeded value.
        Field[] fields = ThemeLocalVar.class.getDeclaredFields();
        // 支持反射能力
        for (Field field : fields) {
            String json = ConfigUtil.getStringValueByKey(mContext, Name(), field.getName());
            if (!TextUtils.isEmpty(json)) {
                try {
                    Gson gson = new Gson();
                    LanLocalVar item = gson.fromJson(json, LanLocalVar.class);
                    field.setAccessible(true);
                    field.set(this, item);
                } catch (Exception e) {
                    Log.e(TAG, "load error: ", e);
                }
            }
        }
        Log.d(TAG,String.format("load result: ch:%s, en:%s, jp:%s", chVar, enVar, jpVar));
    }

    @Override
    public void save() {
        // Only fields whose current value is a LanLocalVar are written. instanceof is false for
        // null and for the TAG string, so those are skipped.
        Field[] fields = ThemeLocalVar.class.getDeclaredFields();

        for (Field field : fields) {
            try {
                if (field.get(this) instanceof LanLocalVar) {
                    LanLocalVar item = (LanLocalVar) field.get(this);
                    Gson gson = new Gson();
                    String json = gson.toJson(item);
                    ConfigUtil.savePreferences(mContext, Name(), field.getName(), json);
                }
            } catch (Exception e) {
                Log.e(TAG, "save error: " + e, e);
            }
        }
        Log.d(TAG,String.format("save result: ch:%s, en:%s, jp:%s", chVar, enVar, jpVar));
    }

    /**
     * A null language makes the switch throw. Any other eLan value gets a new LanLocalVar tagged
     * "fake" that is not stored in any field.
     */
    public LanLocalVar getLocalVar(eLan language) {
        switch (language) {
            case ch:
                return chVar;
            case en:
                return enVar;
            case jp:
                return jpVar;
        }
        return new LanLocalVar("fake", null);
    }

    /**
     * Returns Integer.MAX_VALUE for a null language or a language other than ch, en and jp.
     * Returns 0 when themeColor is null or differs from that language's stored color, and the
     * stored mainVersion otherwise. For example, ch with "blue" while chVar holds "red" gives 0.
     */
    public int getMainVersion(eLan language,String themeColor){
        if(language == null) return Integer.MAX_VALUE;
        switch (language){
            case ch:
                if(themeColor == null || !themeColor.equals(chVar.themeColor)) break;
                return chVar.mainVersion;
            case en:
                if(themeColor == null || !themeColor.equals(enVar.themeColor)) break;
                return enVar.mainVersion;
            case jp:
                if(themeColor == null || !themeColor.equals(jpVar.themeColor)) break;
                return jpVar.mainVersion;
            default:
                return Integer.MAX_VALUE;
        }
        return 0;
    }

    /**
     * Same rules as getMainVersion, but returns picVersion.
     */
    public int getPicVersion(eLan language,String themeColor){
        if(language == null) return Integer.MAX_VALUE;
        switch (language){
            case ch:
                if(themeColor == null || !themeColor.equals(chVar.themeColor)) break;
                return chVar.picVersion;
            case en:
                if(themeColor == null || !themeColor.equals(enVar.themeColor)) break;
                return enVar.picVersion;
            case jp:
                if(themeColor == null || !themeColor.equals(jpVar.themeColor)) break;
                return jpVar.picVersion;
            default:
                return Integer.MAX_VALUE;
        }
        return 0;
    }

    /**
     * Same rules as getMainVersion, but returns textVersion.
     */
    public int getTextVersion(eLan language,String themeColor){
        if(language == null) return Integer.MAX_VALUE;

        switch (language){
            case ch:
                if(themeColor == null || !themeColor.equals(chVar.themeColor)) break;
                return chVar.textVersion;
            case en:
                if(themeColor == null || !themeColor.equals(enVar.themeColor)) break;
                return enVar.textVersion;
            case jp:
                if(themeColor == null || !themeColor.equals(jpVar.themeColor)) break;
                return jpVar.textVersion;
            default:
                return Integer.MAX_VALUE;
        }
        return 0;
    }
}

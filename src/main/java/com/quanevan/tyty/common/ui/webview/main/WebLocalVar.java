/*
 * Keeps the web module's local settings and persists them as JSON strings through ConfigStore. The
 * constructor creates a default ModuleLocalVar for oss_mobile, then calls load(), which replaces
 * it with the stored copy when one exists. Callers get the instance from getLocalVar and call
 * save() to write each ModuleLocalVar field back, stored under its own field name in the section
 * given by Name().
 */
package com.quanevan.tyty.common.ui.webview.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.common.config.ConfigStore;

import localvar.ModuleLocalVar;

import java.lang.reflect.Field;

public class WebLocalVar extends ConfigBase {
    public ModuleLocalVar manageVar;

    public WebLocalVar(Context context) {
        super(context);
        this.manageVar = new ModuleLocalVar(ModuleTypeEnum.oss_mobile);
        load();
    }

    /**
     * Only oss_mobile returns the stored instance. Every other type gets a fresh
     * ModuleLocalVar(null) on each call, so changes to it are neither kept nor saved.
     */
    public ModuleLocalVar getLocalVar(ModuleTypeEnum type) {
        switch (type) {
            case oss_mobile:
                return this.manageVar;
            case other:
                return new ModuleLocalVar(null);
            default:
                return new ModuleLocalVar(null);
        }
    }

    @Override
    public void load() {
        // getDeclaredFields covers only fields declared in WebLocalVar, not those of ConfigBase,
        // and each field's name is its storage key. A missing or empty entry leaves the default in
        // place; a parse or reflection failure is logged and the field keeps its current value.
        for (Field field : WebLocalVar.class.getDeclaredFields()) {
            String str = ConfigStore.getString(this.mContext, Name(), field.getName());
            if (!TextUtils.isEmpty(str)) {
                try {
                    ModuleLocalVar lv = new Gson().fromJson(str, ModuleLocalVar.class);
                    field.setAccessible(true);
                    field.set(this, lv);
                } catch (Exception e) {
                    Log.e("WebLocalVar", "load error: " + e.getMessage());
                }
            }
        }
        Log.d("WebLocalVar", String.format("load result: main:%s", this.manageVar));
    }

    @Override
    public void save() {
        for (Field field : WebLocalVar.class.getDeclaredFields()) {
            try {
                // A null field fails the instanceof test and is skipped, leaving any earlier
                // stored value unchanged.
                if (field.get(this) instanceof ModuleLocalVar) {
                    ModuleLocalVar lv = (ModuleLocalVar) field.get(this);
                    String value = new Gson().toJson(lv);
                    ConfigStore.putString(this.mContext, Name(), field.getName(), value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("WebLocalVar", "save error: " + e.getMessage());
            }
        }
        Log.d("WebLocalVar", String.format("save result: main:%s", this.manageVar));
    }
}

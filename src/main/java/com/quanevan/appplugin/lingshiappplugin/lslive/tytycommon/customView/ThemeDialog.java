/*
 * A dialog that routes its layout inflation through the skin library's inflater factory and does
 * not show or dismiss while a finishing or destroyed Activity hosts it.
 * setDefaultXmlThemeChangeable and setSkinSetting feed the factory built in onCreate, so they only
 * take effect if called before the dialog is first created.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinInflaterFactory;

public class ThemeDialog extends Dialog {

    private boolean mDefaultXmlThemeChangeable = true;

    private SkinSetting mSkinSetting;
    Context mContext;

    /**
     * The return type is inferred at the call site; a wrong target type fails there with a
     * ClassCastException.
     */
    public <VIEW_TYPE extends View> VIEW_TYPE findView(int id) {
        return findViewById(id);
    }

    public ThemeDialog(Context context){
        this(context, AppResources.style.DiscoverDialog);
    }

    public ThemeDialog(Context context, int id) {
        super(context, id);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SkinInflaterFactory skinInflaterFactory = new SkinInflaterFactory(mDefaultXmlThemeChangeable, mSkinSetting);
        skinInflaterFactory.setAppCompatActivity(null);
        // Installed before super.onCreate so that any layout inflated during creation goes through
        // the skin factory, wrapped in inflater.FactoryWrapper; no activity is attached to the
        // factory.
        getLayoutInflater().setFactory2(new inflater.FactoryWrapper(skinInflaterFactory));
        super.onCreate(savedInstanceState);
    }

    public void setDefaultXmlThemeChangeable(boolean defaultXmlThemeChangeable) {
        mDefaultXmlThemeChangeable = defaultXmlThemeChangeable;
    }

    public void setSkinSetting(SkinSetting skinSetting) {
        mSkinSetting = skinSetting;
    }

    @Override
    public void show() {
        // Non-Activity contexts skip the lifecycle check; any exception from showing is printed
        // instead of thrown.
        if (this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try{
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try{
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

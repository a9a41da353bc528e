/*
 * Callback for components that refresh when the skin changes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary;

public interface ISkinUpdate {
    /**
     * 应用皮肤或者恢复默认皮肤时，会调用到这个方法。
     */
    void onThemeUpdate();
}

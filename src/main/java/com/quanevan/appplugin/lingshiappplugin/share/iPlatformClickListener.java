/*
 * A callback that is given a platform name and an iShareEnable.
 */
package com.quanevan.appplugin.lingshiappplugin.share;

public interface iPlatformClickListener {
    void onClickPlatform(String name, iShareEnable shareEnable);
}

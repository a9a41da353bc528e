/*
 * Declares one no-argument callback that implementers call with no data attached.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

public interface iAssetChangeListener {
    void onAssetChange();
}

/*
 * Callback for iShare.getShareUrl; success false makes shareObj drop the pick.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

public interface iGetShareUrl {
    void onFinish(boolean success);
}

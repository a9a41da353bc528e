/*
 * Callbacks a subview can implement for pause, resume, stop and restart events.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.subview;

public interface iSubviewStatusListener {
    void onPause();
    void onResume();

    void onStop();
    void onRestart();
}

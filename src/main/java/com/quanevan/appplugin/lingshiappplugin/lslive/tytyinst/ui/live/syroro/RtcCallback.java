/*
 * Holds a listener reporting a role switch's success, or its failure with a reason code and text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

public class RtcCallback {
    public interface SwitchRoleListener {
        void onSwitchRoleFailed(int reason, String explain);
        void onSwitchRoleSuccess();
    }
}

/*
 * Two-state switch contract: read the state, set it, or flip it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.iswitch;

public interface iSwitch {

    public boolean isOn();
    public void setOn(boolean on);
    public void toggle();
}

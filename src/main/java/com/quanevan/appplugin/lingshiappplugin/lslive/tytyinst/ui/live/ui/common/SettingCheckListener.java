/*
 * Forwards switch check changes by kind: 0 to the settings panel's mic handler, 1 to its mirror
 * handler, any other kind to LivingVodPlayer.onPlaySwitchChanged. target is cast to the class the
 * kind expects, so pairing a kind with the wrong object throws ClassCastException on the first
 * change.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import android.widget.CompoundButton;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player.LivingVodPlayer;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public SettingCheckListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: LiveSettingView.dispatchMicChange((LiveSettingView) target, compoundButton, isChecked); break;
            case 1: LiveSettingView.dispatchMirrorChange((LiveSettingView) target, compoundButton, isChecked); break;
            default: LivingVodPlayer.onPlaySwitchChanged((LivingVodPlayer) target, compoundButton, isChecked); break;
        }
    }
}

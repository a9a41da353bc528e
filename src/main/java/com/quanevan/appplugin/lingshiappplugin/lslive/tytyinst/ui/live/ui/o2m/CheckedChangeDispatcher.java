package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.widget.CompoundButton;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int type;

    public CheckedChangeDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Type 0 saves the device tip setting through the student view. Every other type uses the
        // teacher view.
        switch (type) {
            case 0:
                StuO2MView.saveDeviceTipSetting(buttonView, isChecked);
                break;
            default:
                TeaO2MView.saveDeviceTipSetting(buttonView, isChecked);
                break;
        }
    }
}

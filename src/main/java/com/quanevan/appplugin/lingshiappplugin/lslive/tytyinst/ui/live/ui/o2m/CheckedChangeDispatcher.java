package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.widget.CompoundButton;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int type;

    public CheckedChangeDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Type 0 is the student view's tip dialog and every other type the teacher view's; both
        // save the device tip setting the same way.
        switch (type) {
            case 0:
                Global.setting.saveByKey("AlicatDeviceTip", isChecked);
                break;
            default:
                Global.setting.saveByKey("AlicatDeviceTip", isChecked);
                break;
        }
    }
}

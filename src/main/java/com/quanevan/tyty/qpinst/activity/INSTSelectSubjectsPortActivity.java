/*
 * Portrait variant of the subject-selection screen: it swaps in the portrait layout, reports
 * portrait orientation to the base class and turns skinning off.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.INSTSelectSubjectsActivity;

public class INSTSelectSubjectsPortActivity extends INSTSelectSubjectsActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_inst_select_subjects_portrait;
    }

    @Override
    protected boolean supportsSkin() {
        return false;
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }
}

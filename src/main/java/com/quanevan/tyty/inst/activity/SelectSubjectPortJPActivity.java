/*
 * Variant of the subject-selection screen that uses the portrait layout, turns off skin support
 * and reports itself as portrait.
 */
package com.quanevan.tyty.inst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.selectSubject.SelectSubjectActivity_H;

public class SelectSubjectPortJPActivity extends SelectSubjectActivity_H {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_subject_portrait;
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

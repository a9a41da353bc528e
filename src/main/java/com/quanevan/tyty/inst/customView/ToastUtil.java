package com.quanevan.tyty.inst.customView;

import lb.ComplaintType;

/**
 * Callbacks of the grade picker's rows.
 */
public class ToastUtil {

    /** Told which grade row the user tapped. */
    public interface GradeSelectListener {
        void onGradeSelected(ComplaintType item);
    }
}

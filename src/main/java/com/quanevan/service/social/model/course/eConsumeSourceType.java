package com.quanevan.service.social.model.course;

import resources.ResourceUtils2;
import com.quanevan.service.R;

public enum eConsumeSourceType {
    rollCall,
    modifyRollCall,
    supplementDeduction,
    dayConsume,
    clearClassPeriod,
    courseCompletion,
    revokedCourseCompletion;


    /**
     * Labels are read through SkinResourcesUtils on each call, not cached.
     */
    public String getTypeName() {
        switch (this) {
            case rollCall:
                return ResourceUtils2.getString(R.string.button_d_ming);
            case modifyRollCall:
                return ResourceUtils2.getString(R.string.title_lesson_consume_modify_rollcall);
            case supplementDeduction:
                return ResourceUtils2.getString(R.string.button_course_kscsbk);
            case dayConsume:
                return ResourceUtils2.getString(R.string.description_financial_anzdxh);
            case clearClassPeriod:
                return ResourceUtils2.getString(R.string.button_hourclean);
            case courseCompletion:
                return ResourceUtils2.getString(R.string.button_course_jk);
            case revokedCourseCompletion:
                return ResourceUtils2.getString(R.string.button_course_cxjk);
        }
        // Every constant has a case, so a constant added without one would get this empty label.
        return "";
    }
}

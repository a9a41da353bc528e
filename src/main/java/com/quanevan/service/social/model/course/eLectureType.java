package com.quanevan.service.social.model.course;

import resources.ResourceUtils2;
import com.quanevan.service.R;

public enum eLectureType {
    offline,
    interact,
    live,
    public_course,
    one_to_many_live,
    one_to_one_live,
    foreign_teacher_offline,
    all,
    smartClassroom,
    foreign_course;


    /**
     * This overload always gives public_course the button_live_school label. The overloads below
     * choose between that label and description_xsbj.
     */
    public String getTypeName() {
        switch (this) {
            case live:
                return ResourceUtils2.getString(R.string.button_online);

            case all:
                return ResourceUtils2.getString(R.string.button_q_bu);

            case public_course:
                return ResourceUtils2.getString(R.string.button_live_school);

            case one_to_one_live:
                return ResourceUtils2.getString(R.string.description_online_one_to_one);

            case one_to_many_live:
                return ResourceUtils2.getString(R.string.title_online_one_to_many);

            case foreign_teacher_offline:
                return ResourceUtils2.getString(R.string.title_dual_teacher);

            case offline:
                return ResourceUtils2.getString(R.string.description_x_xia);

            case interact:
                return ResourceUtils2.getString(R.string.button_x_shang);

            case smartClassroom:
                return ResourceUtils2.getString(R.string.title_series_zhkt);

            case foreign_course:
                return ResourceUtils2.getString(R.string.bc_title_foreign_course);
        }
        // Every constant has a case, so only a constant added without one returns this empty
        // label.
        return "";
    }
    /**
     * For public_course, only eAssignType.inst gives the school label. Any other value, null
     * included, gives description_xsbj.
     */
    public String getTypeName(eAssignType assignType) {
        switch (this) {
            case live:
                return ResourceUtils2.getString(R.string.button_online);

            case one_to_one_live:
                return ResourceUtils2.getString(R.string.description_online_one_to_one);

            case one_to_many_live:
                return ResourceUtils2.getString(R.string.title_online_one_to_many);

            case foreign_teacher_offline:
                return ResourceUtils2.getString(R.string.title_dual_teacher);

            case public_course:
                if (assignType == eAssignType.inst) {
                    return ResourceUtils2.getString(R.string.button_live_school);
                } else {
                    return ResourceUtils2.getString(R.string.description_xsbj);
                }

            case all:
                return ResourceUtils2.getString(R.string.button_q_bu);

            case offline:
                return ResourceUtils2.getString(R.string.description_x_xia);

            case interact:
                return ResourceUtils2.getString(R.string.button_x_shang);

            case smartClassroom:
                return ResourceUtils2.getString(R.string.title_series_zhkt);


            case foreign_course:
                return ResourceUtils2.getString(R.string.bc_title_foreign_course);
        }
        return "";
    }
    /**
     * Same mapping as getTypeName(eAssignType), with the inst test passed in as a boolean.
     */
    public String getTypeName(boolean isInst) {
        switch (this) {
            case live:
                return ResourceUtils2.getString(R.string.button_online);

            case one_to_one_live:
                return ResourceUtils2.getString(R.string.description_online_one_to_one);

            case one_to_many_live:
                return ResourceUtils2.getString(R.string.title_online_one_to_many);

            case foreign_teacher_offline:
                return ResourceUtils2.getString(R.string.title_dual_teacher);

            case public_course:
                if (isInst) {
                    return ResourceUtils2.getString(R.string.button_live_school);
                } else {
                    return ResourceUtils2.getString(R.string.description_xsbj);
                }

            case all:
                return ResourceUtils2.getString(R.string.button_q_bu);

            case offline:
                return ResourceUtils2.getString(R.string.description_x_xia);

            case interact:
                return ResourceUtils2.getString(R.string.button_x_shang);

            case smartClassroom:
                return ResourceUtils2.getString(R.string.title_series_zhkt);

            case foreign_course:
                return ResourceUtils2.getString(R.string.bc_title_foreign_course);
        }
        return "";
    }

    /**
     * Only these two count as offline. A type can be neither live nor offline.
     */
    public boolean isOffline() {
        return this == offline
                || this == foreign_teacher_offline
                ;
    }
    /**
     * isLive and isOnline test the same four constants. interact, smartClassroom, foreign_course
     * and all are in neither set, nor in isOffline.
     */
    public boolean isLive() {
        return this == live
                || this == public_course
                || this == one_to_many_live
                || this == one_to_one_live;
    }
}

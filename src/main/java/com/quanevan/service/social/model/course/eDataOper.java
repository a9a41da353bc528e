package com.quanevan.service.social.model.course;

import resources.ResourceUtils2;
import com.quanevan.service.R;

public enum eDataOper {
    set,
    append,
    reduce,
    consuming,
    change,
    revert,
    leave,
    absenteeism,
    leave_extra_done,
    absent_extra_done,
    missed_lesson,
    course_completion,
    revoked_course_completion,
    unlabeled;


    /**
     * set and append share the description_g_ke label. course_completion and
     * revoked_course_completion reuse the same labels as eConsumeSourceType.
     */
    public String getName() {
        switch (this) {
            case set:
                return ResourceUtils2.getString(R.string.description_g_ke);

            case append:
                return ResourceUtils2.getString(R.string.description_g_ke);

            case reduce:
                return ResourceUtils2.getString(R.string.description_t_ke);

            case consuming:
                return ResourceUtils2.getString(R.string.description_c_qin);

            case change:
                return ResourceUtils2.getString(R.string.description_h_ban_huan);

            case leave:
                return ResourceUtils2.getString(R.string.description_q_jia);

            case absenteeism:
                return ResourceUtils2.getString(R.string.description_k_ke);

            case leave_extra_done:
                return ResourceUtils2.getString(R.string.description_qjyb);

            case absent_extra_done:
                return ResourceUtils2.getString(R.string.description_kkyb);

            case missed_lesson:
                return ResourceUtils2.getString(R.string.description_wsk);

            case unlabeled:
                return ResourceUtils2.getString(R.string.description_wbj);

            case course_completion:
                return ResourceUtils2.getString(R.string.button_course_jk);

            case revoked_course_completion:
                return ResourceUtils2.getString(R.string.button_course_cxjk);
        }
        // revert has no case and lands here, so it shows this dash. Any constant added without a
        // case would do the same.
        return "—";
    }
}

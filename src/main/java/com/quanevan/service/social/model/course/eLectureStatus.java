package com.quanevan.service.social.model.course;

import resources.ResourceUtils2;
import com.quanevan.service.R;

public enum eLectureStatus {
    all,
    not_start,
    done,
    absent,
    leave,
    doing,
    extra,
    extra_done,
    absent_extra_done,
    leave_extra_done;


    /**
     * all, not_start, done, doing, extra and extra_done have no case, so they keep the default
     * description_c_qin label.
     */
    public String getStatusText() {
        int textId = R.string.description_c_qin;
        switch (this) {
            case absent:
                textId = R.string.description_k_ke;
                break;

            case leave:
                textId = R.string.description_q_jia;
                break;

            case absent_extra_done:
                textId = R.string.description_kkyb;
                break;

            case leave_extra_done:
                textId = R.string.description_qjyb;
                break;
        }
        return ResourceUtils2.getString(textId);
    }

    public String getStatusString() {
        switch (this) {
            case not_start:
                return ResourceUtils2.getString(R.string.description_wks);

            case done:
                return ResourceUtils2.getString(R.string.description_yjs);

            case all:
                return ResourceUtils2.getString(R.string.button_q_bu);

            case absent:
                return ResourceUtils2.getString(R.string.description_k_ke);

            case leave:
                return ResourceUtils2.getString(R.string.description_q_jia);

            case doing:
                return ResourceUtils2.getString(R.string.description_skz);

            case extra:
                return ResourceUtils2.getString(R.string.description_b_ke);

            case extra_done:
                return ResourceUtils2.getString(R.string.description_bkywc);

            case absent_extra_done:
                return ResourceUtils2.getString(R.string.description_bkywc);

            case leave_extra_done:
                return ResourceUtils2.getString(R.string.description_bkywc);
        }
        return "";
    }
}

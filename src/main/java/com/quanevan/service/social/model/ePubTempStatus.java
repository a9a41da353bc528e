package com.quanevan.service.social.model;

import com.quanevan.service.R;

import xp.ResourceUtils2;

public enum ePubTempStatus {
    save,
    modify,
    publish,
    publishError,
    all;

    /**
     * The label a status menu shows for this status.
     */
    public String getName() {
        switch (this) {
            case save:
                return ResourceUtils2.getString(R.string.button_undistributed);
            case modify:
                return ResourceUtils2.getString(R.string.button_edit_distribute);
            case publish:
                return ResourceUtils2.getString(R.string.description_distributed);
            case publishError:
                return ResourceUtils2.getString(R.string.message_tst_exam_fail);
            default:
                return ResourceUtils2.getString(R.string.button_q_bu);
        }
    }
}

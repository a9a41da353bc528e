package com.quanevan.service.media.model;

import resources.ResourceUtils2;
import com.quanevan.service.R;

public enum eTaskStatus {
    no_start,
    doing,
    done,
    check,
    notask,
    no_check,
    no_comment;


    /**
     * Returns skin-aware status text; notask shows the not-started text. A null status throws in
     * the switch.
     */
    public static String getStatusName(eTaskStatus _state) {
        String name = "";
        int nameID = -1;
        switch (_state) {
            case no_start:
                nameID = R.string.description_wks;
                break;
            case doing:
                nameID = R.string.description_jxz;
                break;
            case done:
                nameID = R.string.description_ywj;
                break;
            case check:
                nameID = R.string.description_yjc;
                break;
            case notask:
                nameID = R.string.description_wks;//文案修改为未开始
                break;
            case no_check:
                nameID = R.string.description_djc;
                break;
            case no_comment:
                nameID = R.string.description_ddp;
                break;

        }
        // -1 means no case matched, so the empty name is returned without a lookup.
        if (nameID != -1) {
            name = ResourceUtils2.getString(nameID);
        }
        return name;
    }
}

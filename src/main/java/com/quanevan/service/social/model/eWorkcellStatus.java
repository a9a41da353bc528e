package com.quanevan.service.social.model;

import resources.ResourceUtils2;
import com.quanevan.service.R;

public enum eWorkcellStatus {
    publishing,
    done,
    ongoing,
    expired,
    finished,
    all;


    /**
     * Unlike eTrainWorkcellStatus, a null status throws here instead of mapping to a name.
     */
    public static String getStatusName(eWorkcellStatus status) {
        int nameId = -1;
        switch (status) {
            case publishing:
                nameId = R.string.description_wks;
                break;
            case done:
                nameId = R.string.description_ywj;
                break;
            case ongoing:
                nameId = R.string.description_jxz;
                break;
            case expired:
                nameId = R.string.description_ygq;
                break;
            case finished:
                nameId = R.string.description_yjs;
                break;
            case all:
                nameId = R.string.button_q_bu;
                break;
        }
        // Reached only by a constant without a case. All six are currently covered.
        if (nameId == -1) {
            return "";
        }
        return ResourceUtils2.getString(nameId);
    }
    /**
     * Colour is resolved through the skin. finished, all and any unlisted status all end up black.
     */
    public static int getStatusTextColor(eWorkcellStatus status) {
        int theColor = R.color.ls_color_black;
        switch (status) {
            case publishing:
                theColor = R.color.ls_new_color_yellow;
                break;
            case done:
                theColor = R.color.ls_color_passed_txt;
                break;
            case ongoing:
                theColor = R.color.ls_color_theme;
                break;
            case expired:
                theColor = R.color.ls_new_color_assist;
                break;
            case finished:
                theColor = R.color.ls_color_black;
                break;
        }
        return ResourceUtils2.getColor(theColor);
    }
    /**
     * Badge drawable per status. done and finished share green, and all falls to the default
     * yellow. A null status throws NullPointerException at the switch.
     */
    public static int getStatusBg(eWorkcellStatus status) {
        switch (status) {
            case publishing:
                return R.drawable.bg_circle_new_yellow;
            case done:
            case finished:
                return R.drawable.bg_circle_green;
            case ongoing:
                return R.drawable.bg_button_common;
            case expired:
                return R.drawable.bg_circle_gray;
            default:
                return R.drawable.bg_circle_yellow;
        }

    }

    /**
     * Only publishing and ongoing get their own background. Every other status, including all,
     * uses the default.
     */
    public static int getStatusBgColor(eWorkcellStatus status){
        switch (status) {
            case publishing:
                return R.color.ls_new_color_yellow_alpha_10;
            case ongoing:
                return R.color.ls_color_task_re_upload_bg;
            default:
                return R.color.ls_color_1_alpha_black;

        }
    }
}

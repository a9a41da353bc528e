package com.quanevan.tyty.inst.Utils;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.inst.R;

/**
 * Placeholder icons of the main menu entries by action type, as the landscape middle view and the
 * portrait item adapter pick them: null and unlisted types fall back to ls_homepage_default.
 */
public class MenuIconUtils {

    public static int getDefaultIcon(eMainItemActionType actionType, boolean portrait) {
        int iconId = R.drawable.ls_homepage_default;
        if (actionType == null) {
            return iconId;
        }
        switch (actionType) {
            case educationalCentre:
                iconId = R.drawable.ls_main_educational_centre_default_icon;
                break;
            case marketCentre:
                iconId = R.drawable.ls_main_market_centre_default_icon;
                break;
            case dataStatistics:
                iconId = R.drawable.ls_main_data_statistic_default_icon;
                break;
            case personalized:
                iconId = R.drawable.ls_main_perssonalized_default_icon;
                break;
            case creationCourseware:
            case mineCommonMaterail:
                iconId = portrait ? R.drawable.ls_main_creation_courseware_default_icon_portrait : R.drawable.ls_main_creation_courseware_default_icon;
                break;
            case backgroundMakeCourse:
            case mineCommonCourse:
                iconId = portrait ? R.drawable.ls_main_background_make_course_default_icon_portrait : R.drawable.ls_main_background_make_course_default_icon;
                break;
            case teacherShareContent:
                iconId = portrait ? R.drawable.ls_main_teacher_share_content_default_icon_portrait : R.drawable.ls_main_teacher_share_content_default_icon;
                break;
            default:
                break;
        }
        return iconId;
    }
}

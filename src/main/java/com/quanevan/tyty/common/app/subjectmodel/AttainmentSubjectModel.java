/*
 * Subject configuration for eSubjectType.attainment that switches on the attainment style and
 * switches off both the common main UI and the moving of main-page mall and work-show data;
 * everything else comes from SubjectModelConfig.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

/**
 * 该类科目有自己的样式风格
 */

public class AttainmentSubjectModel extends SubjectModelConfig {

    public AttainmentSubjectModel() {
        super(eSubjectType.attainment);
    }

    /********************有个性化的样式********************/

    //自由评价变成打分
    @Override
    public boolean isAttainmentStyle() {
        return true;
    }

    @Override
    public boolean moveMainPageMallAndWordShowData() {
        return false;
    }

    @Override
    public boolean hasCommonMainUI() {
        return false;
    }
}

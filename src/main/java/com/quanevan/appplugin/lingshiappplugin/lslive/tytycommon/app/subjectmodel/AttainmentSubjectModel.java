/*
 * Subject configuration for eSubjectType.attainment: it turns the attainment style on as a
 * constant and turns off both the common main UI and moveMainPageMallAndWordShowData.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @description Attainment-配置类
 */
public class AttainmentSubjectModel extends SubjectModelConfig {

    public AttainmentSubjectModel() {
        super(eSubjectType.attainment);
    }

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

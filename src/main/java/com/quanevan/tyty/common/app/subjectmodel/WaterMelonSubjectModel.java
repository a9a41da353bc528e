/*
 * Subject configuration for eSubjectType.watermelon: hasCommonMainUI and
 * moveMainPageMallAndWordShowData return false, and isWaterMelonStyle returns true.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class WaterMelonSubjectModel extends SubjectModelConfig {

    public WaterMelonSubjectModel() {
        super(eSubjectType.watermelon);
    }

    @Override
    public boolean hasCommonMainUI() {
        return false;
    }

    @Override
    public boolean isWaterMelonStyle() {
        return true;
    }

    @Override
    public boolean moveMainPageMallAndWordShowData() {
        return false;
    }
}

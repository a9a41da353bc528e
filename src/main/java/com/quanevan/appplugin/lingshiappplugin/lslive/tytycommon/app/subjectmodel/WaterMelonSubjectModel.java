/*
 * Config for the watermelon subject type: it returns false from moveMainPageMallAndWordShowData
 * and hasCommonMainUI and true from isWaterMelonStyle, and leaves the other methods to
 * SubjectModelConfig.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @comment 西瓜领读
 */
public class WaterMelonSubjectModel extends SubjectModelConfig {
    public WaterMelonSubjectModel() {
        super(eSubjectType.watermelon);
    }
    @Override
    public boolean moveMainPageMallAndWordShowData(){ return false; }

    @Override
    public boolean hasCommonMainUI(){ return false; }

    @Override
    public boolean isWaterMelonStyle(){
        return  true;
    }
}

/*
 * Subject configuration for eSubjectType.family_education. Material library, main-page collection,
 * two-screen reading, bilingual evaluation and the preschool infant flag all return true, and
 * every other flag is inherited from SubjectModelConfig.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class FamilyEducationSubjectModel extends SubjectModelConfig {
    public FamilyEducationSubjectModel(){
        super(eSubjectType.family_education);
    }

    @Override
    public boolean hasContentManage() {
        // 是否有素材库功能
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        // 主页-我的收藏库
        return true;
    }

    // 读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }

    // 学前亲子的文本批改(双语)
    @Override
    public boolean hasBilingualEvaluate() {
        return true;
    }

    @Override
    public boolean isPreschoolInfant() {
        return true;
    }

}

/*
 * Configures the family_education subject through the SubjectModelConfig constructor; the
 * constructor does nothing after that call. All five overrides return true, grouping the subject
 * as preschool-infant and enabling bilingual evaluation, among the features they name. The class
 * has no fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class FamilyEducationSubjectModel extends SubjectModelConfig {
    public FamilyEducationSubjectModel() {
        super(eSubjectType.family_education);


    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean isPreschoolInfant() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean hasBilingualEvaluate() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}

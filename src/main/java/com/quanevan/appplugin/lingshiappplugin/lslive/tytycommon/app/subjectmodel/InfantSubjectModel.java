/*
 * Configures the infant subject through the SubjectModelConfig constructor, and all seven
 * overrides return true. It shares the preschool-infant grouping, bilingual evaluation, content
 * management, readAreTo2 and hasMyCollectInMain answers with FamilyEducationSubjectModel. Beyond
 * those, it adds true for the two dialog timer queries. The class holds no state, so the answers
 * never vary between calls.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class InfantSubjectModel extends SubjectModelConfig {
    public InfantSubjectModel() {
        super(eSubjectType.infant);
    }

    /**
     * 幼小
     */
    @Override
    public boolean isPreschoolInfant() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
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

    /**
     * 达标对话框 是否需要计时
     * @return 是否
     */
    @Override
    public boolean achievementDialogIsNeedTimer() {
        return true;
    }

    /**
     * 学完了对话框 是否需要计时
     * @return 是否
     */
    @Override
    public boolean studyFinishIsNeedTimer() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }
}

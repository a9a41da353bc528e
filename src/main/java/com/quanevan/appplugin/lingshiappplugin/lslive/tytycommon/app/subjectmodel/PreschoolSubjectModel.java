/*
 * Preschool settings: eSubjectType.preschool is handed to SubjectModelConfig, and nine boolean
 * queries return true. hasDictation, hasBilingualEvaluate, isPreschoolInfant and the two
 * dialog-timer queries are set only in this class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class PreschoolSubjectModel extends SubjectModelConfig {

    public PreschoolSubjectModel() {
        super(eSubjectType.preschool);
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    /**
     * Returns true without checking anything, so every preschool config instance reports dictation
     * as available.
     */
    @Override
    public boolean hasDictation() {
        return true;
    }

    @Override
    public boolean hasBilingualEvaluate() {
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
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    /**
     * Both timer queries below return a constant true; neither depends on the other or on any
     * state.
     */
    @Override
    public boolean studyFinishIsNeedTimer() {// 学习完成弹框是否需要显示
        return true;
    }

    @Override
    public boolean achievementDialogIsNeedTimer() {// 成就弹框是否需要显示
        return true;
    }
}

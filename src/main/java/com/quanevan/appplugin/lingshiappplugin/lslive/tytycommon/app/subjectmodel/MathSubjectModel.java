/*
 * Math subject settings: eSubjectType.math goes to SubjectModelConfig, seven queries are fixed at
 * true and isShareToAllMaterical at false. readAreTo2 is not overridden, so math keeps the
 * base-class value for it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class MathSubjectModel extends SubjectModelConfig {

    public MathSubjectModel() {
        super(eSubjectType.math);
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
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
    public boolean hasChampionExam() {
        return true;
    }

    @Override
    public boolean isTeacherHasAllMaterical(){
        return true;
    }

    @Override
    public boolean isShareToAllMaterical(){
        return false;
    }

    @Override
    public boolean isProgressFollowSubject() {
        return true;
    }

    @Override
    public boolean isScienceClassify() {
        return true;
    }
}

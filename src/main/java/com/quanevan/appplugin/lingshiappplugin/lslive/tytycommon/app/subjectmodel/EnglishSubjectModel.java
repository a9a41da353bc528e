/*
 * Configures the english subject through the SubjectModelConfig constructor with constant
 * overrides. It enables the English drama entry and foreign teaching, and homeWorkVideoMaxCount
 * returns a fixed 10. Nothing is computed and no state is kept.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class EnglishSubjectModel extends SubjectModelConfig {

    public EnglishSubjectModel() {
        super(eSubjectType.english);
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }


    @Override
    public boolean isShowEnglishDrama() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public int homeWorkVideoMaxCount() {
        return 10;
    }

    @Override
    public boolean isSupportForeignTeach() {
        return true;
    }
}

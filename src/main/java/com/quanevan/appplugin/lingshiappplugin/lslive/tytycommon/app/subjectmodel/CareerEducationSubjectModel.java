/*
 * Configures the career_education subject through the SubjectModelConfig constructor and constant
 * overrides. It is the one config here that answers a query from the user: whether the special
 * writing mode is off depends on membership, while the related text flag is always false. Both
 * index getters return 1.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;

public class CareerEducationSubjectModel extends SubjectModelConfig {

    public CareerEducationSubjectModel() {
        super(eSubjectType.career_education);
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean readAreaTo3() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }


    @Override
    public boolean hasSpecialWritingModeText(User user) {
        return false;
    }

    @Override
    public boolean NoHasSpecialWritingMode(User user) {
        // Non-members get true and members get false. The user must not be null, or the amIMember
        // call throws NullPointerException.
        return !user.amIMember();
    }
    @Override
    public int getIndexOfLearnSattus(){
        return 1;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public int getIndexOfMyContent() {
        return 1;
    }

    @Override
    public boolean hasAddress() {
        return false;
    }
}

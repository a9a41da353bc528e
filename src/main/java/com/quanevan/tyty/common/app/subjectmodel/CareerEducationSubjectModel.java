/*
 * Subject configuration for eSubjectType.career_education. It hides the address, returns index 1
 * for both my-content and learn status, reads in three screens, and derives one writing-mode flag
 * from the session passed in.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.model.UserSession;

public class CareerEducationSubjectModel extends SubjectModelConfig {
    public CareerEducationSubjectModel(){
        super(eSubjectType.career_education);
    }

    // 地址显示逻辑
    @Override
    public boolean hasAddress() {
        return false;
    }

    @Override
    public int getIndexOfMyContent() {
        return 1;
    }

    /**
     * Ignores the session argument and always returns false.
     */
    @Override
    public boolean hasSpecialWritingModeText(UserSession session) {
        return false;
    }

    /**
     * True exactly when the given session is not in special writing mode; a null session throws
     * NullPointerException here.
     */
    @Override
    public boolean NoHasSpecialWritingMode(UserSession session) {
        return !session.isSpecialWritingMode();
    }

    @Override
    public int getIndexOfLearnSattus() {
        return 1;
    }

    // 阅读分三屏显示
    @Override
    public boolean readAreaTo3() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }
}

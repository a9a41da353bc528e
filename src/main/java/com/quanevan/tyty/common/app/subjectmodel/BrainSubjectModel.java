/*
 * Subject configuration for eSubjectType.brain with five flags forced to true: material library,
 * main-page collection, two-screen reading, Agc speech and the main-page production item; the rest
 * are inherited from SubjectModelConfig.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class BrainSubjectModel extends SubjectModelConfig {

    public BrainSubjectModel(){
        super(eSubjectType.brain);
    }

    // 是否显示素材库
    @Override
    public boolean hasContentManage() {
        return true;
    }

    // 是否显示主界面学习的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 阅读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean showMainProductionItem() {
        return true;
    }
}

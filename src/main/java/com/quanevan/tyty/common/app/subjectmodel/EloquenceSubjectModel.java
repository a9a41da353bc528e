/*
 * Subject configuration for eSubjectType.eloquence that marks it as a speech class and turns on
 * Agc speech, two-screen reading, the main-page collection and the material library. Actor sets
 * these same five flags plus video selection.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class EloquenceSubjectModel extends SubjectModelConfig {
    public EloquenceSubjectModel(){
        super(eSubjectType.eloquence);
    }

    // 口语类课程
    @Override
    public boolean isSpeechClass() {
        return true;
    }

    // 属于学习设置类老师
    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    // 读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }

    // 主页-我的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 素材库显示
    @Override
    public boolean hasContentManage() {
        return true;
    }

}

/*
 * Subject configuration for eSubjectType.actor: each override below fixes a feature flag to true,
 * and every flag not overridden is inherited unchanged from SubjectModelConfig.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class ActorSubjectModel extends SubjectModelConfig {
    public ActorSubjectModel(){
        // Passes the subject type to the base class, so the flags below are tied to actor.
        super(eSubjectType.actor);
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

    // 视频选择
    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    // 主页显示我的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 从上传获取素材显示 素材管理
    @Override
    public boolean hasContentManage() {
        return true;
    }
}

/*
 * Config for the taekwondo subject type, created once by SubjectModelUtils.getConfig through its
 * no-argument constructor. It returns true from readAreTo2, hasContentManage, hasMyCollectInMain
 * and isMeHasAgcSpeech, and false from isLiveOpenWhiteboardByDefault.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @comment 跆拳道
 */
public class TaekwondoSubjectModel extends SubjectModelConfig {
    public TaekwondoSubjectModel() {
        super(eSubjectType.taekwondo);
    }
    @Override
    public boolean readAreTo2(){
        return true;
    }
    @Override
    public boolean isLiveOpenWhiteboardByDefault(){
        return false;
    }
    @Override
    public boolean hasContentManage(){
        return  true;
    }
    @Override
    public boolean hasMyCollectInMain(){
        return  true;
    }
    public boolean isMeHasAgcSpeech(){
        return true;
    }
}

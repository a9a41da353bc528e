/*
 * Config for the tennis subject type, built once per type by SubjectModelUtils.getConfig. It
 * returns true from readAreTo2, likeBasketball, hasContentManage, hasMyCollectInMain,
 * enableVideoSelectForReadTask and isMeHasAgcSpeech, and false from isLiveOpenWhiteboardByDefault,
 * the same answers WdirectorSubjectModel gives.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @comment 网球
 */
public class TennisSubjectModel extends SubjectModelConfig {
    public TennisSubjectModel() {
        super(eSubjectType.tennis);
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
    public boolean likeBasketball(){ return true; }
    @Override
    public boolean hasContentManage(){
        return  true;
    }
    @Override
    public boolean hasMyCollectInMain(){ return  true; }
    @Override
    public boolean enableVideoSelectForReadTask(){
        return true;
    }
    public boolean isMeHasAgcSpeech(){
        return true;
    }
}

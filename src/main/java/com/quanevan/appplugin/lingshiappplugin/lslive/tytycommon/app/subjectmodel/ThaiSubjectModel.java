/*
 * Config for the thai_language subject type; only readAreTo2 and hasMyCollectInMain are
 * overridden, both returning true, and everything else comes from SubjectModelConfig.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @comment 泰语
 */
public class ThaiSubjectModel extends SubjectModelConfig {
    public ThaiSubjectModel() {
        super(eSubjectType.thai_language);
    }
    @Override
    public boolean readAreTo2(){
        return true;
    }
    @Override
    public boolean hasMyCollectInMain(){
        return  true;
    }
}

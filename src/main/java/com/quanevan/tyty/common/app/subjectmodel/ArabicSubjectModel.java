/*
 * Subject configuration for eSubjectType.arabic that overrides just two flags, two-screen reading
 * and the main-page collection, both to true; every other flag is inherited from
 * SubjectModelConfig.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

/**
 * 阿拉伯语
 *
 */

public class ArabicSubjectModel extends SubjectModelConfig {
    public ArabicSubjectModel(){
        super(eSubjectType.arabic);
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

}

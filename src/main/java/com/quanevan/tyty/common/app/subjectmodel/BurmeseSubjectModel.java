/*
 * Subject configuration for eSubjectType.burmese that turns on the material library, the main-page
 * collection and two-screen reading, and inherits every other flag from SubjectModelConfig.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

/**
 * 缅甸语
 *
 */

public class BurmeseSubjectModel extends SubjectModelConfig {
    public BurmeseSubjectModel(){
        super(eSubjectType.burmese);
    }


    // 是否显示素材库
    @Override
    public boolean hasContentManage() {
        return true;
    }

    // 主页-我的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }
}

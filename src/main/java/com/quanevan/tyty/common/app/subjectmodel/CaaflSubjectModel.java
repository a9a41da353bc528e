/*
 * Subject configuration for eSubjectType.caafl. Dictation, the hashasHulalaExam grouping,
 * background music on recordings, two-screen reading, the main-page collection and the material
 * library all return true. The Chinese model overrides the same six flags the same way.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class CaaflSubjectModel extends SubjectModelConfig {
    public CaaflSubjectModel(){
        super(eSubjectType.caafl);
    }

    // 是否有听写模块
    @Override
    public boolean hasDictation() {
        return true;
    }

    // 是否具有呼啦呼啦考试分组
    @Override
    public boolean hashasHulalaExam() {
        return true;
    }

    @Override
    public boolean recordAddBgm() {
        return true;
    }

    // 阅读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }

    // 是否显示主界面学习的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 是否有素材库功能
    @Override
    public boolean hasContentManage() {
        return true;
    }
}

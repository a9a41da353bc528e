/*
 * Subject configuration for eSubjectType.chinese that turns on the collection, two-screen reading,
 * material library, dictation, the hashasHulalaExam grouping and background music, matching the
 * caafl model flag for flag; all other behaviour is inherited from SubjectModelConfig.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class ChineseSubjectModel extends SubjectModelConfig {
    public ChineseSubjectModel(){
        super(eSubjectType.chinese);
    }

    @Override
    public boolean hasMyCollectInMain() {
        // 主页-我的收藏库
        return true;
    }

    @Override
    public boolean readAreTo2() {
        // 读是要分两屏显示
        return true;
    }

    @Override
    public boolean hasContentManage() {
        // 是否有素材库功能
        return true;
    }

    @Override
    public boolean hasDictation() {
        // 是否有听写模块
        return true;
    }

    @Override
    public boolean hashasHulalaExam() {
        // 是否具有呼啦呼啦考试分组
        return true;
    }

    @Override
    public boolean recordAddBgm() {
        // 是否可添加背景音乐
        return true;
    }

}

/*
 * Subject configuration for eSubjectType.ezcount. It is classed as science, with Agc speech,
 * two-screen reading, video selection, the main-page collection and material management on, flag
 * for flag like the biology model; everything else is inherited.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class EzcountSubjectModel extends SubjectModelConfig {
    public EzcountSubjectModel(){
        super(eSubjectType.ezcount);
    }

    // 理科
    @Override
    public boolean isScienceClassify() {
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

    // 主页-我的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 素材管理
    @Override
    public boolean hasContentManage() {
        return true;
    }

}

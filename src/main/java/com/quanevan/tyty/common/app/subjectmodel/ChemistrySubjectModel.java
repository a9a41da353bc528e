/*
 * Subject configuration for eSubjectType.chemistry. It marks the subject as science and turns on
 * Agc speech, two-screen reading, video selection, the main-page collection and the material
 * library, exactly the six flags and values of the biology model.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class ChemistrySubjectModel extends SubjectModelConfig {
    public ChemistrySubjectModel(){
        super(eSubjectType.chemistry);
    }

    /***************************与生物拥有一样的属性*****************************/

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

    // 素材库显示
    @Override
    public boolean hasContentManage() {
        return true;
    }
}

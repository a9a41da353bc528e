/*
 * Subject configuration for eSubjectType.drumset, flagged as a musical instrument. It turns on Agc
 * speech, the main-page collection, the material library, two-screen reading and video selection,
 * and hides silent reading and follow reading.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class DrumsetSubjectModel extends SubjectModelConfig {
    public DrumsetSubjectModel(){
        super(eSubjectType.drumset);
    }

    // 是否显示姿态相关的样式
    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    // 是否显示主界面学习的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 是否显示素材库
    @Override
    public boolean hasContentManage() {
        // 架子鼓
        return true;
    }

    // 隐藏默读和跟读功能
    @Override
    public boolean hiddenSilenceReadAndFollowRead() {
        return true;
    }

    // 阅读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }

    // 视频选择
    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    /**
     * No other model in this package sets this flag.
     */
    @Override
    public boolean isMusicalInstruments() {
        return true;
    }
}

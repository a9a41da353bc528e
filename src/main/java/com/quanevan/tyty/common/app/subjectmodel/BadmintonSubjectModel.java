/*
 * Subject configuration for eSubjectType.badminton. It overrides the same seven flags as the
 * basketball, balance car, bprotocol and fencing models, with the same values: Agc speech,
 * basketball-style practice, material library, main-page collection, two-screen reading and video
 * selection are on, and the live whiteboard is off by default.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class BadmintonSubjectModel extends SubjectModelConfig {
    public BadmintonSubjectModel(){
        super(eSubjectType.badminton);
    }

    // 是否显示姿态相关的样式
    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    // 适用于篮球练习样式
    @Override
    public boolean likeBasketball() {
        return true;
    }

    // 是否显示素材库
    @Override
    public boolean hasContentManage() {
        // 体育类课程有素材
        return true;
    }

    // 是否显示主界面学习的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 阅读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }

    /**
     * The only override in this class that returns false.
     */
    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    // 视频选择
    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

}

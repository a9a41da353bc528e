/*
 * Subject configuration for eSubjectType.bprotocol that matches the basketball model flag for
 * flag: Agc speech, basketball-style practice, material library, main-page collection, two-screen
 * reading and video selection are on, with no inherited flag changed beyond these.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class BprotocolSubjectModel extends SubjectModelConfig {
    public BprotocolSubjectModel(){
        super(eSubjectType.bprotocol);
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

    // 视频选择
    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    /**
     * Alone among this class's overrides in returning false, so the live whiteboard starts closed.
     */
    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

}

/*
 * Subject configuration for eSubjectType.balance_car. It copies the basketball model flag for
 * flag: Agc speech, basketball-style practice, material library, main-page collection, two-screen
 * reading and video selection for read tasks are on, and the live whiteboard does not open by
 * default.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class BalanceCarSubjectModel extends SubjectModelConfig {
    public BalanceCarSubjectModel(){
        super(eSubjectType.balance_car);
    }

    /**************************与篮球拥有一样的属性*********************/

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

    /**
     * The one flag here that is turned off; every other override in this class returns true.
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

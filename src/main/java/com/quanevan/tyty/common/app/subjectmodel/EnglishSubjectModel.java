/*
 * Subject configuration for eSubjectType.english that turns on the material library and the
 * main-page collection and sets the homework video upload limit to 10.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class EnglishSubjectModel extends SubjectModelConfig {
    public EnglishSubjectModel(){
        super(eSubjectType.english);
    }

    @Override
    public boolean hasContentManage() {
        // 有素材库
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        // 主页-我的收藏库
        return true;
    }

    @Override
    public int homeWorkVideoMaxCount() {
        // 作业(视频)上传最大数量
        return 10;
    }

}

/*
 * Config for the teacher subject type; it returns true from enableVideoSelectForReadTask and
 * hasContentManage and leaves every other method as inherited.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

/**
 * @comment 老师库
 */
public class TeacherSubjectModel extends SubjectModelConfig {
    public TeacherSubjectModel() {
        super(eSubjectType.teacher);
    }
    @Override
    public boolean enableVideoSelectForReadTask(){
        return true;
    }
    @Override
    public boolean hasContentManage(){
        return  true;
    }
}

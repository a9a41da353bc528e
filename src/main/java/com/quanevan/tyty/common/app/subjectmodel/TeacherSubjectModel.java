/*
 * Subject configuration for eSubjectType.teacher with two overrides, enableVideoSelectForReadTask
 * and hasContentManage, both returning the constant true.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

public class TeacherSubjectModel extends SubjectModelConfig{

    public TeacherSubjectModel() {
        super(eSubjectType.teacher);
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }
}

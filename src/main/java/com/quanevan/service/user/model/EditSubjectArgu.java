/*
 * Argument for replacing an intended student's subjects, naming the student by id along with name
 * and phone, with all four fields set by the constructor.
 */
package com.quanevan.service.user.model;

public class EditSubjectArgu {

    public EditSubjectArgu(String id, String studentName, String phone, String subjectList) {
        this.id = id;
        this.studentName = studentName;
        this.phone = phone;
        this.subjectList = subjectList;
    }

    public String id; //	意向学员用户id

    public String studentName; //	学员姓名

    public String phone; //	电话

    public String subjectList; //	"[\"小一\$英语\"]" //

}

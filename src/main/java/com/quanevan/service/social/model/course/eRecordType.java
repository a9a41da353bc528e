package com.quanevan.service.social.model.course;

public enum eRecordType {
    record,
    answer,
    custom,
    dubbing,
    examinationPaper,
    teacherUpload,
    courseEvaluation
}

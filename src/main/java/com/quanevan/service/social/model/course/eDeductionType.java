package com.quanevan.service.social.model.course;

public enum eDeductionType {
    course,
    lecture
}

package com.quanevan.service.social.model.bookclass;

public enum eBCStudentType {
    reservationStudent,
    classStudent
}

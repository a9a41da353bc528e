package com.quanevan.service.social.model.bookclass;

public enum eReserveCourseType {

}

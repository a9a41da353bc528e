package com.quanevan.service.order.model;

public enum eGoodsSourceType {
    all,
    course,
    courseCard
}

package com.quanevan.service.order.model;

public enum eDiscountType {
    discount,
    minus
}

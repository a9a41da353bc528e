package com.quanevan.service.order.model;

public enum eOrderInvalidType {

}

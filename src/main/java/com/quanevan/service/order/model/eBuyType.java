package com.quanevan.service.order.model;

public enum eBuyType {
    firstBuy,
    renewal
}

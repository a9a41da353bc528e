package com.quanevan.service.mall.model;

/**
 * One price of a mall product: point points buy it for duration days.
 */
public class ProductPrice {
    public int point;
    public int duration;
}

package com.quanevan.service.mall.model;

/** A style the snaps are sorted by (the snap tab's spinner). */
public class ProductStyle {
    public String styleId;
    public String name;
}

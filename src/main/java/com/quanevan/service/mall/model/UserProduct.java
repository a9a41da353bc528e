/*
 * A Product extended with per-user selected and dressed flags and an expiringDate.
 */
package com.quanevan.service.mall.model;

public class UserProduct extends Product {
    public boolean selected;
    public boolean dressed;
    public String expiringDate;
}

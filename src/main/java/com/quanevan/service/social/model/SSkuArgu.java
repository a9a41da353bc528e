/*
 * Serializable points-price entry: a number of points for a quantity in a given unit.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;

public class SSkuArgu implements Serializable{

    public int points; // 积分值
    public int quantity; // 量
    public String unit; // 单位

    public SSkuArgu() {
    }

    public SSkuArgu(int points, int quantity, String unit) {
        this.points = points;
        this.quantity = quantity;
        this.unit = unit;
    }

    @Override
    public String toString() {
        // For points 10, quantity 2 and unit "pcs" this gives SSkuArgu{points=10, quantity=2,
        // unit='pcs'}; a null unit prints as 'null'.
        return "SSkuArgu{" +
                "points=" + points +
                ", quantity=" + quantity +
                ", unit='" + unit + '\'' +
                '}';
    }
}

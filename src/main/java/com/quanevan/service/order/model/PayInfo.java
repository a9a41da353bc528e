/*
 * Pairs one payment type with its amount, which is kept as a string.
 */
package com.quanevan.service.order.model;

public class PayInfo {
    public ePayType payType;
    public String payPrice;
}

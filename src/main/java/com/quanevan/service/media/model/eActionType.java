package com.quanevan.service.media.model;

/**
 * When an exchange-code action is reported: before the code is redeemed, or after.
 */
public enum eActionType {
    purchaseBefore,
    purchaseAfter
}

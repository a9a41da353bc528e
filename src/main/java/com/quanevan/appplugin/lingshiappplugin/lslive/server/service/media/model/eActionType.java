/*
 * Two stages around a purchase: before it and after it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public enum eActionType {
    purchaseBefore,
    purchaseAfter,
}

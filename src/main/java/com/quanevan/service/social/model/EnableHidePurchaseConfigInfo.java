/*
 * An iConfigInfo flag for hiding purchase records. It is given at construction.
 */
package com.quanevan.service.social.model;

public class EnableHidePurchaseConfigInfo implements iConfigInfo {
    public boolean hidePurchaseRecord;

    public EnableHidePurchaseConfigInfo(boolean hide) {
        this.hidePurchaseRecord = hide;
    }
}

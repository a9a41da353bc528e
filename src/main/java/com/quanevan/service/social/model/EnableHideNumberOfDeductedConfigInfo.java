/*
 * An iConfigInfo flag for hiding the number of deducted classes. It is given at construction.
 */
package com.quanevan.service.social.model;

public class EnableHideNumberOfDeductedConfigInfo implements iConfigInfo {
    public boolean hideNumberOfDeductedClasses;

    public EnableHideNumberOfDeductedConfigInfo(boolean hide) {
        this.hideNumberOfDeductedClasses = hide;
    }
}

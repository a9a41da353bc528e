/*
 * An iConfigInfo flag for hiding class hours. It is given at construction.
 */
package com.quanevan.service.social.model;

public class EnableHideClassHoursConfigInfo implements iConfigInfo {
    public boolean hideClassHours;

    public EnableHideClassHoursConfigInfo(boolean hideClassHours) {
        this.hideClassHours = hideClassHours;
    }
}

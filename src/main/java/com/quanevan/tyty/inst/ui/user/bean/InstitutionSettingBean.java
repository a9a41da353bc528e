/*
 * Holds one row of the institution settings list: its type, display texts, optional value colour
 * and flags for a switch, open state and subtitle layout. The shorter constructors chain to the
 * full one with defaults.
 */
package com.quanevan.tyty.inst.ui.user.bean;

import java.io.Serializable;

public class InstitutionSettingBean implements Serializable {
    public eInstitutionSettingType type;
    public String title;
    public String value;
    /**
     * Colour resource id for the value text; 0 means no override.
     */
    public int valueThemeColor;
    public boolean hasSwitch;
    /**
     * Stored but not read by the adapters here; they take the switch state from the session
     * config.
     */
    public boolean isOpen;
    public boolean showSubTitle;

    /**
     * Uses colour 0, so the value keeps its default colour.
     */
    public InstitutionSettingBean(eInstitutionSettingType type, String title, String value) {
        this(type,title,value,0);
    }
    /**
     * Chains with `hasSwitch`, `isOpen` and `showSubTitle` all false, giving a plain row with a
     * title and a trailing icon.
     */
    public InstitutionSettingBean(eInstitutionSettingType type, String title, String value, int valueThemeColor) {
        this(type,title,value,valueThemeColor,false ,false ,false);
    }

    public InstitutionSettingBean(eInstitutionSettingType type, String title, String value, int valueThemeColor, boolean hasSwitch, boolean isOpen,boolean showSubTitle) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.valueThemeColor = valueThemeColor;
        this.hasSwitch = hasSwitch;
        this.isOpen = isOpen;
        this.showSubTitle = showSubTitle;
    }
}

/*
 * Editable institution details held as public String fields, plus the boolean hasLogoChange
 * alongside the two logo URLs.
 */
package com.quanevan.service.social.model;

//可修改的机构信息
public class InstInfo {

    public String instId;
    public String code;
    public String title;
    public String email;

    public String mobile;
    public String smsMobile;
    public String logoUrl;
    public String appLogoUrl;

    public String contractor;
    public boolean hasLogoChange;
}

package com.quanevan.service.social.model;

/**
 * An institution's editable information in the JSON form it is stored and sent in (e.g. the
 * campuses still being created, kept by the profile).
 */
public class gson_InstInfo extends InstInfo {

    public gson_InstInfo() {
    }

    /** A campus's new name and logo (the check-info screen's update). */
    public gson_InstInfo(String instId, String title, String logoUrl) {
        this.instId = instId;
        this.title = title;
        this.logoUrl = logoUrl;
    }

    /** A new campus: its code and name, with the contact fields of the institution it belongs to. */
    public gson_InstInfo(String code, String title, String contractor, String mobile, String smsMobile, String email,
                         String logoUrl, boolean hasLogoChange) {
        this.code = code;
        this.title = title;
        this.contractor = contractor;
        this.mobile = mobile;
        this.smsMobile = smsMobile;
        this.email = email;
        this.logoUrl = logoUrl;
        this.hasLogoChange = hasLogoChange;
    }
}

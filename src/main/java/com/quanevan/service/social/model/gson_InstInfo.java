package com.quanevan.service.social.model;

/**
 * An institution's editable information in the JSON form it is stored and sent in (e.g. the
 * campuses still being created, kept by the profile).
 */
public class gson_InstInfo extends InstInfo {
}

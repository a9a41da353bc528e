/*
 * Plain id and title pair for one enrollment source option.
 */
package com.quanevan.service.social.model;

public class SEnrollSource {
    public String id;

    public String title;
}

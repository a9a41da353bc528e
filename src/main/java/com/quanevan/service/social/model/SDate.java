/*
 * Plain holder pairing a user id with a scheme URL and a subscribe flag.
 */
package com.quanevan.service.social.model;

public class SDate {

    public int user_id;

    public String schemeUrl;

    public boolean subscribe;

}

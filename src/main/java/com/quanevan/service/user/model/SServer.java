package com.quanevan.service.user.model;

/**
 * desc and description are separate fields; neither fills the other.
 */
public class SServer {
    public String course;
    public String desc;
    public String domain;
    public String description;
    public String ip;
    public String serverUrl;
    public String id;
}

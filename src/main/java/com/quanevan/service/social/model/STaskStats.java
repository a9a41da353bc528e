package com.quanevan.service.social.model;

public class STaskStats {
    /** Tasks given and tasks done. */
    public int total;
    public int done;
}

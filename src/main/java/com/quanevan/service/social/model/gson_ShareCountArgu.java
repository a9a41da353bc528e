package com.quanevan.service.social.model;

public class gson_ShareCountArgu {
    /**
     * Holds the argument as passed. The field name is the JSON key.
     */
    public SShareCountArgu ShareCountArgu;

    public gson_ShareCountArgu(SShareCountArgu ShareCountArgu) {
        this.ShareCountArgu = ShareCountArgu;
    }
}

package com.quanevan.service.social.model;

import com.quanevan.service.media.model.ShareOption;

public class gson_ShareMediaOption {
    public ShareOption ShareOption;

    /**
     * Fills ShareOption so callers can set options straight away.
     */
    public gson_ShareMediaOption() {
        this.ShareOption = new ShareOption();
    }
}

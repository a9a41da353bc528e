package com.quanevan.service.social.model;

/**
 * iConfigInfo flag; the only constructor sets hasOpenRegistration.
 */
public class hasOpenRegistrationConfigInfo implements iConfigInfo {
    public boolean hasOpenRegistration;

    public hasOpenRegistrationConfigInfo(boolean has) {
        this.hasOpenRegistration = has;
    }
}

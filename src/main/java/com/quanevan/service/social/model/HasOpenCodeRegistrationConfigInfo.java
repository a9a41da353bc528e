/*
 * An iConfigInfo flag for whether code registration is open. It is given at construction.
 */
package com.quanevan.service.social.model;

public class HasOpenCodeRegistrationConfigInfo implements iConfigInfo{
    public boolean hasOpenCodeRegistration;

    public HasOpenCodeRegistrationConfigInfo(boolean has) {
        this.hasOpenCodeRegistration = has;
    }
}

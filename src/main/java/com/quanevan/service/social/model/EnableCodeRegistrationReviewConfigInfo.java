/*
 * An iConfigInfo flag for code registration review. It is given at construction and held in a
 * public field.
 */
package com.quanevan.service.social.model;

public class EnableCodeRegistrationReviewConfigInfo implements iConfigInfo{
    public boolean enableCodeRegistrationReview;

    public EnableCodeRegistrationReviewConfigInfo(boolean enable) {
        this.enableCodeRegistrationReview = enable;
    }
}

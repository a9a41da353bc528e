/*
 * An iConfigInfo flag for registration review. It is given at construction and held publicly.
 */
package com.quanevan.service.social.model;

public class EnableRegistrationReviewConfigInfo implements iConfigInfo{
    public boolean enableRegistrationReview;

    public EnableRegistrationReviewConfigInfo(boolean enable) {
        this.enableRegistrationReview = enable;
    }
}

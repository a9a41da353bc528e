/*
 * Abstract splash base that passes its layout, video and image ids straight to SplashActivityBase.
 */
package com.quanevan.tyty.common.activity;

public abstract class InitActivity extends SplashActivityBase {

    public InitActivity(int layoutId, int videoId, int imgId) {
        super(layoutId, videoId, imgId);
    }
}

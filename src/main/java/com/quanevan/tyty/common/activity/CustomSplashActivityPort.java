/*
 * Variant of the custom splash that reports no skin support.
 */
package com.quanevan.tyty.common.activity;

public class CustomSplashActivityPort extends CustomSplashActivity {

    @Override
    protected boolean supportsSkin() {
        return false;
    }
}

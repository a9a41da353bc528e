/*
 * Landscape mall subclass that turns on skin support and reports non-portrait orientation.
 */
package com.quanevan.tyty.common.activity;

/**
 * 横屏显示的商城页面
 */
public class MallActivity_H extends MallActivity {

    @Override
    protected boolean supportsSkin() {
        return true;
    }

    @Override
    protected boolean isPortrait() {
        return false;
    }
}

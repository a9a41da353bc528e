/*
 * Starts valid. invalid() clears the flag and nothing sets it back, so a consumer stays invalid
 * once it is marked.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

public class NormalBitmapConsumer implements iBitmapConsumer {
    private boolean mIsValid;

    public NormalBitmapConsumer() {
        mIsValid = true;
    }

    @Override
    public void invalid() {
        mIsValid = false;
    }

    @Override
    public boolean isValid() {
        return mIsValid;
    }
}

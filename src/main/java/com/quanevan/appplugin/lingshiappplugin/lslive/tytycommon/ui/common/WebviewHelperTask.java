/*
 * Holds one deferred call on an X5WebviewHelper together with its string argument, so the call can
 * be handed to anything that runs a Runnable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

public final class WebviewHelperTask implements Runnable {
    public final int AppWrapperFuntionType;
    public final X5WebviewHelper helper;
    public final String value;

    public WebviewHelperTask(X5WebviewHelper helper, String value, int type) {
        this.AppWrapperFuntionType = type;
        this.helper = helper;
        this.value = value;
    }

    @Override
    public final void run() {
        // Type 0 passes the value to loadJsOnWebview. Every other type, not only 1, passes it to
        // handleGoBack.
        switch (this.AppWrapperFuntionType) {
            case 0:
                this.helper.loadJsOnWebview(this.value);
                return;
            default:
                this.helper.handleGoBack(this.value);
                return;
        }
    }
}

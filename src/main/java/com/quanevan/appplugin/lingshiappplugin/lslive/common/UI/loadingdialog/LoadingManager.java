/*
 * Implements iLoadingDialogManager by passing show and dismiss straight to the ActivityStack given
 * at construction, keeping no state of its own.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.ActivityStack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iLoadingDialogManager;

public class LoadingManager implements iLoadingDialogManager {
    private ActivityStack mActivityStack;

    public LoadingManager(ActivityStack activityStack) {
        mActivityStack = activityStack;
    }

    public void dismiss() {
        mActivityStack.dismissLoadingView();
    }

    public void show() {
        mActivityStack.showLoadingView();
    }
}

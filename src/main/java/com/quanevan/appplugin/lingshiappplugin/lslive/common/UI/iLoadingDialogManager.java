/*
 * Contract for showing and dismissing a loading indicator.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

public interface iLoadingDialogManager {
    void dismiss();

    void show();
}

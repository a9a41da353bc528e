/*
 * Callback that receives a request code with result data of the generic type.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord;

public interface iAcitivyResultListener<TYPE> {
    void onActivityResult(int requestCode, TYPE returnData);
}

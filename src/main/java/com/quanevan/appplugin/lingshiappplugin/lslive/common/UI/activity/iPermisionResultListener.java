package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

/**
 * Receives the result of one request; grantResults[i] belongs to permissions[i].
 */
public interface iPermisionResultListener {

    /**
     * Callback for the result of a permission request.
     *
     * @param permissions The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}

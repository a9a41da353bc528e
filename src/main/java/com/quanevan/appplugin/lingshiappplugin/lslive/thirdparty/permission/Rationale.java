package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

import android.content.Context;

import java.util.List;

/**
 * Explains to the user why permissions are asked for again; the executor goes on or gives up.
 */
public interface Rationale {
    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}

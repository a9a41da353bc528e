package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

import java.util.List;

/**
 * Result of a permission request: the granted list, or the list still denied.
 */
public interface Action {
    void onAction(List<String> permissions);
}

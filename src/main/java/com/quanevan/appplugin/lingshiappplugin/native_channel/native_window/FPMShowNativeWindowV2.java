/*
 * JSON argument of ShowNativeWindowV2: a route key plus a nested JSON string that is parsed per
 * route.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel.native_window;

class FPMShowNativeWindowV2 {
    public String routeKey;

    public String arguJson;
}

/*
 * Route keys matched by ShowNativeWindowCommand. Each key picks the native page to open, and any
 * other key gets an immediate default PageResult.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel.native_window;

class NativeRouteModule {
     static final String kEnterClass = "/native/EnterClass";
     static final String kSelectBookPage = "/native/SelectBookPage";
     static final String kDrawBoardPage = "/native/DrawBoardPage";
     static final String kScanPage = "/native/ScanPage";
}

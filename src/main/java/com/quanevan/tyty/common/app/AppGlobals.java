package com.quanevan.tyty.common.app;

/**
 * The app's shared state under the name some screens use; see AppContext.
 */
public class AppGlobals extends AppContext {
}

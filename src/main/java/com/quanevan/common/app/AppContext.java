package com.quanevan.common.app;

/**
 * The app's shared state under the name this package's callers use; see
 * com.quanevan.tyty.common.app.AppContext.
 */
public class AppContext extends com.quanevan.tyty.common.app.AppContext {
}

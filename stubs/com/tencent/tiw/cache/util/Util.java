// Stand-in for the TIW cache SDK's utilities: holds the application context the cache works in.
package com.tencent.tiw.cache.util;

import android.content.Context;

public final class Util {
    private static Context context;

    private Util() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}

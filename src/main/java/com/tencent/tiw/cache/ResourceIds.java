/*
 * Exposes a static integer identifier for the app name string inside a nested holder class.
 */
package com.tencent.tiw.cache;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class string {
        public static int app_name = 2131820578;

        private string() {
        }
    }
}

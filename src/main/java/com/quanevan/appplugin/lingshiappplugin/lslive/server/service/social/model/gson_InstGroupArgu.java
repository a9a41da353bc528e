/*
 * Starts with an empty inner argument whose instId and index fields callers fill in.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class gson_InstGroupArgu {
    public SInstGroupArgu InstGroupArgu = new SInstGroupArgu();

    public class SInstGroupArgu {
        public String instId;
        public String afterIndex;
        public String beforeIndex;
    }
}

/*
 * The inner argument is created eagerly, so callers only set groupId and the string regCodeType.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class gson_RegCodeArgu {

    public RegCodeArgu RegCodeArgu = new RegCodeArgu();

    public class RegCodeArgu {
        public String groupId;
        public String regCodeType;
    }
}

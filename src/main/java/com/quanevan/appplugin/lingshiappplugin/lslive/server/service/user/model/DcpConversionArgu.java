/*
 * Request wrapper holding the source string array for a conversion call; the array is stored by
 * reference.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public class DcpConversionArgu {
    //原地址
    public String[] originalList;

    public DcpConversionArgu(String[] source) {
        this.originalList = source;
    }
}

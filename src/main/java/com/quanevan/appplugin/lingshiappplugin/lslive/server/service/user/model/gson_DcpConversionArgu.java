/*
 * Holds one DcpConversionArgu in a public field of the same name, nesting it one level down.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public class gson_DcpConversionArgu {
    public DcpConversionArgu DcpConversionArgu;

    public gson_DcpConversionArgu(DcpConversionArgu argu){
        this.DcpConversionArgu = argu;
    }
}

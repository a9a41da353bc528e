package com.quanevan.service.user.model;

/**
 * The body of a conversion: {"DcpConversionArgu": {...}}.
 */
public class gson_DcpConversionArgu {

    public DcpConversionArgu DcpConversionArgu;

    public gson_DcpConversionArgu(DcpConversionArgu argu) {
        this.DcpConversionArgu = argu;
    }
}

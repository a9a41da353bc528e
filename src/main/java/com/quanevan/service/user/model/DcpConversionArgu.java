/*
 * Argument listing the source audio addresses to convert, kept as the array passed in.
 */
package com.quanevan.service.user.model;

public class DcpConversionArgu {

    public DcpConversionArgu(String[] originalList) {
        this.originalList = originalList;
    }

    public String[] originalList; // required string	原始音频地址列表
}

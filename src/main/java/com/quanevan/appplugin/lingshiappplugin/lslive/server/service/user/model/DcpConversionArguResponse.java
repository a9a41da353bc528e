/*
 * Service response carrying the converted string array returned by the conversion call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class DcpConversionArguResponse extends ServiceResponse {
    //转化后的结果
    public String[] resultList;
}

/*
 * A ServiceResponse that also carries public startPos and count fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

public class ListServiceResponse extends ServiceResponse {
    public int startPos;
    public int count;
}

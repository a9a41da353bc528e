/*
 * Plain holder for activeCode, an eActiveType, srcCode and type, with no behaviour.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public class NgActiveCodeInfo {
    public String activeCode;
    public eActiveType activeType;
    public String srcCode;
    public String type;
}

/*
 * Gson target for the PreInitUmeng command's JSON parameters: app key and channel.
 */
package com.quanevan.inst.klxt.channel;

class FPMPreInitUmengModel {
    public String appKey;
    public String channel;

    public FPMPreInitUmengModel() {}
}

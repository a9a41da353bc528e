/*
 * Result shape holding a success flag, the requested type and a JSON payload string.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel.flutter_request_data;

public class FPMFlutterRequestDataResultModel {
    public boolean rtnSuccess;
    public ERequestDataType requestDataType;
    public String rtnJson;
}

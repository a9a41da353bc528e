/*
 * JSON shape of the request argument, naming which data type Flutter wants.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel.flutter_request_data;

public class FPMFlutterRequestDataCommandModel {
    public ERequestDataType requestDataType;
}

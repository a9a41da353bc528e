package com.quanevan.appplugin.lingshiappplugin.native_channel.flutter_request_data;

/**
 * Kinds of data Flutter can ask for; only settingType leads to a user lookup in
 * FPMFlutterRequestDataCommand.
 */
public enum ERequestDataType {
    renderType,
    settingType,
}

/*
 * Gson target holding the OpenCC dictionary path, which is null when the key is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

class FPMSyncOpenccDictPathModel {
    static final String kModelName = "FPMSyncOpenccDictPath";
    String openccDataPath;

    public FPMSyncOpenccDictPathModel() {}
}

/*
 * Gson target for compress requests; numbers that are absent stay 0, and the command's floors then
 * raise them.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

class FPMCompressVideoCommandModel {
    String inputPath;
    int maxLongEdge;
    int frameRate;

    public FPMCompressVideoCommandModel() {}
}

/*
 * Callback through which video compression reports its progress as a fraction.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

public interface CompressProgressPublisher {
    void publishCompressProgress(double progress);
}

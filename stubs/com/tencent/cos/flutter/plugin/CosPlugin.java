// Stand-in for the Tencent COS Flutter plugin's CosPlugin (com.tencent.cos.flutter): transfer progress for Dart; no COS SDK here.
package com.tencent.cos.flutter.plugin;

public class CosPlugin {

    /** A transfer's progress (done and total bytes) posted for Dart; with no COS SDK no transfer runs. */
    public static void h0(long complete, long target, CosPlugin plugin, Long callbackKey, String transferKey) {
    }

    /** Dart's reply to a progress callback carries no value, so there is nothing to do with it. */
    public static void f0(Void reply) {
    }
}

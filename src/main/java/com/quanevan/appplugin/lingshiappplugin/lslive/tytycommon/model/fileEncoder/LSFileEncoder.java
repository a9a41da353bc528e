package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder;

/**
 * The file cipher in use: the native one at first; useJava switches to the Java one for good.
 */
public class LSFileEncoder {
    private static iFileEncoder sEncoder = new LSFileEncoderNative();

    public static boolean isUsingNative() {
        return sEncoder instanceof LSFileEncoderNative;
    }

    public static void useJava() {
        sEncoder = new LSFileEncoderJava();
    }

    public static byte[] decryptToBytes(String path) {
        return sEncoder.decryptToBytes(path);
    }
}

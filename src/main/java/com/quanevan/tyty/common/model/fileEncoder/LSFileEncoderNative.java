/*
 * JNI wrapper around the kidsjni library's file decryption. The static block loads the library
 * once when the class initialises, and available records whether that worked. Each public call
 * checks available first and throws UnsatisfiedLinkError when the library is absent. A native
 * symbol missing at call time also clears available, so later calls fail fast.
 */
package com.quanevan.tyty.common.model.fileEncoder;

import android.util.Log;

public class LSFileEncoderNative {
    private static final String TAG = "LSFileEncoderNative";
    /**
     * volatile so that a clear made on one thread is seen by the others.
     */
    private static volatile boolean available = false;

    static {
        try {
            // Load kidsjni library
            System.loadLibrary("kidsjni");
            available = true;
        } catch (Throwable e) {
            // Only log and mark unavailable here; calls fail later in ensureAvailable().
            available = false;
            Log.e(TAG, "load kidsjni failed", e);
        }
    }

    private native int decryptFile(String filePath);

    private native byte[] decryptFileToBytes(String srcPath);

    private static void ensureAvailable() {
        if (!available) {
            throw new UnsatisfiedLinkError("kidsjni unavailable");
        }
    }

    private static void markUnavailable(UnsatisfiedLinkError e) {
        available = false;
        Log.e(TAG, "kidsjni symbol missing", e);
        // Rethrows so callers still receive the link error.
        throw e;
    }

    public void decrypt(String filePath) {
        ensureAvailable();
        try {
            // The native int result is discarded.
            decryptFile(filePath);
        } catch (UnsatisfiedLinkError e) {
            markUnavailable(e);
        }
    }

    public byte[] decryptToBytes(String srcPath) {
        ensureAvailable();
        try {
            return decryptFileToBytes(srcPath);
        } catch (UnsatisfiedLinkError e) {
            markUnavailable(e);
            // markUnavailable always throws, so this line only satisfies the compiler's need for a
            // return or throw.
            throw e;
        }
    }

    public boolean isAvailable() {
        return available;
    }
}

/*
 * Implements iFileEncoder on top of the native kidsjni library. The static block tries to load the
 * library once, when the class is loaded, and records the outcome in available. If loading fails,
 * each method does nothing, and decryptToBytes returns null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder;

/**
 * 文件加密，对加密的文件进行解码
 */
public class LSFileEncoderNative implements iFileEncoder {
    /**
     * Only the static initializer sets this to false, and nothing sets it back, so one failed load
     * disables the class for the whole process.
     */
    private static boolean available = true;
    public LSFileEncoderNative() {

    }

    static {
        try {
            System.loadLibrary("kidsjni");
        }
        catch (Throwable e) {
            e.printStackTrace();
            available = false;
        }
    }

    //对应jni文件里文件加解密的方法
    private native int encryptFile(String path);

    private native int decryptFile(String path);

    private native byte[] decryptFileToBytes(String path);

    @Override
    public void encrypt(String path) {
        if (isAvailable()) {
            // The int status from the native call is dropped, so callers can't tell whether it
            // succeeded.
            encryptFile(path);
        }
    }

    @Override
    public void decrypt(String path) {
        if (isAvailable()) {
            decryptFile(path);
        }
    }

    @Override
    public byte[] decryptToBytes(String path) {
        if (isAvailable()) {
            return decryptFileToBytes(path);
        }
        return null;
    }

    @Override
    public boolean isAvailable(){
        return available;
    }


}

package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder;

/**
 * The Java form of the file cipher. Its algorithm is not part of this code, so it is never
 * available: files stay as they are, decryptToBytes gives null and decryptData fails.
 */
public class LSFileEncoderJava implements iFileEncoder {

    @Override
    public void encrypt(String path) {
    }

    @Override
    public void decrypt(String path) {
    }

    @Override
    public byte[] decryptToBytes(String path) {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Would decrypt the first length bytes of data in place.
     */
    public void decryptData(byte[] data, int length) {
        throw new UnsupportedOperationException("LSFileEncoderJava: no cipher available");
    }
}

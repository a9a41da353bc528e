package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder;

/**
 * Encrypts and decrypts the app's protected files.
 */
public interface iFileEncoder {
    void encrypt(String path);

    void decrypt(String path);

    /**
     * The file's decrypted contents, or null when they can't be had.
     */
    byte[] decryptToBytes(String path);

    boolean isAvailable();
}

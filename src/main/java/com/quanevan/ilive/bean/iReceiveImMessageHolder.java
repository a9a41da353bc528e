package com.quanevan.ilive.bean;

/**
 * release() detaches the holder from its listener.
 */
public interface iReceiveImMessageHolder {
    void release();
}

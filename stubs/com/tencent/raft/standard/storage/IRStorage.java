// Stand-in for RAFT's key-value storage interface, which the host hands in (with a factory) to hold the SDKs' data.
package com.tencent.raft.standard.storage;

public interface IRStorage {
    String getString(String key, String defaultValue);

    void putString(String key, String value);

    void remove(String key);

    String[] allKeys();

    /** Takes the storage's cross-process lock. */
    void lock();

    void unlock();

    interface IRStorageFactory {
        IRStorage createIRStorage(String storageId);
    }
}

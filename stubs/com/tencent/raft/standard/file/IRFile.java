// Stand-in for RAFT's file-service interface, which a host hands to the SDKs that need file work.
package com.tencent.raft.standard.file;

public interface IRFile {
    /** Unzips the archive at path into destination; returns 0 on success, another code on failure. */
    int unzipFileAtPath(String path, String destination, boolean overwrite, String password);
}

/*
 * Reads an InputStream to its end into one byte array, gathering the data in 10 KiB chunks and
 * then joining them with copyBtytes. Returns null when nothing is read or an IOException occurs,
 * and leaves the stream open.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StreamUtils {

    static public byte[] readStreamAll(InputStream is) {
        List<byte[]> dataList = new ArrayList<>();
        try {
            int size = 10 * 1024;
            int read = 10 * 1024;
            int readAll = 0;
            // Each chunk is filled completely before the next one starts; a chunk left short
            // means the end of the stream was reached.
            while (read == size) {
                byte[] buffer = new byte[10 * 1024];
                read = 0;
                int n;
                // A single read may return fewer bytes than asked, so the loop keeps reading until
                // the chunk is full or read returns -1.
                while (read < size && (n = is.read(buffer, read, size - read)) != -1) {
                    read += n;
                }
                // An empty final read adds no chunk. For example, a 20480-byte stream fills two
                // chunks; the third read returns -1 at once with read 0, nothing is added, and the
                // outer loop stops because 0 is not equal to size.
                if (read > 0) {
                    dataList.add(buffer);
                    readAll += read;
                }
            }
            if (readAll > 0) {
                byte[] bytes = new byte[readAll];
                int copied = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    byte[] b = dataList.get(i);
                    if (i != dataList.size() - 1) {
                        copyBtytes(bytes, copied, b, 0, size);
                        copied += size;
                    } else {
                        // the last chunk holds whatever is left
                        int rest = readAll - copied;
                        // For example, 25000 bytes arrive as chunks of 10240, 10240 and 4520.
                        // After the two full chunks are copied, copied is 20480, so rest is 4520.
                        copyBtytes(bytes, copied, b, 0, rest);
                        copied += rest;
                    }
                }
                return bytes;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies up to len bytes and stops early at the end of either array, so a count that runs past
     * a bound copies fewer bytes instead of throwing.
     */
    static public void copyBtytes(byte[] dest, int destIndex, byte[] source, int sourceIndex, int len) {
        int copied = 0;
        while (destIndex < dest.length && sourceIndex < source.length && copied < len) {
            dest[destIndex] = source[sourceIndex];
            destIndex++;
            sourceIndex++;
            copied++;
        }
    }
}

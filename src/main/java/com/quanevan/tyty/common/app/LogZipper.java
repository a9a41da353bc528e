package com.quanevan.tyty.common.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs log files for upload. A folder (or a single file) becomes one zip with paths relative to
 * it; several zips are packed into one archive. A source that does not exist gives an empty zip.
 */
public class LogZipper {

    /** Zips the folder's files, or the one file, into zipFile. */
    public void zipFolder(String folder, String zipFile) throws IOException {
        File source = new File(folder);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (source.isDirectory()) {
                add(out, source, "");
            } else if (source.isFile()) {
                put(out, source, source.getName());
            }
        }
    }

    /** Packs the given files into target under their names; missing ones are left out. */
    public void zipFiles(String target, String... files) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            for (String path : files) {
                File file = new File(path);
                if (file.isFile()) put(out, file, file.getName());
            }
        }
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                add(out, child, name + "/");
            } else {
                put(out, child, name);
            }
        }
    }

    private static void put(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        out.closeEntry();
    }
}

/*
 * Writes a ZipDataConfig as a properties file and packs it into a zip archive, and also offers
 * general zip helpers over files and directories. save() writes the properties to a ".temp" file
 * next to the target, deletes the target, then zips the temp file into the target path. Both zip
 * overloads open one ZipOutputStream and pass each item to the recursive helper. I/O errors are
 * printed and swallowed rather than thrown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipDataConfigUtils {
    /**
     * Entry names are curPath plus the file name, and each directory level appends its own name
     * and "/". Called with "" on directory "sub" holding "a.txt", it yields the entry "sub/a.txt".
     * Empty directories produce no entry.
     */
    private static void zipFileOrDirectory(ZipOutputStream out, File fileOrDirectory, String curPath) {
        FileInputStream in=null;
        try {
            //如果当前的是文件,则直接写入;否则进一步处理文件夹
            if (!fileOrDirectory.isDirectory()) {
                byte[] buffer = new byte[4096];
                int bytes_read;
                //打开要压缩的文件作为输入流
                in = new FileInputStream(fileOrDirectory);
                //往ZIP文件中写一个新的ZIP条目
                out.putNextEntry(new ZipEntry(curPath + fileOrDirectory.getName()));

                //从打开的文件中读取数据到缓冲区域
                while ((bytes_read = in.read(buffer)) != -1) {
                    //将缓冲区中字节写入到压缩文件中
                    out.write(buffer, 0, bytes_read);
                }
                out.closeEntry();
            } else {
                //循环处理列出的子文件
                File[] childFiles = fileOrDirectory.listFiles();
                // listFiles returns null when the directory cannot be listed, and that case is
                // treated like an empty directory.
                if (childFiles != null) {
                    for (File childFile : childFiles) {
                        //递归
                        zipFileOrDirectory(out, childFile, curPath + fileOrDirectory.getName() + "/");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存配置并压缩成资源文件
     */
    public void save(ZipDataConfig config, String filePath) {
        // Properties rejects null values, so all three config fields must be non-null. These calls
        // sit outside the try, so a null value throws to the caller.
        Properties props = new Properties();
        props.setProperty("ossAccessKeyId", config.ossAccessKeyId);
        props.setProperty("ossAccessKeySecret", config.ossAccessKeySecret);
        props.setProperty("iflyAppid", config.iflyAppid);
        FileOutputStream fos = null;
        try {
            //如果配置文件已经存在，先删除再新建
            fos = new FileOutputStream(new File(filePath + ".temp"));
            props.store(fos, "");
            // The target is deleted only after the temp file is written, so a failed store returns
            // early and leaves any existing target untouched. The later zip call has two String
            // arguments, which resolves to the fixed-arity overload. The temp file therefore
            // becomes the single entry "<name>.temp" inside filePath.
            FileUtils.delFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //压缩成资源文件
        zip(filePath + ".temp", filePath);
    }

    /**
     * 压缩文件或文件夹
     *
     * @param unzippedFilePath 要压缩的路径
     */
    public void zip(String zipFile, String... unzippedFilePath) {
        // This overload takes the archive path first. A call with exactly two String arguments
        // resolves to the other overload, so this one is reached only with one argument (giving an
        // empty archive), three or more, or a String[]. Missing paths are skipped but the archive
        // is still created, and a directory contributes its contents without its own name.
        ZipOutputStream out = null;
        try {
            File outFile = new File(zipFile);
            //ZIP压缩文件
            out = new ZipOutputStream(new FileOutputStream(outFile));

            //进行压缩相应的文件夹或文件
            for (String unzippedFile : unzippedFilePath) {
                File aimFile = new File(unzippedFile);
                if (aimFile.exists()) {
                    if (aimFile.isFile()) {
                        zipFileOrDirectory(out, aimFile, "");
                    } else {
                        //循环处理列出的子文件
                        File[] childFiles = aimFile.listFiles();
                        if (childFiles != null) {
                            for (File childFile : childFiles) {
                                zipFileOrDirectory(out, childFile, "");
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩文件或文件夹
     *
     * @param unzippedFilePath 要压缩的文件或者文件夹的下所有文件压缩到
     * @param zipFile          ZIP文件
     */
    public void zip(String unzippedFilePath, String zipFile) {
        // Returns before creating the archive when the source path does not exist. A single file
        // becomes one entry named after it. A directory's contents are stored at the top level
        // without the directory's own name.
        ZipOutputStream out = null;
        try {
            //要压缩的文件或文件夹
            File fileOrDirectory = new File(unzippedFilePath);
            if (!fileOrDirectory.exists()) {
                return;
            }
            File outFile = new File(zipFile);
            //ZIP压缩文件
            out = new ZipOutputStream(new FileOutputStream(outFile));
            //进行压缩
            if (fileOrDirectory.isFile()) {
                zipFileOrDirectory(out, fileOrDirectory, "");
            } else {
                //循环处理列出的子文件
                File[] childFiles = fileOrDirectory.listFiles();
                if (childFiles != null) {
                    for (File childFile : childFiles) {
                        zipFileOrDirectory(out, childFile, "");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

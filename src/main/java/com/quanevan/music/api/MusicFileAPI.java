/*
 * Declares two native hooks: one sets the resource directory path, and the other hands over an
 * AssetManager for reading bundled asset files.
 */
package com.quanevan.music.api;

import android.content.res.AssetManager;

public class MusicFileAPI {
    //---------------------------------File-------------------------------------
    //----------------读取资源--------------
    //设置获取资源文件路径
    public static native void setAssetDir(final String path);

    //设置读取asset目录下文件的回调函数
    public static native void setFuncReadAsset(final AssetManager assetManager);
}

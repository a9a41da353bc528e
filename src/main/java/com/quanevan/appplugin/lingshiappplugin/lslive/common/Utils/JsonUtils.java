/*
 * Reads a text file from app assets or from a file path into one string, and converts between JSON
 * and objects with Gson. Lines are joined without their line breaks. An I/O failure is printed,
 * and the method returns whatever was read before it, possibly an empty string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.google.gson.Gson;

public class JsonUtils {
    private static Gson sGsonFromObj = new Gson();
    private static Gson sObjToJson = new Gson();

    public static String getJson(Context context, String fileName, boolean isAssets) {
        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = context.getAssets();

        InputStream inputStream = null;
        try {
            if (isAssets) {
                // With isAssets true the name is resolved inside the app's assets; otherwise it is
                // treated as a file system path.
                inputStream = assetManager.open(fileName);
            } else {
                inputStream = new FileInputStream(fileName);
            }
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream,
                    "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the raw stream here also covers failures thrown before bf.close() is
            // reached.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 将josn转换为指定的类
     * @param json 字符串
     * @param classOfT 转换的类
     */
    public static <T> T jsonToObj(String json, Class<T> classOfT) {
        // Null input returns null without calling Gson; Gson's exceptions for malformed JSON
        // propagate to the caller.
        return json == null ? null : sGsonFromObj.fromJson(json,classOfT);
    }

    /**
     * 把类转换成json
     */
    public static String objToJson(Object obj) {
        // Null returns null rather than Gson's "null" text.
        return obj == null ? null : sObjToJson.toJson(obj);
    }

}

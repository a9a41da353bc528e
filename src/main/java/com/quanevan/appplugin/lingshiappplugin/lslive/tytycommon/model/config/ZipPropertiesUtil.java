/*
 * Reads an encrypted, zipped properties file from the classpath and loads it into the base class
 * through loadFromStream. The resource is read fully into memory, passed through
 * LSFileEncoderJava.decryptData, opened as a zip archive, and only its first entry is parsed.
 * Every exception is caught and logged, so a failure leaves the object with nothing loaded instead
 * of throwing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.config;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.StreamUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesUtilBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder.LSFileEncoderJava;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipPropertiesUtil extends PropertiesUtilBase{
    private static final String TAG = "ZipPropertiesUtil";
    public ZipPropertiesUtil(String fileName){
        try {
            // A name without a leading slash is resolved relative to PropertiesUtil's package, not
            // this class's package.
            InputStream inputStream = PropertiesUtil.class.getResourceAsStream(fileName);
            byte[] data = StreamUtils.readStreamAll(inputStream);
            inputStream.close();

            LSFileEncoderJava encoder = new LSFileEncoderJava();
            // The return value is ignored and the next line reads the same array, so decryption
            // has to rewrite the contents of data itself.
            encoder.decryptData(data, data.length);
            InputStream byteInputStream = new ByteArrayInputStream(data);
            ZipInputStream zipInputStream = new ZipInputStream(byteInputStream);
            // Only the first entry is read; an archive with no entries leaves no properties loaded
            // and raises no error.
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            if (null != zipEntry) {
                data = StreamUtils.readStreamAll(zipInputStream);
                InputStream input = new ByteArrayInputStream(data);
                this.loadFromStream(input);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.e("PropertiesUtil", "No config defined error");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}

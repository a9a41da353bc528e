// Stands for: Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.common.utils.StringUtil): string checks.
package com.alibaba.sdk.android.vod.upload.common.utils;

public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}

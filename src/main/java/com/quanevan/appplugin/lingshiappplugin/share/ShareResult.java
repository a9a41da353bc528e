package com.quanevan.appplugin.lingshiappplugin.share;

/**
 * Integer codes returned to Flutter. The Dart side must use the same values, so keep the
 * numbering.
 */
public class ShareResult {
    // 完成
    public static final int Result_Complete = 0;
    // 失败
    public static final int Result_Error = 1;
    // 取消
    public static final int Result_Cancel = 2;
    // Share SDK 初始化成功
    public static final int SDK_INIT_SUCCESS = 3;
    //Share SDK 初始化失败
    public static final int SDK_INIT_FAIL = 4;
    // 分享平台未安装
    public static final int Result_Error_Not_Install = 5;
    // 清理Share缓存
    public static final int ClearCache = 6;
}

/*
 * Result sent back after an install attempt. Gson serializes only the instance field code, and the
 * static constants list the known code values.
 */
package com.quanevan.inst.klxt.channel;

class InstallPackageResult {
    static final int kCodeSuccess = 0;
    static final int kCodeCanncel = -1;
    int code = 0;

    public InstallPackageResult(int code) {
        this.code = code;
    }

    static final int INSTALL_FAILED_INVALID_APK = -2;//无效的包
    static final int INSTALL_FAILED_INSUFFICIENT_STORAGE = -4;//存储空间不足
    static final int INSTALL_FAILED_UPDATE_INCOMPATIBLE = -7;
    static final int INSTALL_FAILED_OLDER_SDK = -12;//SDK版本过旧
    static final int INSTALL_FAILED_USER_RESTRICTED = -111;
}

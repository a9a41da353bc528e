// Stands for: Aliyun player SDK (com.aliyun.player.bean.ErrorCode): error codes the stand-in reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_LOADING_TIMEOUT(0x20030001),
    ERROR_DATASOURCE_EMPTYURL(0x20040001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

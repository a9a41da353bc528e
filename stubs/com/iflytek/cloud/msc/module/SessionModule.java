// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.msc.module.SessionModule): the states of a recognition session's result.
package com.iflytek.cloud.msc.module;

public class SessionModule {
    public enum ResultStatus {
        noResult, hasResult, resultOver
    }
}

// Addition beside the served IM SDK 5.1.62, which lacks this newer class: the listener a host sets to receive the
// SDK's log lines. The served SDK has no hook that calls it.
package com.tencent.imsdk.v2;

public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
    }
}

/*
 * Captures a throwable's simple class name, its message, stack trace text built by Utils with the
 * argument 6, and its direct cause's full class name and message, for writing into a log record. A
 * null throwable leaves every field null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.LogItemBase;

/**
 * 异常数据
 */
public class ThrowableLogItem extends LogItemBase {

    public String exceptionDesc;
    public String exceptionName;
    public String stackTrace;
    public String causeExceptionName;
    public String causeExceptionDesc;

    public ThrowableLogItem(Throwable e) {
        super(true);
        if (e != null) {
            exceptionName = e.getClass().getSimpleName();
            exceptionDesc = e.getMessage();
            if (e.getStackTrace() != null) {
                stackTrace = Utils.showThrowableStackTrace(e, 6);
            }
            if (e.getCause() != null) {
                // The cause uses the full class name while the main exception uses the simple
                // name. Only one cause level is recorded.
                causeExceptionName = e.getCause().getClass().getName();
                causeExceptionDesc = e.getCause().getMessage();
            }
        }
    }

}

/*
 * Log field group describing a Throwable: its simple class name, its message, a short stack trace
 * and its direct cause. It is built with shouldLog true, so fillLog always injects it.
 */
package com.quanevan.common.log.model;

import a5.NumberFormatUtils;

import com.quanevan.common.log.alilog.LogItemBase;

public class ThrowableLogItem extends LogItemBase {
    public String exceptionName;
    public String exceptionDesc;

    public String causeExceptionName;
    public String causeExceptionDesc;
    public String stackTrace;

    public ThrowableLogItem(Throwable error)
    {
        super(true);

        // A null error leaves every field null.
        if(error!=null)
        {
            exceptionName = error.getClass().getSimpleName();
            exceptionDesc = error.getMessage();
            if(error.getStackTrace()!=null)
            {
                // keep the first 6 stack frames
                stackTrace = NumberFormatUtils.stackTraceString(error, 6);
            }
            if(error.getCause()!=null)
            {
                // The cause uses the fully qualified class name, unlike the simple name used for
                // the error itself.
                causeExceptionName = error.getCause().getClass().getName();
                causeExceptionDesc = error.getCause().getMessage();
            }
        }

    }

}

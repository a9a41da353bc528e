/*
 * Base for optional groups of log fields; AliLogBase.fillLog injects an item only when shouldLog()
 * is true, which starts false unless the constructor is given true.
 */
package com.quanevan.common.log.alilog;

import com.quanevan.common.cominterface.iNoObfuscateMember;

public abstract class LogItemBase  implements iNoObfuscateMember {

    private transient boolean mShouldLog = false;

    protected LogItemBase(boolean shouldLog)
    {
        mShouldLog = shouldLog;
    }

    protected LogItemBase()
    {

    }

    public void setShouldLog()
    {
        mShouldLog = true;
    }

    public boolean shouldLog()
    {
        return mShouldLog;
    }
}

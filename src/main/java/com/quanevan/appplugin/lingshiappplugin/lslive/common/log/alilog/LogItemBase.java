/*
 * Base for log items that carries a flag saying whether the item should be logged. The flag is off
 * by default and setShouldLog can only turn it on. It is transient, so Java serialization does not
 * keep it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;

public abstract class LogItemBase implements iNoObfuscateMember {

    private transient boolean mShouldLog;

    public LogItemBase() {
        mShouldLog = false;
    }

    public LogItemBase(boolean shouldLog) {
        mShouldLog = shouldLog;
    }

    public void setShouldLog(){
        mShouldLog = true;
    }

    public boolean shouldLog() {
        return mShouldLog;
    }
}

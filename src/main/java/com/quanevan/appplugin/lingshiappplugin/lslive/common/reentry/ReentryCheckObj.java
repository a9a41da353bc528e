/*
 * Guards one object against re-entry: an atomic flag admits one caller until leave clears it, and
 * a weak reference lets the guarded object be collected while its entry remains.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.reentry;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReentryCheckObj {
    private WeakReference<Object> mObject;
    private AtomicBoolean mEnterd;
    private String mKey;

    public ReentryCheckObj(Object obj, String key){
        mEnterd = new AtomicBoolean();
        resetObj(obj, key);
    }

    public boolean enter(){
        // getAndSet returns the old flag, so only the caller that flips it from false to true gets
        // true.
        return !mEnterd.getAndSet(true);
    }

    public String getKey(){
        return mKey;
    }

    public void leave(){
        mEnterd.set(false);
    }

    public boolean objAlive(){
        return mObject.get() != null;
    }
    public void resetObj(Object obj, String key){
        mObject = new WeakReference<>(obj);
        mKey = key;
    }
}

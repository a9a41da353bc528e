/*
 * Maps objects to re-entry guards keyed by their hash code, all under one lock. enter admits the
 * first caller for an object and refuses later ones; leave clears the guard and drops its entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.reentry;

import java.util.HashMap;
import java.util.Map;

public class ReentryChecker {
    private Object mLocker;
    private Map<String, ReentryCheckObj> mCheckObjMap;

    public ReentryChecker(){
        mLocker = new Object();
        mCheckObjMap = new HashMap<>();
    }

    private static String getKey(Object obj){
        // Hash code in hex, e.g. 255 gives "0xff" and -1 gives "0xffffffff"; objects with equal
        // hash codes share one entry.
        return String.format("0x%x", obj.hashCode());
    }

    public boolean enter(Object obj){
        boolean entered = true;

        // A null object is not tracked and is always reported as entered.
        if (obj != null) {
            synchronized (mLocker) {
                String objKey = getKey(obj);
                ReentryCheckObj checkObj = mCheckObjMap.get(objKey);
                if (checkObj == null) {
                    checkObj = new ReentryCheckObj(obj, objKey);
                    mCheckObjMap.put(objKey, checkObj);
                }
                else {
                    // The weakly held object was collected, so the entry is rebound to this object
                    // under the same key.
                    if (!checkObj.objAlive()) {
                        checkObj.resetObj(obj, objKey);
                    }
                }

                entered = checkObj.enter();
            }
        }

        return entered;
    }

    public void leave(Object obj) {
        if (obj != null) {
            synchronized (mLocker) {
                String objKey = getKey(obj);
                ReentryCheckObj checkObj = mCheckObjMap.get(objKey);
                if (checkObj != null) {
                    checkObj.leave();
                }

                // Removing the entry means the next enter for this key builds a fresh guard.
                mCheckObjMap.remove(objKey);
            }
        }
    }

}

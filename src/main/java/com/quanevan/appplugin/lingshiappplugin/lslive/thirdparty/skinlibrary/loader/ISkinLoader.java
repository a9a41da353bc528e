/*
 * Observer contract for skin changes: observers are attached and detached, and notifySkinUpdate
 * informs every attached one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.ISkinUpdate;

public interface ISkinLoader {
    void attach(ISkinUpdate observer);

    void detach(ISkinUpdate observer);
    /**
     * 通知所有的观察者
     */
    void notifySkinUpdate();
}

/*
 * Relays foreground and background transitions to a live view: entering the foreground calls its
 * onResume and leaving calls its onStop. The view is held only weakly, so once it is
 * garbage-collected both events are ignored.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ForegroundCallbacks;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;

import java.lang.ref.WeakReference;

public class ForegroundListenerIml implements ForegroundCallbacks.Listener {

    private final WeakReference<ILiveSuperView> mWeakReference;
    public ForegroundListenerIml(ILiveSuperView host){
        mWeakReference = new WeakReference<>(host);
    }
    @Override
    public void onBecameForeground() {
        // Reading the reference once into a local keeps the null check and the call on the same
        // object.
        ILiveSuperView host = mWeakReference.get();
        if(null!=host){
            host.onResume();
        }

    }

    @Override
    public void onBecameBackground() {
        ILiveSuperView host = mWeakReference.get();
        if(null!=host){
            host.onStop();
        }
    }
}

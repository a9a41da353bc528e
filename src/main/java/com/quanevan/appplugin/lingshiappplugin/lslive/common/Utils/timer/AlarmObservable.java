/*
 * Runs every still-reachable registered Runnable in turn, iterating over a copy so observers that
 * add or remove observers while running cannot break the loop.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.timer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class AlarmObservable extends TICObservable<Runnable> implements Runnable {

    @Override
    public void run() {
        LinkedList<WeakReference<Runnable>> listCopy = new LinkedList<>(listObservers);
        for (WeakReference<Runnable> ref : listCopy) {
            Runnable o = ref.get();
            if (o != null)
                o.run();
        }
    }
}

/*
 * Keeps observers through weak references, so registering does not keep an observer alive;
 * subclasses such as AlarmObservable read listObservers to notify them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.timer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class TICObservable<T> {

    protected LinkedList<WeakReference<T>> listObservers = new LinkedList<>();


    /**************************************************
     * 添加一个观察者。
     *
     * @param observer - 将添加的观察者。
     **************************************************/
    public void addObserver(T observer) {

        // The duplicate check uses equals on live referents, so adding an equal observer twice
        // keeps one entry; cleared references are skipped, not pruned.
        for (WeakReference<T> referenceertainTask : listObservers) {
            T T = referenceertainTask.get();

            if ((T != null) && (T.equals(observer)))
                return;
        }

        WeakReference<T> referenceObserver = new WeakReference<T>(observer);
        listObservers.add(referenceObserver);

    }


    /**************************************************
     * 移除一个观察者。
     *
     * @param observer - 被移除的观察者。
     **************************************************/
    public void removeObserver(T observer) {

        Iterator<WeakReference<T>> iter = listObservers.iterator();
        while (iter.hasNext()) {
            T T = iter.next().get();
            // Only the first match is removed, which is enough because addObserver never stores an
            // equal live observer twice.
            if ((T != null) && (T.equals(observer))) {
                iter.remove();
                break;
            }
        }
    }

}

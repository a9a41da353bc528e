/*
 * Keeps observers of type T behind WeakReferences, so registering an observer does not keep it
 * reachable. Registration ignores duplicates, and removal drops one match.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class TICObservable<T> {

    protected LinkedList<WeakReference<T>> listObservers = new LinkedList();

    /**
     * Appends the observer only if no live entry equals it. Cleared entries are skipped, not
     * pruned.
     */
    public void addObserver(T observer) {
        Iterator<WeakReference<T>> it = this.listObservers.iterator();
        T current;
        do {
            do {
                if (!it.hasNext()) {
                    WeakReference<T> wr = new WeakReference(observer);
                    this.listObservers.add(wr);
                    return;
                }
            } while ((current = it.next().get()) == null);
        } while (!current.equals(observer));

    }

    /**
     * Removes the first live entry equal to the observer. If no entry matches, the list stays
     * unchanged.
     */
    public void removeObserver(T observer) {
        Iterator<WeakReference<T>> it = this.listObservers.iterator();
        T current;
        do {
            if (!it.hasNext()) {
                return;
            }
            current = it.next().get();
        } while (current == null || !current.equals(observer));

        it.remove();
    }
}

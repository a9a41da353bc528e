/*
 * Keeps a strong reference to the runnable so its weakly held item survives; cancel drops both,
 * and the next check removes the item.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.scheduler;

public class ScheduleHolder implements iScheduleHolder {
    
    private ScheduleItem mItem;
    private Runnable mRunnable;
    
    public ScheduleHolder(ScheduleItem item) {
        mItem = item;
        mRunnable = item.runnable.get();
    }
    @Override
    public synchronized void cancel() {
        mRunnable = null;
        mItem.runnable.clear();
    }
}

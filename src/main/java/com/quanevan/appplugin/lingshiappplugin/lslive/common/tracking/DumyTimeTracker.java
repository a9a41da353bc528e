/*
 * No-op tracker: start and finish record and report nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

public class DumyTimeTracker implements iTimeTracker {
    public DumyTimeTracker(){

    }
    @Override
    public void finish() {

    }

    @Override
    public void start() {

    }
}

/*
 * Handle for timing one step: start begins it and finish ends it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

public interface iTimeTracker {
    void finish();
    void start();
}

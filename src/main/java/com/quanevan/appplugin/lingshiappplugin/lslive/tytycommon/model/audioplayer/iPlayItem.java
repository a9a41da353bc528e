/*
 * An item to play, with its speed, start time and update interval.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

public interface iPlayItem extends iPlayerStatusListener {
    String audioPath();

    float getSpeed();

    int timeToStart();

    int updateStatusInterval();
}

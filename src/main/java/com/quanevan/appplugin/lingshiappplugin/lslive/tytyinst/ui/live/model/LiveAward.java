/*
 * Serializable holder pairing a flower count with a star count, both set only through the
 * constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model;

import java.io.Serializable;

public class LiveAward implements Serializable {
    public int flower;
    public int star;

    public LiveAward(int flower, int star) {
        this.flower = flower;
        this.star = star;
    }
}

/*
 * Serializable holder for a flower count and a star count, both given to the constructor.
 */
package com.quanevan.tyty.inst.ui.live.model;

import java.io.Serializable;

public class LiveAward implements Serializable {


    public int flower;
    public int star;
    public LiveAward(int f, int s) {
        flower = f;
        star = s;
    }
}

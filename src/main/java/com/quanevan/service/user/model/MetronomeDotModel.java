/*
 * Single-flag model whose alphaShowHalf starts as true and is read and written through its
 * accessors.
 */
package com.quanevan.service.user.model;

public class MetronomeDotModel {

    private boolean alphaShowHalf = true;//default is show

    public boolean isAlphaShowHalf() {
        return alphaShowHalf;
    }

    public void setAlphaShowHalf(boolean alphaShowHalf) {
        this.alphaShowHalf = alphaShowHalf;
    }
}

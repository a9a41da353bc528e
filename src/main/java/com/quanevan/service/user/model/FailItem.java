/*
 * A name and reason pair for one failed item; the no-argument form leaves both null.
 */
package com.quanevan.service.user.model;

public class FailItem {

    public String mName;

    public String mReson;

    public FailItem(String name, String reson) {
        this.mName = name;
        this.mReson = reson;

    }

    public FailItem() {
    }
}

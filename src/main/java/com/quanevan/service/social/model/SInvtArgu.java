/*
 * Bundles an inventory update: the action kind, a quantity with its unit, and free comments, all
 * set together by the constructor.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;

public class SInvtArgu implements Serializable {
    public eInvtUpdateType invtAct;
    public int quantity;
    public String unit;
    public String comments;

    public SInvtArgu(eInvtUpdateType invtAct, int quantity, String unit, String comments) {
        this.invtAct = invtAct;
        this.quantity = quantity;
        this.unit = unit;
        this.comments = comments;
    }

    /**
     * Renders every field; unit and comments appear in single quotes, null ones as 'null'.
     */
    @Override
    public String toString() {
        return "SInvtArgu{" +
                "invtAct=" + invtAct +
                ", quantity=" + quantity +
                ", unit='" + unit + '\'' +
                ", comments='" + comments + '\'' +
                '}';
    }
}

/*
 * Bundles one stock change: an update type with a quantity, unit and note, all set through the
 * constructor. toString prints every field, with the unit and note quoted.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

public class SInvtArgu implements Serializable{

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

/*
 * Adds inventory, SKU and institution id to the merchandise argument; getID returns the inherited
 * id.
 */
package com.quanevan.service.social.model;

import upload.Identifiable;

public class SMdse extends SMdseArgu implements Identifiable {
    private String instId;
    public SInvtArgu invt;
    public SSkuArgu sku;

    @Override
    public String getID() {
        return id;
    }

    /**
     * Prints its own fields, then appends the parent's text.
     */
    @Override
    public String toString() {
        return "SMdse{" +
                "instId='" + instId + '\'' +
                ", invt=" + invt +
                ", sku=" + sku +
                "}" + super.toString();
    }
}

/*
 * Registration code record whose id serves as its Identifiable key, with a copy method and a copy
 * constructor.
 */
package com.quanevan.service.user.model;

import upload.Identifiable;

public class SRegCode implements Identifiable {
    public String id;
    public String code;
    public String desc;
    public String instId;

    public SRegCode() {

    }

    /**
     * Overwrites all four fields from codeInfo; a null argument throws NullPointerException.
     */
    public void copy(SRegCode codeInfo) {
        this.id = codeInfo.id;
        this.code = codeInfo.code;
        this.desc = codeInfo.desc;
        this.instId = codeInfo.instId;
    }

    public SRegCode(SRegCode codeInfo) {
        copy(codeInfo);
    }

    @Override
    public String getID() {
        return this.id;
    }
}

/*
 * Holds merchandise data: id, title, description, snapshot URL, an index and a public flag.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;

public class SMdseArgu implements Serializable {
    public String id, title, desc, snapshotUrl;
    public int index;
    public boolean isPublic;

    /**
     * Sets only title, desc and isPublic; id and snapshotUrl stay null and index stays 0.
     */
    public SMdseArgu(String title, String desc, boolean isPublic) {
        this.title = title;
        this.desc = desc;
        this.isPublic = isPublic;
    }

    /**
     * Leaves every field at its default.
     */
    public SMdseArgu() {
    }

    @Override
    public String toString() {
        return "SMdseArgu{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", isPublic=" + isPublic +
                ", index=" + index +
                ", snapshotUrl='" + snapshotUrl + '\'' +
                '}';
    }
}

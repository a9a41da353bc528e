/*
 * Carries the title, description and visibility of an item, plus an id, a share index and a
 * snapshot URL.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

public class SMdseArgu implements Serializable {
    public String  id;
    public String title;
    public String desc;
    public boolean isPublic;
    public int index; // for share
    public String snapshotUrl; //为了显示（配置变化，可以更新此操作）

    public SMdseArgu() {}

    /**
     * Leaves id and snapshotUrl null and index at 0; callers set them afterwards if needed.
     */
    public SMdseArgu(String title, String desc, boolean isPublic) {
        this.title = title;
        this.desc = desc;
        this.isPublic = isPublic;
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

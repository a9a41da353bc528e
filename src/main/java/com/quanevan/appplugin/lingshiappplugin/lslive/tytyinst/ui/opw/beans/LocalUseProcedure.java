/*
 * Holds one row of a two-type list, either a step item or a section title, for a multi-item list
 * adapter. It carries a snapshot URL, step title, tag and procedure indexes, a position and a
 * check flag. getItemType returns the type passed to the constructor, so the adapter can pick the
 * row layout.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LocalUseProcedure implements MultiItemEntity {

    /**
     * Values meant for getItemType. The constructor does not check that type is one of them.
     */
    static public final int ITEM_TYPE = 0;
    static public final int TITLE_TYPE = 1;


    private String snapshotUrl;
    private String stepTitle;
    private String tagIndex;
    private String procedureIndex;
    private int position;
    /**
     * False until setChecked is called. It is the only field that can change after construction.
     */
    private boolean checked;
    private int type;

    public LocalUseProcedure(int type, int position, String snapshotUrl, String stepTitle, String tagIndex, String procedureIndex) {
        this.type = type;
        this.snapshotUrl = snapshotUrl;
        this.position = position;
        this.stepTitle = stepTitle;
        this.tagIndex = tagIndex;
        this.procedureIndex = procedureIndex;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getProcedureIndex() {
        return procedureIndex;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public String getTagIndex() {
        return tagIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "LocalUseProcedure{" +
                "snapshotUrl='" + snapshotUrl + '\'' +
                ", position=" + position +
                ", tagIndex='" + tagIndex + '\'' +
                ", stepTitle='" + stepTitle + '\'' +
                ", checked=" + checked +
                ", procedureIndex='" + procedureIndex + '\'' +
                ", type=" + type +
                '}';
    }
}

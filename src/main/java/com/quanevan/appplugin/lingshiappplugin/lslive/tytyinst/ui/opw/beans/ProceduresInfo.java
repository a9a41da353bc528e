/*
 * Records where a page sits within a procedure. PageData reads coverUrl as a cover fallback and
 * reads index directly when checking single-track audio.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

public class ProceduresInfo {
    String procedureId;
    String coverUrl;
    int index;
    int totalCount;
    int proceduresIndex;

    /**
     * Count comes first: new ProceduresInfo(5, 2) is the page at index 2 of 5, counting from 0.
     */
    public ProceduresInfo(int totalCount, int index) {
        this.index = index;
        this.totalCount = totalCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getProcedureId() {
        return procedureId;
    }

    public int getProceduresIndex() {
        return proceduresIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public void setProceduresIndex(int proceduresIndex) {
        this.proceduresIndex = proceduresIndex;
    }
}

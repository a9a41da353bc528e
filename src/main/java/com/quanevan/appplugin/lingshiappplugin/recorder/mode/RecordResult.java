/*
 * Gathers recording result items with a code, an id and a completion type that starts at 0. Only
 * the items and the completion type have getters; the code and id are write-only here.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

import java.util.List;

public class RecordResult {
    private String resultUniqueId;
    private int    code;
    private int    completeType = 0;
    private List<RecordResultItem> items;


    public int getCompleteType() {
        return completeType;
    }

    public List<RecordResultItem> getItems() {
        return items;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompleteType(int completeType) {
        this.completeType = completeType;
    }

    public void setItems(List<RecordResultItem> items) {
        this.items = items;
    }

    public void setResultUniqueId(String resultUniqueId) {
        this.resultUniqueId = resultUniqueId;
    }


}

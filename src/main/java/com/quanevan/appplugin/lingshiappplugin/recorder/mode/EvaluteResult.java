/*
 * Holds a list of per-recording result items, an overall code that starts at 0, and an id linking
 * it to its request. Only the items can be read back.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

import java.util.List;

public class EvaluteResult {
    private String resultUniqueId;
    private int    code = 0;
    private List<RecordResultItem> items;

    public List<RecordResultItem> getItems() {
        return items;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setItems(List<RecordResultItem> items) {
        this.items = items;
    }

    public void setResultUniqueId(String resultUniqueId) {
        this.resultUniqueId = resultUniqueId;
    }
}

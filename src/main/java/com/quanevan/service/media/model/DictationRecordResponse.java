/*
 * Wraps a list of DictationRecord entries. The setter stores the list reference as given, and the
 * getter returns it, or null until set.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class DictationRecordResponse extends BaseResponse {

    private List<DictationRecord> recordsList;

    public List<DictationRecord> getRecordsList() {
        return recordsList;
    }

    public void setRecordsList(List<DictationRecord> recordsList) {
        this.recordsList = recordsList;
    }
}

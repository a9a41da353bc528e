/*
 * Carries the ids of remarks to delete. The list reference is stored as passed, not copied.
 */
package com.quanevan.service.social.model.remark;

import java.util.ArrayList;

public class RemarkDelArgu {
    public ArrayList<String> remarkIds;

    public RemarkDelArgu(ArrayList<String> remarkIds) {
        this.remarkIds = remarkIds;
    }
}

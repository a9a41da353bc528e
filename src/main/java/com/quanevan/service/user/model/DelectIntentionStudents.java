/*
 * Argument for deleting intended students by numeric id, with one reason for all of them.
 */
package com.quanevan.service.user.model;

public class DelectIntentionStudents {

    public DelectIntentionStudents(int[] idList, String deleteReason) {
        this.idList = idList;
        this.deleteReason = deleteReason;
    }

    public int[] idList;

    public String deleteReason;
}

/*
 * Paged list of SAssignment entries plus one SElement, a day count and start and end dates. It can
 * drop elements lacking a task type, and it reports itself invalid if any assignment is.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.SElement;

import java.util.Iterator;
import java.util.List;

public class AssignmentsResponse extends BaseResponse {

    public int total;
    public int count;
    public SElement element;
    public int days;
    public String startDate;
    public String endDate;
    public int startPos;
    public String urgeWorkcellDate;
    public List<SAssignment> assignments;

    /**
     * 过滤无效的数据
     */
    public void filterNotValidData() {
        // For each assignment, removes through its iterator every element whose task has a null
        // taskType; an assignment left with no elements is still kept.
        if (this.assignments != null) {
            for (int i = 0; i < assignments.size(); i++) {
                if (this.assignments.get(i).elements != null) {
                    Iterator<SElement> mit = this.assignments.get(i).elements.iterator();
                    while (mit.hasNext()) {
                        if (mit.next().task.taskType == null) {
                            mit.remove();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isValidResponse() {
        // Stops at the first invalid assignment, so two assignments where the second fails give
        // false; a null or empty list counts as valid.
        if (this.assignments != null) {
            for (SAssignment sAssignment : assignments) {
                if (!sAssignment.isValid()) return false;
            }
        }
        return true;
    }
}

/*
 * Response carrying a single SAssignment, with a pass that strips elements lacking a task type and
 * a validity check handed to the assignment.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.SElement;

import java.util.Iterator;
import java.util.List;

public class AssignmentResponse extends BaseResponse {
    public SAssignment assignment;

    /**
     * Removes in place each element whose task has a null taskType; removal goes through the
     * iterator, avoiding ConcurrentModificationException, and an element with a null task throws
     * NullPointerException.
     */
    public void filterNotValidData() {
        if (this.assignment != null) {
            List<SElement> elements = this.assignment.elements;
            if (elements != null) {
                Iterator<SElement> mit = elements.iterator();
                while (mit.hasNext()) {
                    if (mit.next().task.taskType == null) {
                        mit.remove();
                    }
                }
            }
        }
    }

    @Override
    public boolean isValidResponse() {
        // A missing assignment counts as valid; only a present one is checked.
        if (assignment == null) return true;
        return assignment.isValid();
    }
}

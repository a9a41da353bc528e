/*
 * Wraps one SAssignment. isValidResponse passes when the assignment is absent or its own isValid
 * is true; filterNotValidData drops elements whose task has no taskType, editing the element list
 * in place.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SElement;

import java.util.Iterator;

public class AssignmentResponse extends ServiceResponse {
    public SAssignment assignment;

    public void filterNotValidData(){
        filterNotValidContent();
    }

    @Override
    public boolean isValidResponse(){
        return assignment==null || assignment.isValid();
    }

    private void filterNotValidContent(){
        if(assignment!=null && assignment.elements!=null) {
            Iterator<SElement> each = assignment.elements.iterator();
            while (each.hasNext()){
                SElement element = each.next();
                if(element.task.taskType==null) {
                    // Iterator.remove is used so the list can shrink during the walk without a
                    // ConcurrentModificationException.
                    each.remove();
                }
            }
        }
    }

}

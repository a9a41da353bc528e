package com.quanevan.tyty.common.model.task;

import com.quanevan.service.media.model.SElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of one day of a homework assignment (its task entries), handed from the task list to
 * the screens that play them through the CacheStore under "DailyTask".
 */
public class DailyTask {

    private List<SElement> elements = new ArrayList<>();
    private final List<com.quanevan.service.social.model.SAssignment> assignments = new ArrayList<>();

    public List<SElement> getElements() {
        return elements;
    }

    public void setElements(List<SElement> elements) {
        this.elements = elements != null ? elements : new ArrayList<>();
    }

    /** Takes in an assignment of the day: its entries join the day's tasks. */
    public void addElements(com.quanevan.service.social.model.SAssignment assignment) {
        if (assignment == null) return;
        assignments.add(assignment);
        if (assignment.elements != null) elements.addAll(assignment.elements);
    }

    public void addElements(List<com.quanevan.service.social.model.SAssignment> list) {
        if (list == null) return;
        for (com.quanevan.service.social.model.SAssignment assignment : list) addElements(assignment);
    }

    /** Rebuilds the day's tasks from the assignments taken in (tasks set directly stay as set). */
    public void addElements() {
        if (assignments.isEmpty()) return;
        List<SElement> all = new ArrayList<>();
        for (com.quanevan.service.social.model.SAssignment assignment : assignments) {
            if (assignment.elements != null) all.addAll(assignment.elements);
        }
        elements = all;
    }
}

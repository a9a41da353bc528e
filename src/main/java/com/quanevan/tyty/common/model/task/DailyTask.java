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

    public List<SElement> getElements() {
        return elements;
    }

    public void setElements(List<SElement> elements) {
        this.elements = elements != null ? elements : new ArrayList<>();
    }
}

package com.quanevan.service.social.model;

/**
 * The body of a new timeline entry: {"TimelineArgu": {...}}.
 */
public class gson_TimelineArgu {

    public STimelineArgu TimelineArgu;

    public gson_TimelineArgu(STimelineArgu timelineArgu) {
        this.TimelineArgu = timelineArgu;
    }
}

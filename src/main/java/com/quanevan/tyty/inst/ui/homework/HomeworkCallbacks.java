package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.service.common.model.eContentType;

/**
 * What a homework screen hands on through the event bus: with event 60 the works (AGC) show just
 * made (its source content, show and content ids), with event 64 the show to open for review.
 */
public class HomeworkCallbacks {
    public String lessonId;
    public eContentType lessonContentType;
    public String showId;
    public String showContentId;
    public String userId;
    public String sourceContentId;
    public String agcShowId;
    public String contentId;
}

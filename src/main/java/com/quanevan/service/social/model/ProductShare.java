/*
 * Data for sharing a product: the sharer's nickname and photo, task and workcell types, several
 * titles and share texts, day counts, a star string and a list of messages, each tagged with a
 * language.
 */
package com.quanevan.service.social.model;

import com.quanevan.common.app.eLan;
import com.quanevan.service.media.model.eTaskType;

import java.util.List;

public class ProductShare {

    public String nickName;

    public String photoUrl;

    public eTaskType taskType;

    public eWorkcellType workcellType;

    public String taskTitle;//任务标题

    public String productTitle;
    public String shareTaskTitle;
    public String shareTitle;
    public String shareDesc;

    public int totalDays;

    public int completedDays;

    public String dailySignTitle;

    public String star;

    public int day;

    public List<ChickenSoupForTheSoul> chickenSoupForTheSoul;

    /**
     * A non-static inner class, so each instance needs an enclosing ProductShare.
     */
    public class ChickenSoupForTheSoul {

        public eLan language;

        public String message;
    }
}

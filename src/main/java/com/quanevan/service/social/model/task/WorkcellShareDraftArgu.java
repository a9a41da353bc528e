/*
 * Workcell arguments extended with the ids that link a draft to its share.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.social.model.SWorkcellArgu;

public class WorkcellShareDraftArgu extends SWorkcellArgu {

    public String workcellShareId;
    public String id;//草稿id
    public String shareId;
}

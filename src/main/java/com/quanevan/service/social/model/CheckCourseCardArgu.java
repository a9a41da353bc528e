/*
 * Request argument naming a source by id and eGoodsSourceType; both are set in the constructor and
 * can be replaced through setters.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.order.model.eGoodsSourceType;

public class CheckCourseCardArgu {
    private String sourceId;
    private eGoodsSourceType type;

    /**
     * Stores both values as given, with no null checks.
     */
    public CheckCourseCardArgu(String sourceId, eGoodsSourceType type) {
        this.sourceId = sourceId;
        this.type = type;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public eGoodsSourceType getType() {
        return this.type;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(eGoodsSourceType type) {
        this.type = type;
    }
}

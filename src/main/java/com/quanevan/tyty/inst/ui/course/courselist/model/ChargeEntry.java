/*
 * Section list entry for the charge list: content entries wrap a ChargeItem, header entries carry
 * a title and a period type.
 */
package com.quanevan.tyty.inst.ui.course.courselist.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.quanevan.service.order.model.ePeriodType;

import coursecard.ChargeItem;

public class ChargeEntry extends SectionEntity<ChargeItem> {
    /**
     * Set only by the header constructor, so it is null on content entries.
     */
    public ePeriodType type;

    public ChargeEntry(ChargeItem chargeItem) {
        super(chargeItem);
    }

    public ChargeEntry(boolean isHeader, String header,ePeriodType type) {
        super(isHeader, header);
        this.type = type;
    }
}

package com.quanevan.service.social.model.bookclass;

import resources.ResourceUtils2;

public enum eReservationStatus {
    reserved,
    cancelReserved;

    /**
     * The status label, from the string resource enum_ereservationstatus_NAME.
     */
    public String getTypeName() {
        return ResourceUtils2.getStringByKey("enum_ereservationstatus_" + name().toLowerCase(), name());
    }
}

package com.quanevan.service.order.model;

import resources.ResourceUtils2;
import com.quanevan.service.R;

public enum ePeriodType {
    ordinary,
    day,
    month,
    quarter,
    year,
    ordinaryAndDay;


    /**
     * quarter and ordinaryAndDay have no case here and return an empty string.
     */
    public String getTypeName() {
        switch (this) {
            case ordinary:
                return ResourceUtils2.getString(R.string.description_k_shi);
            case day:
                return ResourceUtils2.getString(R.string.description_tian);
            case month:
                return " " + ResourceUtils2.getString(R.string.description_yue);
            case year:
                return " " + ResourceUtils2.getString(R.string.description_nian);
            default:
                return "";
        }
    }
}

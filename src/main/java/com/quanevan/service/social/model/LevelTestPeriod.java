/*
 * Interval of timeDurValue units whose unit label is read from string resources.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.R;

import xp.ResourceUtils2;

public class LevelTestPeriod {

    // day/month 自定义间隔天数及月数时用到
    public int timeDurValue;

    public eTimeDurType timeDurType;

    // day/month 自定义间隔天数及月数时用到 单位
    public String getTimeDurType() {
        if (timeDurType == eTimeDurType.day) {
            return ResourceUtils2.getString(R.string.description_tian);
        } else if (timeDurType == eTimeDurType.month) {
            return " " + ResourceUtils2.getString(R.string.description_yue);
        } else {
            return "";
        }
    }
}

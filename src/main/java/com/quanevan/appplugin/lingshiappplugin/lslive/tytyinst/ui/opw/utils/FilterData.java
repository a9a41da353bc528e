/*
 * Filters a list of series by the current user's institution code. When the code is in a fixed
 * set, some series are dropped; for any other code the input list is returned unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.utils;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

public class FilterData {
    private static final List<String> filterCodes = new ArrayList<>();

    static {
        filterCodes.add("mglxe");
        filterCodes.add("abc21");
        filterCodes.add("jsp8");
    }

    /**
     * Null or empty input yields a new empty list. A listed code gets a freshly built list. Any
     * other code gets the caller's own list object back, not a copy.
     */
    public static List<SeriesResponse.Series> filter(List<SeriesResponse.Series> data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        if (filterCodes.contains(Global.user.adInst.code)) {
            List<SeriesResponse.Series> result = new ArrayList<>();
            for (SeriesResponse.Series series : data) {
                // For this code the only series removed is the one whose id string is "162"; every
                // other series is kept.
                if (TextUtils.equals("jsp8", Global.user.adInst.code)) {//该机构只隐藏系列162
                    if (!TextUtils.equals(series.getSeriesId(), "162")) {
                        result.add(series);
                    }
                } else {
                    // Every other listed code drops each series whose inst id is 5.
                    if (series.getInstId() != 5)
                        result.add(series);
                }
            }
            return result;
        }
        return data;
    }
}

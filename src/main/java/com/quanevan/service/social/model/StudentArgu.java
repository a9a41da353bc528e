/*
 * Paging and search arguments, held as strings and exposed through getters only.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

public class StudentArgu {
    String startPos, endPos, search;

    /**
     * Positions are converted with String.valueOf, so 0 and 20 become "0" and "20". A null or
     * empty search leaves the field null rather than empty.
     */
    public StudentArgu(int startPos, int endPos, String search) {
        this.startPos = String.valueOf(startPos);
        this.endPos = String.valueOf(endPos);
        if (!TextUtils.isEmpty(search)) {
            this.search = search;
        }
    }

    public String getEndPos() {
        return endPos;
    }

    public String getSearch() {
        return search;
    }

    public String getStartPos() {
        return startPos;
    }
}

/*
 * Daily stats response: the caller's own SUserStats, a daily list and a start position kept as a
 * string. Three methods copy the flower, star and thumb counts from the list into private
 * SparseIntArrays keyed by list position; they return nothing, and the class has no getter for
 * these arrays.
 */
package com.quanevan.service.social.model;

import android.util.SparseIntArray;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserCompletionRateResponse extends BaseResponse {

    public String startPos;

    public SUserStats me;

    public List<SUserStats> userStatDailyList;

    private SparseIntArray mFlowerArray;
    private SparseIntArray mStarArray;
    private SparseIntArray mThumbArray;

    /**
     * Creates the array on first call, then writes keys 0 to size-1; three entries fill keys 0, 1
     * and 2. A later, shorter list leaves the higher keys in place. A null or empty list leaves
     * the array unchanged.
     */
    public void getFlowerArray() {
        if (mFlowerArray == null) {
            mFlowerArray = new SparseIntArray();
        }

        if (userStatDailyList != null && userStatDailyList.size() > 0) {
            for (int i = 0; i < userStatDailyList.size(); i++) {
                mFlowerArray.put(i, userStatDailyList.get(i).flower);
            }
        }
    }

    /**
     * Same steps as getFlowerArray, using each entry's star count.
     */
    public void getStarArray() {
        if (mStarArray == null)
            mStarArray = new SparseIntArray();

        if (userStatDailyList != null && userStatDailyList.size() > 0) {
            for (int i = 0; i < userStatDailyList.size(); i++) {
                mStarArray.put(i, userStatDailyList.get(i).star);
            }
        }
    }

    public void getThumbArray() {
        if (mThumbArray == null)
            mThumbArray = new SparseIntArray();

        if (userStatDailyList != null && userStatDailyList.size() > 0) {
            for (int i = 0; i < userStatDailyList.size(); i++) {
                mThumbArray.put(i, userStatDailyList.get(i).thumb);
            }
        }
    }
}

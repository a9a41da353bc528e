/*
 * Ranking response: the caller's own SUserStats, the ranked list and a start position kept as a
 * string. Three methods copy the flower, star and thumb counts into private SparseIntArrays keyed
 * by list position; they return nothing, and the class has no getter for these arrays.
 */
package com.quanevan.service.social.model;

import android.util.SparseIntArray;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserRankingResponse extends BaseResponse {

    public String startPos;

    public SUserStats me;

    public List<SUserStats> userStats;

    private SparseIntArray mFlowerArray;
    private SparseIntArray mStarArray;
    private SparseIntArray mThumbArray;

    /**
     * Creates the array on first call, then writes keys 0 to size-1; two entries fill keys 0 and
     * 1. Keys from an earlier, longer list stay in place, and a null or empty list changes
     * nothing.
     */
    public void getFlowerArray() {
        if (mFlowerArray == null) {
            mFlowerArray = new SparseIntArray();
        }

        if (userStats != null && userStats.size() > 0) {
            for (int i = 0; i < userStats.size(); i++) {
                mFlowerArray.put(i, userStats.get(i).flower);
            }
        }
    }

    /**
     * Same steps as getFlowerArray, using each entry's star count.
     */
    public void getStarArray() {
        if (mStarArray == null)
            mStarArray = new SparseIntArray();

        if (userStats != null && userStats.size() > 0) {
            for (int i = 0; i < userStats.size(); i++) {
                mStarArray.put(i, userStats.get(i).star);
            }
        }
    }

    public void getThumbArray() {
        if (mThumbArray == null)
            mThumbArray = new SparseIntArray();

        if (userStats != null && userStats.size() > 0) {
            for (int i = 0; i < userStats.size(); i++) {
                mThumbArray.put(i, userStats.get(i).thumb);
            }
        }
    }
}

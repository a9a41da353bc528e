/*
 * Keeps, for one user, an in-memory set of review ids marked as listened, loaded from
 * ListenedStoryReviewRow records and kept in step with the database on each add or remove. If the
 * initial query returns null the set stays null, and then every lookup answers false and every
 * change is skipped.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.ListenedStoryReviewRow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 点评文章状态维护
 */
public class ListenedStoryReview {

    /**
     * Null until a query returns a non-null list; while it is null, no change reaches the database
     * either.
     */
    private Set<String> mListendStoryReviewSet;

    public ListenedStoryReview(String userId) {
        initListenedStoryReview(userId);
    }

    //初始化已读列表
    public void initListenedStoryReview(String userId) {
        ArrayList<ListenedStoryReviewRow> list = ListenedStoryReviewRow.queryListenedStoryReview(userId);
        if (list != null) {
            // A repeated call replaces the whole set with fresh rows, but a null result keeps the
            // previous set.
            mListendStoryReviewSet = new HashSet<>(list.size());
            for (ListenedStoryReviewRow row : list) {
                mListendStoryReviewSet.add(row.reviewId);
            }
        }
    }

    public boolean isReviewListened(String reviewId) {
        if (mListendStoryReviewSet != null) {
            return mListendStoryReviewSet.contains(reviewId);
        } else {
            return false;
        }
    }

    public void listenReview(String reviewId) {
        if (mListendStoryReviewSet != null) {
            mListendStoryReviewSet.add(reviewId);
            new ListenedStoryReviewRow(reviewId).saveToDB();
        }
    }

    public void removeReview(String reviewId) {
        if (mListendStoryReviewSet != null) {
            mListendStoryReviewSet.remove(reviewId);
            // The delete is keyed on the id in Global.user.profile, not on the userId given to
            // initListenedStoryReview.
            ListenedStoryReviewRow.delReview(Global.user.profile.userId, reviewId);
        }
    }
}

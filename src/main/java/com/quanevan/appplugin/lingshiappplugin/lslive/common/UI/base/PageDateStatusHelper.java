/*
 * Tracks which single mode a list page is in: normal, search, collect, share, delete, add or sort.
 * Each set method overwrites mCurrentStatus, so entering one mode leaves the previous one, and the
 * matching is method tests for it. The search key is written only by setSearchStatus and reset to
 * an empty string by setNormalStatus and cancel; other setters keep it, so after
 * setSearchStatus("a") then setDelStatus, getSearchKey still returns "a".
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base;

public class PageDateStatusHelper {
    public String mSearchKey;
    /**
     * Starts in normal mode while mSearchKey stays null until a search or normal status is set.
     */
    public Status mCurrentStatus = Status.normal;

    public void cancel() {
        setNormalStatus();
    }

    public String getSearchKey() {
        return mSearchKey;
    }


    public boolean isAdding() {
        return mCurrentStatus == Status.add;
    }

    public boolean isCollecting() {
        return mCurrentStatus == Status.collect;
    }

    public boolean isDeleting() {
        return mCurrentStatus == Status.delete;
    }

    public boolean isNormalStatus() {
        return mCurrentStatus == Status.normal;
    }

    public boolean isSearching() {
        return mCurrentStatus == Status.search;
    }

    public boolean isSharing() {
        return mCurrentStatus == Status.share;
    }

    public boolean isSorting() {
        return mCurrentStatus == Status.sort;
    }

    public void setAddStatus() {
        mCurrentStatus = Status.add;
    }

    public void setCollectStatus() {
        mCurrentStatus = Status.collect;
    }

    public void setDelStatus() {
        mCurrentStatus = Status.delete;
    }

    public void setNormalStatus() {
        mSearchKey = "";
        mCurrentStatus = Status.normal;
    }

    public void setSearchStatus(String searchKey) {

        mSearchKey = searchKey;
        mCurrentStatus = Status.search;
    }

    public void setShareStatus() {
        mCurrentStatus = Status.share;
    }

    public void setSortStatus() {
        mCurrentStatus = Status.sort;
    }

    public enum Status {normal, search, collect, share, delete, add, sort}
}

/*
 * Holds the filters for a class search: class type, search key, course and manager ids, and a page
 * index. Each constructor sets only its own subset, so the fields it omits stay null, or 0 for
 * PageIndex.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;

public class SelectClassParam {
    public String mSearchKey;
    public String courseId;
    public String managerId;
    public eClassType classType;
    public int PageIndex;

    /**
     * The only constructor that sets courseId and managerId, and the only one that leaves
     * PageIndex at 0 by omission rather than by choice.
     */
    public SelectClassParam(eClassType classType, String searchKey, String courseId, String managerId) {
        this.classType = classType;
        this.mSearchKey = searchKey;
        this.courseId = courseId;
        this.managerId = managerId;
    }

    public SelectClassParam(eClassType classType, String mSearchKey) {
        this.classType = classType;
        this.mSearchKey = mSearchKey;
    }

    public SelectClassParam(eClassType classType, String searchKey, int PageIndex) {
        this.classType = classType;
        this.mSearchKey = searchKey;
        this.PageIndex = PageIndex;
    }

}

/*
 * Carries the result of picking classes or students: the chosen ids, whether they are class or
 * student ids, and a routing type for the next screen. The fields are private and set through
 * setters. toString prints all three for logging.
 */
package com.quanevan.service.social.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SelectedClassOrStudentParam {
    /**
     * Source-retention marker for the int parameter of setSelectedType. It lists no allowed values
     * and is dropped at compile time, so it only documents intent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SELECT_TYPE {
    }

    /**班级类型*/
    public final static int TYPE_CLASS = 0;
    /**学员类型*/
    public final static int TYPE_STUDENT = 1;

    /**选中的值*/
    private List<String> ids;
    /**选择的类型, 班级 - TYPE_CLASS */
    private int selectedType;

    private eCreateAgcArouterType createAgcArouterType;

    public SelectedClassOrStudentParam() {
    }

    /**
     * Gives a fresh empty list when no ids were set, so callers can iterate without a null check.
     * Items added to that fresh list are not kept, because it is not stored back into ids.
     */
    public List<String> getIds() {
        return ids== null ? new ArrayList<>(): ids;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /**
     * Stores any int without a range check. The default of 0 equals TYPE_CLASS, so an object whose
     * type was never set reads as a class selection.
     */
    public void setSelectedType(@SELECT_TYPE int selectedType) {
        this.selectedType = selectedType;
    }

    public eCreateAgcArouterType getCreateAgcArouterType() {
        return createAgcArouterType;
    }

    public void setCreateAgcArouterType(eCreateAgcArouterType createAgcArouterType) {
        this.createAgcArouterType = createAgcArouterType;
    }

    @Override
    public String toString() {
        return "SelectedClassOrStudentParam{" + "ids=" + ids + ", selectedType=" + selectedType + ", createAgcArouterType=" + createAgcArouterType + '}';
    }
}

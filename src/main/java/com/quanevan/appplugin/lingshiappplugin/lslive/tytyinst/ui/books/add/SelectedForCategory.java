/*
 * Plain holder pairing a category id and a list of chosen items with an optional source tag;
 * SelectAddToBooks posts one with SMedia items.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add;

import java.util.List;

/**
 * 需要知道 由 哪些选择信息 用来选择書 的 目录信息 -----</>> 才能转换成需要的书单List
 */

public class SelectedForCategory<DATA_TYPE> {
    /**
     * Null when the object is built with the two-argument constructor.
     */
    public  String  mFromTag;
    public String categoryId;
    public List<DATA_TYPE> list;


    public SelectedForCategory(String categoryId, List<DATA_TYPE> list) {
        this.categoryId = categoryId;
        this.list = list;
    }

    public SelectedForCategory(String categoryId, List<DATA_TYPE> list, String fromTag){
        this.categoryId = categoryId;
        this.list = list;
        this.mFromTag = fromTag;
    }
}

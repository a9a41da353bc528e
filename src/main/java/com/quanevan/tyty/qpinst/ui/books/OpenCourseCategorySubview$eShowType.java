package com.quanevan.tyty.qpinst.ui.books;

/**
 * Display modes of the category subview. Only the names are defined here.
 */
public enum OpenCourseCategorySubview$eShowType {
        eNormal, eDelete, eSort, eEdit
    }

package com.quanevan.tyty.qpinst.ui.books;

/**
 * The category subview of the open-course shelf; the category lists read its display modes.
 */
public class OpenCourseCategorySubview {

    public enum eShowType {
        eNormal, eDelete, eSort, eEdit
    }
}

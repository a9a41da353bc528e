/*
 * Single-method callback through which a selection handler asks its view to reload.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.select;

public interface iSelectView {
    public abstract void onReload();
}

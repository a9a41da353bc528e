/*
 * Routes a finished category request to the Chinese or English category handler of
 * SelectBookActivity_H, chosen by the integer given at construction. The activity and tab button
 * captured at creation are passed along with the response and any exception.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AbstractTabButton;

public final class BookCategoryFinishListener implements onServiceListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final SelectBookActivity_H activity;
    public final AbstractTabButton tabButton;

    public BookCategoryFinishListener(SelectBookActivity_H selectBookActivity_H, AbstractTabButton abstractTabButton, int i) {
        this.classId = i;
        this.activity = selectBookActivity_H;
        this.tabButton = abstractTabButton;
    }

    @Override
    public final void onFinish(Object obj, Exception exc) {
        switch (this.classId) {
            case 0:
                // The result object is cast to CategoriesResponse without a check; a null result
                // passes the cast and reaches the handler as null.
                SelectBookActivity_H.dispatchChineseCategoriesLoaded(this.activity, this.tabButton, (CategoriesResponse) obj, exc);
                return;
            default:
                SelectBookActivity_H.dispatchEnglishCategoriesLoaded(this.activity, this.tabButton, (CategoriesResponse) obj, exc);
                return;
        }
    }
}

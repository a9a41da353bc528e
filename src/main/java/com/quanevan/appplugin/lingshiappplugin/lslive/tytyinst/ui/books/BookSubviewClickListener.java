/*
 * Sends a click on BookSubview_H to one of three static handlers, chosen by the stored id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

public final class BookSubviewClickListener implements View.OnClickListener {
    public final int id;
    public final BookSubview_H subview;

    public BookSubviewClickListener(BookSubview_H bookSubview_H, int i) {
        this.id = i;
        this.subview = bookSubview_H;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 is the back action and id 1 the back-close action; any other id opens search.
        switch (this.id) {
            case 0:
                BookSubview_H.onShowTopBackClick(this.subview, view);
                return;
            case 1:
                BookSubview_H.onShowTopBackCloseClick(this.subview, view);
                return;
            default:
                BookSubview_H.onInitViewSearchClick(this.subview, view);
                return;
        }
    }
}

/*
 * Handles a back click between the book folder subview and the folder book subview. It calls one
 * of two static back methods on SelectBookActivity_H with both subviews and the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassBookFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderBookSubview;

public final class SelectFolderBookClickListener implements View.OnClickListener {

    /**
     * Kind 0 goes back to the class book folder; any nonzero value goes back to the single-class
     * book folder.
     */
    public final int kind;

    public final SelectClassBookFolderSubview bookFolderSubview;

    public final SelectClassFolderBookSubview folderBookSubview;

    /**
     * The argument order differs from SelectBookFolderListener, which takes the folder book
     * subview first.
     */
    public SelectFolderBookClickListener(SelectClassBookFolderSubview selectClassBookFolderSubview, SelectClassFolderBookSubview selectClassFolderBookSubview, int i) {
        this.kind = i;
        this.bookFolderSubview = selectClassBookFolderSubview;
        this.folderBookSubview = selectClassFolderBookSubview;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            SelectBookActivity_H.dispatchBackToSingleClassBookFolder(this.bookFolderSubview, this.folderBookSubview, view);
        } else {
            SelectBookActivity_H.dispatchBackToClassBookFolder(this.bookFolderSubview, this.folderBookSubview, view);
        }
    }
}

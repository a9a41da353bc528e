/*
 * Handles back clicks between the class content folder subview and the folder content subview by
 * calling a static back method on SelectBookActivity_H. Which constructor was used fixes which
 * method runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ClassContentFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderContentSubview;

public final class SelectFolderClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 when the folder subview comes first, 1 when the content
     * subview comes first.
     */
    public final int kind;

    public final ClassContentFolderSubview folderSubview;

    public final SelectClassFolderContentSubview contentSubview;

    // The order of the constructor arguments selects which action a click runs.
    public SelectFolderClickListener(ClassContentFolderSubview classContentFolderSubview, SelectClassFolderContentSubview selectClassFolderContentSubview) {
        // With kind 0, a click goes back to the single-class content folder.
        this.kind = 0;
        this.folderSubview = classContentFolderSubview;
        this.contentSubview = selectClassFolderContentSubview;
    }

    public SelectFolderClickListener(SelectClassFolderContentSubview selectClassFolderContentSubview, ClassContentFolderSubview classContentFolderSubview) {
        // With kind 1, a click goes back to the class content folder.
        this.kind = 1;
        this.contentSubview = selectClassFolderContentSubview;
        this.folderSubview = classContentFolderSubview;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            // Both branches pass the subviews in the same order, folder then content, whichever
            // constructor built the listener.
            SelectBookActivity_H.dispatchBackToClassContentFolder(this.folderSubview, this.contentSubview, view);
            return;
        }
        SelectBookActivity_H.dispatchBackToSingleClassContentFolder(this.folderSubview, this.contentSubview, view);
    }
}

/*
 * Implements the folder-selection callback for class content folders. It forwards the selected
 * share, its group content and an async listener to a static opener on SelectBookActivity_H,
 * together with the content and folder subviews captured at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ClassContentFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.iGroupContent;

public final class SelectClassFolderListener implements iSelectFolderListener {

    /**
     * Unlike SelectBookFolderListener, kind 0 here maps to the single-class opener and any other
     * value to the multi-class one. The codes therefore mean different things in the two classes.
     */
    public final int kind;

    public final SelectBookActivity_H activity;

    public final SelectClassFolderContentSubview contentSubview;

    public final ClassContentFolderSubview folderSubview;

    public SelectClassFolderListener(SelectBookActivity_H selectBookActivity_H, SelectClassFolderContentSubview selectClassFolderContentSubview, ClassContentFolderSubview classContentFolderSubview, int i) {
        this.kind = i;
        this.activity = selectBookActivity_H;
        this.contentSubview = selectClassFolderContentSubview;
        this.folderSubview = classContentFolderSubview;
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iSelectFolderListener
    public final boolean onSelectFolderShare(SShare sShare, iGroupContent igroupcontent, iAsyncCallListener iasynccallListener) {
        // The boolean result comes straight from the dispatch method, with no logic of its own
        // added.
        return this.kind != 0 ? SelectBookActivity_H.dispatchOpenClassContentFolder(this.activity, this.contentSubview, this.folderSubview, sShare, igroupcontent, iasynccallListener) : SelectBookActivity_H.dispatchOpenSingleClassContentFolder(this.activity, this.contentSubview, this.folderSubview, sShare, igroupcontent, iasynccallListener);
    }
}

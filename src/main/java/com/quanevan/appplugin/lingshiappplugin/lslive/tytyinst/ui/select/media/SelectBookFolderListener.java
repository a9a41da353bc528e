/*
 * Implements the folder-selection callback for the class book folder screens. It hands the chosen
 * share, its group content and an async completion listener to one of two static open methods on
 * SelectBookActivity_H. The two subviews captured at construction are forwarded with every call,
 * so the static method gets the folder and book subviews it works with.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassBookFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderBookSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.iGroupContent;

public final class SelectBookFolderListener implements iSelectFolderListener {

    /**
     * Kind 0 selects the class book folder opener; any other value selects the single-class
     * opener.
     */
    public final int kind;

    public final SelectBookActivity_H activity;

    public final SelectClassFolderBookSubview folderBookSubview;

    public final SelectClassBookFolderSubview bookFolderSubview;

    public SelectBookFolderListener(SelectBookActivity_H selectBookActivity_H, SelectClassFolderBookSubview selectClassFolderBookSubview, SelectClassBookFolderSubview selectClassBookFolderSubview, int i) {
        this.kind = i;
        this.activity = selectBookActivity_H;
        this.folderBookSubview = selectClassFolderBookSubview;
        this.bookFolderSubview = selectClassBookFolderSubview;
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iSelectFolderListener
    public final boolean onSelectFolderShare(SShare sShare, iGroupContent igroupcontent, iAsyncCallListener iasynccallListener) {
        // Returns whatever the chosen dispatch method returns. The async listener is only
        // forwarded and is not called here.
        return this.kind != 0 ? SelectBookActivity_H.dispatchOpenSingleClassBookFolder(this.activity, this.folderBookSubview, this.bookFolderSubview, sShare, igroupcontent, iasynccallListener) : SelectBookActivity_H.dispatchOpenClassBookFolder(this.activity, this.folderBookSubview, this.bookFolderSubview, sShare, igroupcontent, iasynccallListener);
    }
}

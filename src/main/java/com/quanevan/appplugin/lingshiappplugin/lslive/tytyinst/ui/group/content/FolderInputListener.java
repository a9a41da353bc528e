/*
 * Adapts three callback interfaces onto one ClassFolderMetrilSubview: an input dialog's accept, a
 * sort utility's completion and a two-value async call. Each event is passed on unchanged to a
 * matching handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.SortBookOrFolderUtils;

public final class FolderInputListener implements iAsyncCallP2Listener, SortBookOrFolderUtils.CallBack,
        MInputDialog.MInputDialogListener {
    public FolderInputListener(ClassFolderMetrilSubview folderSubview) {
        this.folderSubview = folderSubview;
    }

    @Override
    public void OnAcceptClick(String text) {
        this.folderSubview.onSearchReset(text);
    }

    @Override
    public void callBack(boolean success) {
        this.folderSubview.onSortResult(success);
    }

    @Override
    public void onFinish(Object first, Object second) {
        // Both values are cast to String, so a non-String argument throws ClassCastException here,
        // before the subview is reached; null values pass through the casts.
        this.folderSubview.onTitleChanged((String)first, (String)second);
    }

    public final ClassFolderMetrilSubview folderSubview;
}

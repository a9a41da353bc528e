/*
 * Binds a list of items to one ClassFolderMetrilSubview. Both a folder list service reply and a
 * share-destination pick then arrive at the subview together with that same list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.view.ShareContenToDialog;

import java.util.List;

public final class FolderShareListener implements onServiceListener, ShareContenToDialog.iSelectItemListener {
    public FolderShareListener(ClassFolderMetrilSubview folderSubview, List items) {
        this.folderSubview = folderSubview;
        this.items = items;
    }

    @Override
    public void onFinish(Object response, Exception error) {
        // A null response casts to null without error, so a failed call reaches onFolderListResult
        // with the error and a null response to handle there.
        this.folderSubview.onFolderListResult(this.items, (FolderListResponse)response, error);
    }

    @Override
    public void onSelect(ShareContenToDialog.ShareDestParamter paramter) {
        this.folderSubview.onMoveDestSelected(this.items, paramter);
    }

    public final List items;

    public final ClassFolderMetrilSubview folderSubview;
}

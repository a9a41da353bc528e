/*
 * Ties one SShare to a ClassFolderMetrilSubview. A dialog button click and the later service reply
 * both reach the subview with that share attached.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

public final class ShareActionListener implements onServiceListener, MDialog.OnClickListener {
    public ShareActionListener(ClassFolderMetrilSubview folderSubview, SShare share) {
        this.folderSubview = folderSubview;
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        this.folderSubview.onDeleteClick(this.share, view);
    }

    @Override
    public void onFinish(Object response, Exception error) {
        // A null response casts to null without error, so onDeleteResult receives the error
        // alongside a null response when the call fails.
        this.folderSubview.onDeleteResult(this.share, (ServiceResponse)response, error);
    }

    public final SShare share;

    public final ClassFolderMetrilSubview folderSubview;
}

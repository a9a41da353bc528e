/*
 * Handles the reply to a folder create or update request. It casts the result to
 * FolderListResponse and passes it to the matching static result handler on
 * CreateOrUpdateFolderDialog. The exception, and the folder id and title captured when the request
 * was sent, go along with it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderListResponse;

public final class FolderResponseListener implements onServiceListener {
    public final int callbackType;
    public final CreateOrUpdateFolderDialog dialog;
    public final String folderId;
    public final String folderTitle;

    public FolderResponseListener(CreateOrUpdateFolderDialog dialog, String folderId, String folderTitle, int callbackType) {
        this.callbackType = callbackType;
        this.dialog = dialog;
        this.folderId = folderId;
        this.folderTitle = folderTitle;
    }

    @Override
    public final void onFinish(Object resultObj, Exception ex) {
        // A null result passes this cast as null. A result of another type throws here, before
        // either handler runs.
        FolderListResponse response = (FolderListResponse) resultObj;
        // Code 0 means create and goes to onCreateFolderResult. Every other code is handled as an
        // update.
        switch (callbackType) {
            case 0:
                CreateOrUpdateFolderDialog.onCreateFolderResult(dialog, folderId, folderTitle, response, ex);
                break;
            default:
                CreateOrUpdateFolderDialog.onUpdateFolderResult(dialog, folderId, folderTitle, response, ex);
                break;
        }
    }
}

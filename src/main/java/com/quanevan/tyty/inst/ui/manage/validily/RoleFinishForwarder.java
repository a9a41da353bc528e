/*
 * Passes the role-update result reached through a RoleUpdateCallback to the final FinishCallback
 * two links back, so the caller of the join learns whether the role change worked.
 */
package com.quanevan.tyty.inst.ui.manage.validily;

import upload.FinishCallback;
/**
 * RoleUpdateCallback -> FinishForwarder
 */
class RoleFinishForwarder implements FinishCallback {
    final RoleUpdateCallback roleUpdateCallback;

    RoleFinishForwarder(RoleUpdateCallback roleUpdateCallback) {
        this.roleUpdateCallback = roleUpdateCallback;
    }

    @Override
    public void onFinish(boolean bSuccess) {
        roleUpdateCallback.validityCallback.callback.onFinish(bSuccess);
    }
}

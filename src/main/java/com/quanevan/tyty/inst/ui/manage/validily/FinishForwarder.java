/*
 * Passes the result of a role update straight to the final FinishCallback held by a
 * ValidityCallback. It is used on the paid member path, where no validity time is set first.
 */
package com.quanevan.tyty.inst.ui.manage.validily;

import upload.FinishCallback;
/**
 * 更新角色非学生的回调
 */
class FinishForwarder implements FinishCallback {
    final ValidityCallback validityCallback;

    FinishForwarder(ValidityCallback validityCallback) {
        this.validityCallback = validityCallback;
    }

    @Override
    public void onFinish(boolean bSuccess) {
        validityCallback.callback.onFinish(bSuccess);
    }
}

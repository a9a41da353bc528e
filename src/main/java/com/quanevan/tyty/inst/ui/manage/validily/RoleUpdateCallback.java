/*
 * Handles the reply to setting a user's validity time. A failed check ends the chain with false. A
 * non-member role then calls updateRole, whose result reaches the caller through
 * RoleFinishForwarder. A member role shows a success toast and ends with true.
 */
package com.quanevan.tyty.inst.ui.manage.validily;

import android.widget.Toast;
import toast.ToastUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * 非学生 -> 更新角色
 */
class RoleUpdateCallback implements ResponseCallback<BaseResponse> {
    final ValidityCallback validityCallback;

    RoleUpdateCallback(ValidityCallback validityCallback) {
        this.validityCallback = validityCallback;
    }

    @Override
    public void onResponse(BaseResponse response, Exception ex) {
        // The checker is given this screen and the validity message for a failed reply.
        if (!ResponseChecker2.checkInActivity(AddToInst.getActivity(validityCallback.addToInst), response, ex, ResourceUtils2.getString(R.string.message_tst_set_validity_date))) {
            validityCallback.callback.onFinish(false);
        } else if (validityCallback.role != eGroupRole.groupMember) {
            validityCallback.addToInst.updateRole(AddToInst.getActivity(validityCallback.addToInst), validityCallback.user, validityCallback.role, new RoleFinishForwarder(this));
        } else {
            ToastUtils.makeText(AddToInst.getActivity(validityCallback.addToInst), ResourceUtils2.getString(R.string.message_tst_add_success),
                    Toast.LENGTH_SHORT).show();
            validityCallback.callback.onFinish(true);
        }
    }
}

/*
 * Handles the reply to joining the institution and keeps the user, validity choice, role and final
 * callback for the next steps. A failed check ends with false. If tytyPayment is off or the user
 * is not a member, it sets validity time first and continues in RoleUpdateCallback. If both are
 * true it skips the time and goes to the role update, or straight to success for a member role.
 */
package com.quanevan.tyty.inst.ui.manage.validily;

import android.widget.Toast;
import toast.ToastUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserTimeArgu;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.inst.R;

import upload.FinishCallback;
import resource.ResourceUtils2;

/**
 * 加入机构后设定有效期或更新角色
 */
class ValidityCallback implements ResponseCallback<BaseResponse> {
    final AddToInst addToInst;
    final SUser user;
    final eValidityType validityType;
    final String endDate;
    final eGroupRole role;
    final FinishCallback callback;

    ValidityCallback(AddToInst addToInst, SUser user, eValidityType validityType, String endDate, eGroupRole role, FinishCallback callback) {
        this.addToInst = addToInst;
        this.user = user;
        this.validityType = validityType;
        this.endDate = endDate;
        this.role = role;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseResponse response, Exception ex) {
        boolean result = ResponseChecker2.check(response, ex, ResourceUtils2.getString(R.string.message_tst_add));

        // The first branch covers a failed join and any join where tytyPayment is off or the user
        // is not a member. For example, a non-member joined with payment on still gets its
        // validity time set.
        if (!result || !addToInst.tytyPayment || !user.isMember()) {
            if (result) {
                // 设定有效期
                SUserTimeArgu timeArgu = new SUserTimeArgu(user.userId);
                // An active_day type sends a duration; every other type sends the end date.
                ValidityConfig config = new ValidityConfig(validityType, endDate, user.isvalidate);
                if (config.timeType == eTimeType.active_day) {
                    timeArgu.setActiveDay(config.timeDurType, config.duration);
                } else {
                    timeArgu.setEndDate(config.endDate);
                }
                ServiceApi.userService.setUserTime(timeArgu, new RoleUpdateCallback(this));
            } else {
                callback.onFinish(result);
            }
        } else {
            if (result) {

                if (role != eGroupRole.groupMember) {
                    addToInst.updateRole(AddToInst.getActivity(addToInst), user, role, new FinishForwarder(this));
                } else {
                    // 加入成功
                    callback.onFinish(result);
                    ToastUtils.makeText(AddToInst.getActivity(addToInst), ResourceUtils2.getString(R.string.message_tst_add_success),
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                callback.onFinish(result);
            }
        }
    }
}

/*
 * Follows up a publish check started by PubStatusCallback: whatever the response or error, it
 * queues another state query 5 seconds later.
 */
package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;

class ScheduleCheckCallback implements ResponseCallback<BaseResponse> {
    final PubStatusCallback owner;

    @Override
    public void onResponse(BaseResponse baseResponse, Exception e) {
        CreateCardPracticeSettingActivity.scheduleCheck(owner.activity, owner.baseActivity, owner.workcell, owner.workcellId);
    }

    ScheduleCheckCallback(PubStatusCallback owner) {
        this.owner = owner;
    }
}

package com.quanevan.tyty.inst.Utils;

import android.content.Context;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SPeriodArgu;
import com.quanevan.service.social.model.course.eDataOper;
import com.quanevan.tyty.inst.R;

import java.math.BigDecimal;
import java.util.Collections;

import resource.ResourceUtils;
import upload.FinishCallback;

/**
 * Changes a user's class periods after the user was added or joined.
 */
public class UserTimeUtils {

    /**
     * Applies the operation (append adds the periods) to the user's periods, in the group when
     * groupId is given; a failed request is shown, and the callback is told whether it worked.
     */
    public static void updateUserTime(Context context, String userId, eDataOper oper, BigDecimal period, String groupId, FinishCallback callback) {
        SPeriodArgu argu = new SPeriodArgu(Collections.singletonList(Integer.valueOf(userId)), oper, period, groupId, null);
        ServiceApi.courseService.updateUserPeriod(argu, (response, e) -> {
            boolean success = ResponseChecker2.check(context, response, e, ResourceUtils.getString(R.string.message_tst_setting));
            if (callback != null) {
                callback.onFinish(success);
            }
        });
    }
}

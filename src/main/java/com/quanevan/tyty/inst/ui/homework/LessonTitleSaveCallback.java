/*
 * Handles the server response to a title change by updating the row's title and fetching the
 * current day again.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;

class LessonTitleSaveCallback implements ResponseCallback<BaseResponse> {
    final LessonTitleEditCallback editCallback;
    final String text;

    @Override
    public void onResponse(BaseResponse response, Exception e) {
        boolean successful = ResponseChecker2.checkWithMessage(editCallback.clickListener.activity.getActivity2(), response, e, "", false);
        if (successful) {
            // Only on success with a non-empty title is the row's title text updated and the day's
            // settings fetched again; the checker reports any failure.
            if (!TextUtils.isEmpty(text)) {
                editCallback.clickListener.holder.titleText.setText(text);
                CreateCardByHandActivity.refreshSettingsStatic(editCallback.clickListener.activity);
            }
        }
    }

    LessonTitleSaveCallback(LessonTitleEditCallback editCallback, String text) {
        this.editCallback = editCallback;
        this.text = text;
    }
}

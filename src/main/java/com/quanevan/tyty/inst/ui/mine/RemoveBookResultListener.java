/*
 * Handles the server reply to removing a favorite. Only when ResponseChecker2.checkResponse
 * accepts it, given the activity and a delete message, is the book at the stored position removed
 * and the list reloaded.
 */
package com.quanevan.tyty.inst.ui.mine;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * 确认从服务端删除一本书的结果回调
 */
class RemoveBookResultListener implements ResponseCallback<BaseResponse> {

    private final RemoveBookCallback callback;

    RemoveBookResultListener(RemoveBookCallback callback) {
        this.callback = callback;
    }

    @Override public void onResponse(BaseResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(callback.subview.getActivity2(), response, e, ResourceUtils2.getString(R.string.message_delete_collect_book))) {
            callback.subview.removeBookFromShelf(callback.position);
            callback.subview.adapter.notifyDataSetChanged();
        }
    }
}

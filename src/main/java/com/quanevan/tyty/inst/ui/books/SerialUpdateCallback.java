/*
 * Applies a sort change locally after the server accepts it: it moves the item from its old
 * zero-based index to the new one, redraws the grid and shows a success toast. If the check fails,
 * ResponseChecker2 reports the error and the grid stays as it was.
 */
package com.quanevan.tyty.inst.ui.books;

import android.widget.Toast;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

import toast.ToastUtils;

class SerialUpdateCallback implements ResponseCallback<BaseResponse> {
    final SerialInputListener listener;
    /**
     * New zero-based index, equal to the entered serial minus one.
     */
    final int position;

    @Override
    public void onResponse(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(listener.fragment.getActivity(), response, e, ResourceUtils2.getString(R.string.description_kbpx))) {
            // For example, moving the item shown as serial 5 to serial 2 calls moveItem(4, 1).
            listener.fragment.moveItem(listener.position, position);
            // The redraw is skipped when the grid adapter is null, but the move and the success
            // toast still happen.
            if (listener.fragment.gridAdapter != null) {
                listener.fragment.gridAdapter.notifyDataChanged();
            }
            ToastUtils.makeText(listener.fragment.getActivity(), ResourceUtils2.getString(R.string.message_tst_successfully_modified), Toast.LENGTH_SHORT).show();
        }
    }

    SerialUpdateCallback(SerialInputListener serialinputlistener, int i) {
        listener = serialinputlistener;
        position = i;
    }
}

/*
 * Handles the serial typed into the sort dialog. A positive integer n sends a sort request for
 * this share with the zero-based index n - 1, and SerialUpdateCallback applies the move locally
 * once the server confirms it. Anything else shows a toast asking for a valid book number.
 */
package com.quanevan.tyty.inst.ui.books;

import android.widget.Toast;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

import toast.ToastUtils;

class SerialInputListener implements InputDialog.SearchCallback {
    final CategoryFragment fragment;
    final String shareId;
    /**
     * Zero-based index of the share in the grid at the time the dialog was opened;
     * SerialUpdateCallback moves the item from here.
     */
    final int position;

    @Override
    public void onInput(String s) {
        // Input is trimmed before parsing, so " 3 " becomes 3 and is sent as index "2"; "0",
        // negative numbers and non-numbers all give the error toast.
        if (s != null && parseSerial(s) > 0) {
            int i = parseSerial(s) - 1;
            ServiceApi.shareService.fetchShareCategorySorted(fragment.category2.id, shareId,
                    String.valueOf(i),
                    new SerialUpdateCallback(this, i));
        } else {
            ToastUtils.makeText(fragment.getActivity(), ResourceUtils2.getString(R.string.message_tst_input_right_book_num), Toast.LENGTH_SHORT).show();
        }
    }

    // 非数字输入按无效序号处理
    private static int parseSerial(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    SerialInputListener(CategoryFragment categoryfragment, String s, int i) {
        fragment = categoryfragment;
        shareId = s;
        position = i;
    }
}

/*
 * A BottomSheetDialog that keeps the BaseActivity it was built with, so callers can get it back,
 * typed as BaseActivity, through getActivity.
 */
package com.quanevan.tyty.common.customView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.common.UI.activity.BaseActivity;

public class CommonBottomSheetDialog extends BottomSheetDialog {

    BaseActivity activity;

    public CommonBottomSheetDialog(@NonNull BaseActivity activity) {
        super(activity);

        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }
}

package com.quanevan.tyty.inst.ui.homework.dialog;

import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * The day count dialog (TaskCountDialog) under the title its caller gives.
 */
public class NumberInputDialog extends TaskCountDialog {
    private final String title;

    public NumberInputDialog(BaseActivity activity, String title) {
        super(activity);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(title);
    }
}

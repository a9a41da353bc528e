package com.quanevan.tyty.inst.ui.course.courseDetail;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import resources.ResourceUtils2;

/**
 * Asks what to edit: option 0 is the lecture alone, option 1 the lecture with the ones after it.
 */
public class LectureEditOptionDialog {

    private final BaseActivity activity;
    private final Function1<Integer, Unit> onOption;

    public LectureEditOptionDialog(BaseActivity activity, Function1<Integer, Unit> onOption) {
        this.activity = activity;
        this.onOption = onOption;
    }

    public void show() {
        String[] texts = {ResourceUtils2.getString(R.string.lecture_option_this), ResourceUtils2.getString(R.string.lecture_option_following)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.lecture_edit_title)
                .setItems(texts, (dialog, which) -> onOption.invoke(which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

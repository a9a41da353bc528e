package com.quanevan.tyty.inst.ui.course.courseDetail;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import resources.ResourceUtils2;
import upload.FinishCallback;

/**
 * Asks which lectures to cancel: option 0 is the lecture alone, option 2 the lecture with the ones
 * after it (offered only when withFollowing). The finish callback, when given, hears
 * onFinish(false) after an option was chosen and onFinish(true) when the dialog was cancelled.
 */
public class CancelLectureDialog {

    public static final int OPTION_THIS = 0;
    public static final int OPTION_FOLLOWING = 2;

    private final BaseActivity activity;
    private final Function1<Integer, Unit> onOption;
    private final String timeText;
    private final boolean withFollowing;
    private final FinishCallback finishCallback;

    public CancelLectureDialog(BaseActivity activity, Function1<Integer, Unit> onOption, String timeText, boolean withFollowing, FinishCallback finishCallback) {
        this.activity = activity;
        this.onOption = onOption;
        this.timeText = timeText;
        this.withFollowing = withFollowing;
        this.finishCallback = finishCallback;
    }

    public void show() {
        final List<Integer> options = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        options.add(OPTION_THIS);
        texts.add(ResourceUtils2.getString(R.string.lecture_option_this));
        if (withFollowing) {
            options.add(OPTION_FOLLOWING);
            texts.add(ResourceUtils2.getString(R.string.lecture_option_following));
        }
        new AlertDialog.Builder(activity)
                .setTitle(String.format(ResourceUtils2.getString(R.string.lecture_cancel_title), timeText == null ? "" : timeText))
                .setItems(texts.toArray(new String[0]), (dialog, which) -> {
                    onOption.invoke(options.get(which));
                    if (finishCallback != null) finishCallback.onFinish(false);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (finishCallback != null) finishCallback.onFinish(true);
                })
                .setOnCancelListener(dialog -> {
                    if (finishCallback != null) finishCallback.onFinish(true);
                })
                .show();
    }
}

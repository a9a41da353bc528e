package com.quanevan.tyty.inst.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.tyty.inst.R;

import java.io.Serializable;

import resource.ResourceUtils2;
import tracker.ClickTracker;

/**
 * The choices of SelectRoomLayoutActivity: the classroom layouts when it was opened with a layout
 * type, else the classroom colours, the one it was opened with checked. Tapping a choice returns it
 * under the extra key it came in with and closes the screen; back closes it with no result.
 */
public class SelectRoomPresenter {

    static final int[] LAYOUT_NAMES = {R.string.room_layout_speaker, R.string.room_layout_around,
            R.string.room_layout_list, R.string.room_layout_top, R.string.room_layout_video};
    static final int[] COLOR_NAMES = {R.string.room_color_standard, R.string.room_color_cartoon};

    private final BaseActivity activity;
    private final eClassLayoutType classLayoutType;
    private final eClassColorType classColorType;

    public SelectRoomPresenter(BaseActivity activity, eClassLayoutType classLayoutType, eClassColorType classColorType) {
        this.activity = activity;
        this.classLayoutType = classLayoutType;
        this.classColorType = classColorType;
    }

    public void attach(ViewGroup container) {
        RadioGroup group = new RadioGroup(activity);
        if (classLayoutType != null) {
            for (eClassLayoutType type : eClassLayoutType.values()) {
                addChoice(group, LAYOUT_NAMES[type.ordinal()], type == classLayoutType, SelectRoomLayoutActivity.CLASS_LAYOUT_TYPE_EXTRA, type);
            }
        } else {
            for (eClassColorType type : eClassColorType.values()) {
                addChoice(group, COLOR_NAMES[type.ordinal()], type == classColorType, SelectRoomLayoutActivity.COLOR_TYPE_EXTRA, type);
            }
        }
        container.addView(group, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addChoice(RadioGroup group, int textId, boolean checked, String key, Serializable value) {
        RadioButton button = new RadioButton(activity);
        button.setId(View.generateViewId());
        button.setText(ResourceUtils2.getString(textId));
        group.addView(button);
        button.setChecked(checked);
        button.setOnClickListener(v -> onChoiceClick(v, key, value));
    }

    private void onChoiceClick(View view, String key, Serializable value) {
        ClickTracker.onClick(view);
        Intent data = new Intent();
        data.putExtra(key, value);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void handleBack() {
        activity.finish();
    }
}

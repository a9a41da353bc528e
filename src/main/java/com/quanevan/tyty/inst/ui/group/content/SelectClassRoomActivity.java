/*
 * Lets the user pick a classroom: a ClassRoomPresenter fills the frame container, editors also get
 * a create button, and a search button switches between opening a name dialog and clearing the
 * search. Callers open it through launch or launchForCourseType, which differ only in whether a
 * schedule course type is placed in the intent. A result code of 161 with data is read back as a
 * ClassRoomBean and passed to the caller's callback.
 */
package com.quanevan.tyty.inst.ui.group.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.mars.model.ClassRoomResponse;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import upload.ResultCallback2;
import groupui.ClassRoomPresenter;

import resource.ResourceUtils2;

import tracker.ClickTracker;

public class SelectClassRoomActivity extends ViewBaseActivity {


    private ClassRoomPresenter classRoomPresenter;
    private ColorFiltButton createButton;
    private ColorFiltButton searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_selectroom));
        this.setTitleBar(titleBar);

        // Null when the screen is opened through launch, which puts no type extra; the presenter
        // receives the value as it is.
        eScheduleCourseType type = (eScheduleCourseType) getIntent().getSerializableExtra("K_SCHEDULE_COURSE_TYPE");

        // Creating a classroom is offered only to sessions that can edit; searching is offered to
        // all.
        if (AppContext.AppSession.canEdit()) {
            createButton = titleBar.addButton(R.string.button_c_jian);
            createButton.setOnClickListener(button -> onCreateClick(button));
        }

        searchButton = titleBar.addButton(R.string.button_s_suo);
        searchButton.setOnClickListener(button -> onSearchClick(button));

        this.classRoomPresenter = new ClassRoomPresenter(getActivity2(), type);
        this.classRoomPresenter.attachTo(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onCreateClick(View button) {
        ClickTracker.onClick(button);

        classRoomPresenter.createClassRoom();
    }

    public static void launchForCourseType(BaseActivity activity, eScheduleCourseType scheduleCourseType, ResultCallback2<ClassRoomResponse.ClassRoomBean> callback) {
        Intent intent = new Intent(activity, SelectClassRoomActivity.class);
        intent.putExtra("K_SCHEDULE_COURSE_TYPE", scheduleCourseType);
        // The callback only runs once this screen returns a result, through
        // onScheduledRoomSelectedResult.
        activity.startActivityWithCallback(intent, (resultCode, data) -> onScheduledRoomSelectedResult(callback, resultCode, data));
    }

    public static void launch(BaseActivity activity, ResultCallback2<ClassRoomResponse.ClassRoomBean> callback) {
        Intent intent = new Intent(activity, SelectClassRoomActivity.class);
        activity.startActivityWithCallback(intent, (resultCode, data) -> onRoomSelectedResult(callback, resultCode, data));
    }

    /**
     * Only result code 161 with non-null data reaches the callback; any other code, or missing
     * data, ends without calling it.
     */
    private static void onRoomSelectedResult(ResultCallback2<ClassRoomResponse.ClassRoomBean> callback, int resultCode, Intent data) {
        if (resultCode == 161) {
            if (data != null) {
                ClassRoomResponse.ClassRoomBean bean = IntentUtils.readExtra(data, ClassRoomResponse.ClassRoomBean.class);
                callback.onResult(bean);
            }
        }
    }

    /**
     * Handles a result the same way as onRoomSelectedResult, for screens opened with a course
     * type.
     */
    private static void onScheduledRoomSelectedResult(ResultCallback2<ClassRoomResponse.ClassRoomBean> callback, int resultCode, Intent data) {
        if (resultCode == 161) {
            if (data != null) {
                ClassRoomResponse.ClassRoomBean bean = IntentUtils.readExtra(data, ClassRoomResponse.ClassRoomBean.class);
                callback.onResult(bean);
            }
        }
    }

    private void onSearchClick(View button) {
        ClickTracker.onClick(button);
        toggleSearch();
    }

    /**
     * The button's label holds the search state: while it reads search, a tap opens the name
     * dialog; after a search it reads cancel, and a tap restores the label and clears the results.
     */
    private void toggleSearch() {
        String buttonName = searchButton.getText().toString();
        if (buttonName.equals(ResourceUtils2.getString(R.string.button_s_suo))) {
            InputDialog dlg = new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_classroom_name_placeholder), (text) -> onSearchTextEntered(text));
            dlg.show();
        } else {
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            classRoomPresenter.clearSearch();
        }
    }

    private void onSearchTextEntered(String text) {
        // Blank input leaves the label and results as they were, so submitting an empty dialog
        // changes nothing.
        if (TextUtils.isEmpty(text)) return;

        ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
        classRoomPresenter.search(text);
    }
}

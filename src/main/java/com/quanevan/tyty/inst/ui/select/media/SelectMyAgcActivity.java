/*
 * Lets the user pick items from one courseware group and hands the choice to a listener built from
 * the launching intent. onCreate adds search and confirm buttons to the title bar that forward
 * clicks to AgcView once it exists; confirm starts disabled and is passed to AgcView through
 * setConfirmButton. The group id must be present, otherwise the activity finishes before any list
 * is built. AgcView gets the listener's multi-choose flag, the type and the group id, and is
 * attached to the frame container.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import hj.CoursewareSelectListener;

import resource.ResourceUtils;

import titlebar.TitleBar2;

import tracker.ClickTracker;

public class SelectMyAgcActivity extends ViewBaseActivity {
    private eAgcType agcType;
    private String courseGroupId;
    private String courseGroupTitle;
    private AgcView agcView;

    CoursewareSelectListener activityListener = null;

    /**
     * The only starter that stores kAgcType; pages opened through start read agcType back as null.
     */
    public static void startWithType(ActivityLauncher launcher, String courseGroupId, eAgcType agcType, String courseGroupTitle, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), SelectMyAgcActivity.class);
        intent.putExtra("kCoursewareGroupId", courseGroupId);
        intent.putExtra("kCoursewareGroupTitle", courseGroupTitle);
        intent.putExtra("kSelectMyAgcActivityListenerCreator", creator);
        intent.putExtra("kAgcType", agcType);
        launcher.startForResult(intent, callback);
    }

    public static void start(ActivityLauncher launcher, String courseGroupId, String courseGroupTitle, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), SelectMyAgcActivity.class);
        intent.putExtra("kCoursewareGroupId", courseGroupId);
        intent.putExtra("kCoursewareGroupTitle", courseGroupTitle);
        intent.putExtra("kSelectMyAgcActivityListenerCreator", creator);
        launcher.startForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        courseGroupTitle = getIntent().getStringExtra("kCoursewareGroupTitle");
        // Null when the page was opened through start, which stores no type.
        agcType = (eAgcType) getIntent().getSerializableExtra("kAgcType");
        TitleBar2 titleBar = new TitleBar2(ResourceUtils.getString(R.string.description_select_courseware_collection));
        setTitleBar(titleBar);
        titleBar.setTitle(courseGroupTitle);
        final ColorFiltButton searchButton = titleBar.addButton(ResourceUtils.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The null check is needed because the buttons exist before the view, and the view
                // is never created when onCreate finishes early.
                if (agcView != null) {
                    agcView.onSearchClick(searchButton);
                }
            }
        });

        final ColorFiltButton q = titleBar.addButton(ResourceUtils.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (agcView != null) {
                    agcView.onConfirmClick();
                }
            }
        });
        // Confirm starts disabled; the list enables it while something is picked.
        q.setCanClickable(false);

        @SuppressWarnings("unchecked")
        iActivityListenerCreator kSelectMyAgcActivity = (iActivityListenerCreator) getIntent().getSerializableExtra("kSelectMyAgcActivityListenerCreator");
        if (kSelectMyAgcActivity != null) {
            // The listener is built from the result helper and cast to CoursewareSelectListener;
            // with no creator in the intent it stays null.
            activityListener = (CoursewareSelectListener) kSelectMyAgcActivity.create(getResultHelper());
        }

        courseGroupId = getIntent().getStringExtra("kCoursewareGroupId");
        // A null or empty group id closes the page before the view exists, leaving both buttons
        // inert.
        if (TextUtils.isEmpty(courseGroupId)){
            finish();
            return;
        }

        // Single or multiple choice follows the listener's isMultiChoose.
        agcView = new AgcView(getActivity2(), courseGroupId, activityListener.isMultiChoose(), agcType, activityListener, false);
        agcView.setConfirmButton(q);
        agcView.attachTo(inflateFrameContainer());
    }
}

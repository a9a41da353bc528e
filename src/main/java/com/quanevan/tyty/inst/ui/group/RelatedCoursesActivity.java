/*
 * Hosts a RelatedCoursesPresenter that lists courses for a group inside rl_container and hands the
 * picked ones back to the caller. A caller starts it through startWithGroup or startWithGroupEdit,
 * which put the group under "group_info" and may add an "edit" flag. onCreate reads the group
 * before initViews builds the presenter with it. Leaving by the back icon always goes through
 * finishWithResult, while the system back key does so only when the presenter reports a change.
 */
package com.quanevan.tyty.inst.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import tracking.ClickTracker;

import resources.ResourceUtils2;

public class RelatedCoursesActivity extends BaseActivity {


    private ColorFiltImageView backIv;
    private ColorFiltButton searchBtn;
    private ColorFiltButton sureBtn;
    private SGroupInfo groupInfo;
    private TextView titleTv;
    private AutoRelativeLayout containerLayout;
    private RelatedCoursesPresenter coursesPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_courses);

        // groupInfo stays null when the extra is absent, and finishWithResult then returns the
        // selection.
        if (getIntent() != null) {
            groupInfo = (SGroupInfo) getIntent().getSerializableExtra("group_info");
        }

        initViews();
    }


    private void initViews() {
        titleTv = (TextView) findViewTyped(R.id.tv_courses_title);
        backIv = (ColorFiltImageView) findViewTyped(R.id.iv_courses_back);
        searchBtn = (ColorFiltButton) findViewTyped(R.id.search);
        sureBtn = (ColorFiltButton) findViewTyped(R.id.sure_btn);
        containerLayout = (AutoRelativeLayout) findViewTyped(R.id.rl_container);
        titleTv.setText(ResourceUtils2.getString(R.string.title_glkc));
        backIv.setOnClickListener(this::onBackClick);

        // Defaults to false, so a launch through startWithGroup, which sets no "edit" extra,
        // passes false to the presenter.
        boolean canEdit = getIntent().getBooleanExtra("edit", false);
        // Built only after onCreate has read groupInfo. It must exist before any back action,
        // because finishWithResult and onBackPressed call it without a null check.
        coursesPresenter = new RelatedCoursesPresenter(getActivity2(), searchBtn, groupInfo, canEdit);
        coursesPresenter.attach(containerLayout);
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finishWithResult();
    }


    /**
     * 班级课程选择
     */
    public static void startWithGroup(ActivityLauncher launcher, SGroupInfo groupInfo, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), RelatedCoursesActivity.class);
        intent.putExtra("group_info", groupInfo);
        launcher.startActivityForResult(intent, callback);
    }

    /**
     * Same as startWithGroup, but it also stores canEdit under "edit", the only way initViews can
     * read true.
     */
    public static void startWithGroupEdit(ActivityLauncher launcher, SGroupInfo groupInfo, boolean canEdit, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), RelatedCoursesActivity.class);
        intent.putExtra("group_info", groupInfo);
        intent.putExtra("edit", canEdit);
        launcher.startActivityForResult(intent, callback);
    }

    /**
     * Puts the presenter's selection under "related_courses" when it has changed or when the group
     * or its id is null, with RESULT_CANCELED as the code the caller's callback receives. In every
     * other case it finishes without setting a result.
     */
    public void finishWithResult() {
        if(coursesPresenter.hasChanged() || groupInfo == null || groupInfo.id == null){
            Intent intent = new Intent();
            intent.putExtra("related_courses", coursesPresenter.getSelectedCourses());
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // An unchanged selection falls back to the default back handling, which finishes without
        // the "related_courses" extra.
        if (coursesPresenter.hasChanged()) {
            finishWithResult();
        } else {
            super.onBackPressed();
        }
    }
}

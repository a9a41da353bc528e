/*
 * Screen for choosing students or course periods, built on a CourseListPanel that may be limited
 * to the group in an optional NewStuParam passed at start. In batch mode the panel is preloaded
 * with the param's users. The sure button confirms the panel's selection. Cancel runs
 * submitSelected, which finishes the screen only when a param exists and everything is selected;
 * otherwise it refreshes the tips and menu state. resultPending marks that a submit happened, so
 * onStop refreshes the tips once more and clears the flag.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class ChooseStudentPeriodActivity extends HeaderTopMenuActivity {

    private CourseListPanel studentSelector;
    private StuListProvider currentPage;
    private TextView tipsView;
    private TextView sureButton;
    private NewStuParam newStuParam;

    /**
     * Set by submitSelected and cleared in onStop after one more tip refresh.
     */
    private boolean resultPending = false;

    /**
     * The param travels under "KEY_NEW_STU_PARAM" and is read back in setupContent; the result
     * goes back through the given callback.
     */
    public static void start(BaseActivity activity, NewStuParam stuParam, ActivityLauncher.ActivityResultCallback cb) {
        Intent intent = new Intent(activity, ChooseStudentPeriodActivity.class);
        intent.putExtra("KEY_NEW_STU_PARAM", stuParam);
        activity.startActivityWithCallback(intent, cb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        LSLogUtils.point(ePreSetType.studentCount.toString());

        createMenuItems();
        setMenuTitle(ResourceUtils2.getString(R.string.button_stu_course_lesson));
        View menuView = getMenuModel().inflateCustomTitle(getActivity2(), R.layout.new_stu_manage_cover_title_layout);
        getMenuModel().showCustomTitle(true);
        tipsView = menuView.findViewById(R.id.tv_tips);
        sureButton = menuView.findViewById(R.id.tv_sure);
        TextView cancelButton = menuView.findViewById(R.id.tv_cancel);
        sureButton.setOnClickListener(v -> onSureClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        setupContent();
    }

    /**
     * Example: with no param, or with a param and some items unselected, the tips are updated and
     * the menu is enabled only if the panel reports an item. With a param and everything selected,
     * the screen finishes.
     */
    private void submitSelected() {
        if (currentPage instanceof CourseListPanel) {
            resultPending = true;
            if (newStuParam == null || !studentSelector.isAllSelected()) {
                boolean hasItem = studentSelector.updateTips(tipsView);
                getMenuModel().setEnabled(hasItem);
            } else {
                finish();
            }
        }
    }

    private void setupContent() {
        newStuParam = (NewStuParam) getIntent().getSerializableExtra("KEY_NEW_STU_PARAM");
        // With no param, the panel gets a null group.
        studentSelector = new CourseListPanel(this, newStuParam == null ? null : newStuParam.getGroupInfo(), false);
        currentPage = studentSelector;
        applyContentView(studentSelector);
        selectMenuItem(0);

        // In batch mode submitSelected runs before setSelectedUsers, so the tips and menu state
        // come from the panel before the users are preselected.
        if (newStuParam != null && newStuParam.isBatchMode()) {
            submitSelected();
            sureButton.setVisibility(View.VISIBLE);
            studentSelector.setSelectedUsers(newStuParam.getUsers());
        }
    }

    private void onSureClick(View view) {
        ClickTracker.onClick(view);
        if (currentPage instanceof CourseListPanel) {
            studentSelector.confirmSelection();
        }
    }

    private void onCancelClick(View view) {
        ClickTracker.onClick(view);
        submitSelected();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the tip and menu refresh once after a submit, then clears the flag so later
        // stops skip it.
        if (currentPage instanceof CourseListPanel && resultPending) {
            boolean hasItem = studentSelector.updateTips(tipsView);
            getMenuModel().setEnabled(hasItem);
            resultPending = false;
        }
    }
}

/*
 * Shows a list of activity templates, with filter menus in the title bar. startForWorkcell and
 * startForGroup set the mode flags, and for workcell mode they also pass a collector id and a
 * search argument. onCreate builds the menus, shows or hides them by subject and creates a
 * TemplatePresenter. Outside group mode it then loads the presenter from the collector id and
 * search argument and prefills the grade and duration labels. Each menu opens a FilterMenuHelper
 * picker, and a selection stores the value and forwards it to the presenter through the matching
 * setter. The presenter is released in onDestroy.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.service.social.model.ClockInActivityLevelFilteringResponse;
import com.quanevan.service.social.model.task.gson_PubWorkCellSearchArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.tools.FilterMenuHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import titlebar.TitleBar;
import n1.ClickTracker;

import xp.ResourceUtils2;

public class ActivityTemplateActivity extends HeaderTopMenuActivity {

    private ColorFiltButton filterButton;


    private SheetMenuControllerView gradeMenu;
    private SheetMenuControllerView courseTypeMenu;
    private SheetMenuControllerView gradeStageMenu;
    private SheetMenuControllerView durationMenu;

    /**
     * Read from the intent and used only outside group mode. It may be null if the intent carried
     * none.
     */
    private gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu searchArgu;
    private String collectorId;
    private boolean isGroup;
    private boolean isPreview;
    /**
     * The current filter values, each handed to its picker as the preselected entry.
     */
    private String grade;
    private String courseType;
    private String gradeStage;
    private String difficulty;
    private String duration;
    private TemplatePresenter templatePresenter;

    /**
     * Like the other three setters, this keeps the local value and the presenter in step. It needs
     * templatePresenter, so it works only after onCreate has created it.
     */
    public void setDuration(String duration) {
        this.duration = duration;
        templatePresenter.updateDuration(duration);
    }


    public void setGradeStage(String gradeStage) {
        this.gradeStage = gradeStage;
        templatePresenter.updateGradeStage(gradeStage);
    }


    public void setGrade(String grade) {
        this.grade = grade;
        templatePresenter.updateGrade(grade);
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
        templatePresenter.updateCourseType(courseType);
    }


    /**
     * Creates a spinner menu in the title bar with both margins scaled from the same dimension,
     * shows the given label in the main colour, and starts with the arrow pointing down.
     */
    private SheetMenuControllerView createFilterMenu(String text) {
        TitleBar titleBar = getMenuModel();
        SheetMenuControllerView filtButton = titleBar.createSpinnerMenu(false,
                AppContext.flags.dimenHelperProvider.get().scaleX(getResources().getDimensionPixelOffset(R.dimen.button_top_margin_top)),
                AppContext.flags.dimenHelperProvider.get().scaleY(getResources().getDimensionPixelOffset(R.dimen.button_top_margin_top)), -1);
        filtButton.setText(text);
        filtButton.setTextColor(R.color.ls_new_color_main);
        filtButton.setSpinnerIconMargin(AppContext.flags.dimenHelperProvider.get().scaleX(10), 0, 0, 0);
        filtButton.setArrowUp(false);
        return filtButton;
    }

    /**
     * Workcell mode: isGroup is false, so onCreate loads templates using this collector id and
     * search argument.
     */
    public static final void startForWorkcell(Context context, String collectorId, gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu searchArgu, boolean isPreview) {
        Intent intent = new Intent(context, ActivityTemplateActivity.class);
        IntentUtils.putExtra(intent, searchArgu);
        intent.putExtra("workcellCollectorId", collectorId);
        intent.putExtra("isGroup", false);
        intent.putExtra("isPreview", isPreview);
        context.startActivity(intent);
    }

    /**
     * Group mode passes no collector id or search argument, and onCreate skips the initial load.
     */
    public static final void startForGroup(Context context, boolean isPreview) {
        Intent intent = new Intent(context, ActivityTemplateActivity.class);
        intent.putExtra("isGroup", true);
        intent.putExtra("isPreview", isPreview);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createTextMenu(ResourceUtils2.getString(R.string.title_hdmb));
        gradeMenu = createFilterMenu(ResourceUtils2.getString(R.string.button_nian_ji));

        courseTypeMenu = createFilterMenu(ResourceUtils2.getString(R.string.description_kclx));
        // Course type and grade stage start hidden and are shown only for the calligraphy subject.
        // Grade is hidden for art and calligraphy, so for art only the duration menu remains
        // visible.
        courseTypeMenu.setVisibility(View.GONE);

        gradeStageMenu = createFilterMenu(ResourceUtils2.getString(R.string.title_grade_stage));
        gradeStageMenu.setVisibility(View.GONE);

        if (AppContext.subjectConfig.isArtSubject()){
            //美术
            gradeMenu.setVisibility(View.GONE);

        }else if (AppContext.subjectConfig.isCalligraphySubject()){
            //硬笔
            gradeMenu.setVisibility(View.GONE);

            courseTypeMenu.setVisibility(View.VISIBLE);
            gradeStageMenu.setVisibility(View.VISIBLE);

        }else if (AppContext.subjectConfig.isChineseSubject()){
            //国学
        }

        // The duration menu is never hidden by the subject checks.
        durationMenu = createFilterMenu(ResourceUtils2.getString(R.string.description_dkts));

        filterButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);

        collectorId = getIntent().getStringExtra("workcellCollectorId");
        // Both flags default to false when the extras are missing.
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isPreview = getIntent().getBooleanExtra("isPreview", false);

        // Must be created before the load below and before applyContentView, both of which use it.
        templatePresenter = new TemplatePresenter(this, filterButton, isGroup, isPreview);

        searchArgu = IntentUtils.getExtra(getIntent(), gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu.class);
        // Group mode does not load here.
        if (!isGroup) {
            templatePresenter.load(collectorId, searchArgu);
        }
        applyContentView(templatePresenter);

        // Labels are replaced only by non-empty values, so an empty grade or duration keeps the
        // default label.
        if (!isGroup && searchArgu != null) {
            grade = searchArgu.grade;
            duration = searchArgu.duration;
            difficulty = searchArgu.difficultyLevel;
            if (!TextUtils.isEmpty(grade)) {
                gradeMenu.setText(grade);
            }
            if (!TextUtils.isEmpty(duration)) {
                durationMenu.setText(duration);
            }
        }

        // Each menu follows the same flow: show the picker preselected with the current value,
        // then turn the arrow up. Both a selection and a dismiss turn it back down.
        gradeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                FilterMenuHelper.getInstance().showGradeMenu(getActivity2(), grade, view, new FilterMenuHelper.FilterMenuListener() {
                    @Override
                    public void onSelected(ClockInActivityLevelFilteringResponse.Title title) {
                        gradeMenu.setArrowUp(false);
                        // The value reaches the presenter before the label changes. An empty title
                        // clears the filter and puts the default grade label back.
                        setGrade(title.title);
                        if (TextUtils.isEmpty(title.title)) {
                            gradeMenu.setText(ResourceUtils2.getString(R.string.button_nian_ji));
                        } else  {
                            gradeMenu.setText(title.title);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        gradeMenu.setArrowUp(false);
                    }
                }, true);
                gradeMenu.setArrowUp(true);
            }
        });


        // Same pattern for course type. Its empty-title label is the course type default.
        courseTypeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                FilterMenuHelper.getInstance().showCourseTypeMenu(getActivity2(), courseType, view, new FilterMenuHelper.FilterMenuListener() {
                    @Override
                    public void onSelected(ClockInActivityLevelFilteringResponse.Title title) {
                        courseTypeMenu.setArrowUp(false);
                        setCourseType(title.title);
                        if (TextUtils.isEmpty(title.title)) {
                            courseTypeMenu.setText(ResourceUtils2.getString(R.string.description_kclx));
                        } else  {
                            courseTypeMenu.setText(title.title);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        courseTypeMenu.setArrowUp(false);
                    }
                }, true);
                courseTypeMenu.setArrowUp(true);
            }
        });

        // Same pattern for grade stage. Its empty-title label is the grade stage title.
        gradeStageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                FilterMenuHelper.getInstance().showGradeStageMenu(getActivity2(), gradeStage, view, new FilterMenuHelper.FilterMenuListener() {
                    @Override
                    public void onSelected(ClockInActivityLevelFilteringResponse.Title title) {
                        gradeStageMenu.setArrowUp(false);
                        setGradeStage(title.title);
                        if (TextUtils.isEmpty(title.title)) {
                            gradeStageMenu.setText(ResourceUtils2.getString(R.string.title_grade_stage));
                        } else  {
                            gradeStageMenu.setText(title.title);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        gradeStageMenu.setArrowUp(false);
                    }
                }, true);
                gradeStageMenu.setArrowUp(true);
            }
        });

        // Same pattern for duration. Its empty-title label is the duration default.
        durationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                FilterMenuHelper.getInstance().showDurationMenu(getActivity2(), duration, view, new FilterMenuHelper.FilterMenuListener() {
                    @Override
                    public void onSelected(ClockInActivityLevelFilteringResponse.Title title) {
                        durationMenu.setArrowUp(false);
                        setDuration(title.title);
                        if (TextUtils.isEmpty(title.title)) {
                            durationMenu.setText(ResourceUtils2.getString(R.string.description_dkts));
                        } else  {
                            durationMenu.setText(title.title);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        durationMenu.setArrowUp(false);
                    }
                }, true);

                durationMenu.setArrowUp(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // templatePresenter is assigned partway through onCreate, so it can still be null here.
        if (templatePresenter != null) {
            templatePresenter.release();
        }
    }
}

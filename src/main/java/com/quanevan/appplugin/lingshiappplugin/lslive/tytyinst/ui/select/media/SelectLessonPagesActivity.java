/*
 * Lets the user pick pages of lessons, one tab per lesson, each tab backed by a
 * SelectLessonPagesSubview in a left-hand scroll list. Two launch modes exist: start passes a
 * lesson map for fresh selection, while updatePlanTask and updatePlanTaskBack pass an existing
 * STaskSetting to edit. initView reads the intent extras, picks the mode and calls the matching
 * loadData, which builds the subviews and tabs and then selects the first tab. Subviews report
 * back through the OnDoneListener methods; doneUpdate writes the chosen pages into mTaskSetting
 * and returns it as the activity result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLessonMapExpress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectLessonPagesActivity extends SubviewSplitActivity implements SelectLessonPagesSubview.OnDoneListener {
    private static final String SELECT_MAP = "selectMap";
    private static final String key_taskType = "key_taskType";
    public static final String key_CanMultiSelect = "canMultiSelect";
    public static final String kServiceParam = "kServiceParam";
    private static final String UPDATE_TASK_SETTING = "updateTaskSetting";
    /**
     * Extra key for the isFromPlan flag passed by the two update launchers; it is read into
     * mIsUpdate.
     */
    private static final String IS_UPDATE = "fromType";
    /**
     * Assigned only by the task-setting loadData; doneUpdate dereferences it when assets are
     * non-null, so the map-mode path must not reach that branch.
     */
    private STaskSetting mTaskSetting;
    public static final String UPDATE_PAGES = "updatePages";
    /**
     * Request code used only by updatePlanTask, whose caller receives the result through its own
     * onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE = 9999;
    private ScrollButtonsView mLeftScrollView;
    /**
     * Created in initView before either loadData runs; holds one subview per tab, and the close
     * check and both aggregate listener methods iterate it.
     */
    private List<SelectLessonPagesSubview> subviewList;

    private boolean mIsUpdate;
    private eTaskType mTaskType;

    /**
     * Default used when the extra is absent; initView overwrites it from the intent.
     */
    private boolean mCanMultiSelect = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        setLayoutId(R.layout.activity_split_select_lesson_pages);
        super.onCreate(savedInstanceState);
        SelectBookHelper.getInstance().hide(new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()));
        TextView tv_title = findViewById(R.id.tv_title);
        // Guarded because the inflated layout may not contain a title view.
        if (tv_title != null) {
            SkinResourcesUtils.setText(tv_title, R.string.title_please_selectlesson_page);
        }
        setDefaultLeftView();

        initView();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same check as the done button instead of closing directly.
        beforeFinishActivity();
    }

    /**
     * Shows a confirmation only when multi-select is on, not in update mode, and at least one
     * subview reports selected pages; the dialog listener finishes through handleCancelClick.
     * Example: three tabs with a selection only in the second and mIsUpdate false shows the alert;
     * the same with mIsUpdate true finishes at once. Every direct finish sets no result.
     */
    private void beforeFinishActivity() {
        if (mCanMultiSelect) {
            boolean isPassed = false;

            // Stops at the first subview with a selection, since one is enough to require the
            // prompt.
            for (SelectLessonPagesSubview subview : subviewList) {
                if (subview.isItSelectedPages()) {
                    isPassed = true;
                    break;
                }
            }

            if (isPassed) {
                if (!mIsUpdate) {
                    MDialog.showAlert(getActivity(), SkinResourcesUtils.getString(R.string.title_t_shi), SkinResourcesUtils.getString(R.string.on_page_finish_message), SkinResourcesUtils.getString(R.string.button_q_xiao), SkinResourcesUtils.getString(R.string.button_q_ding), new MDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCancelClick(v);
                        }
                    });
                } else {
                    finish();
                }

            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    /**
     * Static entry point that forwards to the private done handler, so outside code can trigger it
     * without access to the private method.
     */
    public static void onDoneClick(SelectLessonPagesActivity self, View view) {
        self.handleDoneClick(view);
    }

    private void initView() {

        subviewList = new ArrayList<>();
        mLeftScrollView = (ScrollButtonsView) findView(R.id.scrollview);
        // Vertical padding of 16 scaled units; with clipToPadding off, the tab list can scroll
        // under that padding instead of being cut off at it.
        mLeftScrollView.getScrollView().setPadding(0, Global.var.scale.margin().scaleY(16), 0, Global.var.scale.margin().scaleY(16));
        mLeftScrollView.getScrollView().setClipToPadding(false);


        // Close clicks are delegated to SelectActionClickListener, given this activity and the
        // code 2.
        mCloseBtn.setOnClickListener(new SelectActionClickListener(this, 2));


        Intent intent = getIntent();
        if (intent != null) {
            mIsUpdate = intent.getBooleanExtra(IS_UPDATE, false);
            mCanMultiSelect = intent.getBooleanExtra(key_CanMultiSelect, true);
            mTaskType = (eTaskType) intent.getSerializableExtra(key_taskType);
            ServiceParam param = (ServiceParam) getIntent().getSerializableExtra(kServiceParam);
            if (param == null) {
                // Update launches never put a ServiceParam, so they always reach this fallback.
                param = BookUtils.getDefaultServiceParam();
            }
            // Update mode is chosen when the flag is true or a task setting extra is present;
            // start never puts either, so its launches take the map branch, while both update
            // launchers always put the task setting.
            if (mIsUpdate || intent.hasExtra(UPDATE_TASK_SETTING)) {
                STaskSetting stTaskSetting = (STaskSetting) intent.getSerializableExtra(UPDATE_TASK_SETTING);
                loadData(param, stTaskSetting, true);
            } else {
                SLessonMapExpress express = (SLessonMapExpress) intent.getSerializableExtra(SELECT_MAP);
                // Map mode needs the SELECT_MAP extra; a null express would throw here.
                loadData(param, express.getMap(), express.getSelectLessonPageMap());
            }
        } else {
            finish();
        }

    }


    /**
     * Static counterpart of onDoneClick for the cancel path, which finishes without a result.
     */
    public static void onCancelClick(SelectLessonPagesActivity self, View view) {
        self.handleCancelClick(view);
    }

    private void handleCancelClick(View v) {

        finish();
    }


    private void handleDoneClick(View v) {
        beforeFinishActivity();
    }


    /**
     * Tab order follows the LinkedHashMap insertion order. Preselected page indexes are looked up
     * by lesson.lessonId rather than by the entry key, and a null page map leaves every subview
     * without preselection.
     */
    private void loadData(ServiceParam param, LinkedHashMap<String, SSimpleLesson> selectLessonsMap, LinkedHashMap<String, Integer[]> selectLessonPageMap) {
        for (Map.Entry<String, SSimpleLesson> entry : selectLessonsMap.entrySet()) {
            SSimpleLesson lesson = entry.getValue();
            Integer[] idx = null;
            if (selectLessonPageMap != null) {
                idx = selectLessonPageMap.get(lesson.lessonId);
            }
            SelectLessonPagesSubview subview = new SelectLessonPagesSubview(getActivity(), param, lesson, mTaskType, mCanMultiSelect, idx, SelectLessonPagesActivity.this);
            subviewList.add(subview);
            addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, R.layout.tab_button_select_lessons), lesson.title, SkinResourcesUtils.getColor(R.color.ls_color_white), SkinResourcesUtils.getColor(R.color.ls_color_gray), R.drawable.btn_default, R.drawable.left_btn_select_bg, subview);
        }
        selectTab(0);
    }

    /**
     * Launches fresh selection mode through the BaseActivity's ActivityForResult helper, so the
     * result goes to the given listener rather than to onActivityResult.
     */
    public static void start(BaseActivity startingActivity, ServiceParam param, SLessonMapExpress selectedLessonPageMap, eTaskType taskType, boolean canMultiSelect, ActivityForResult.ResultListener listener) {
        Intent intent = new Intent(startingActivity, SelectLessonPagesActivity.class);
        intent.putExtra(SELECT_MAP, selectedLessonPageMap);
        intent.putExtra(key_taskType, taskType);
        intent.putExtra(key_CanMultiSelect, canMultiSelect);
        intent.putExtra(kServiceParam, param);
        startingActivity.getActivityForResult().startActivityForResult(intent, listener);
    }

    /**
     * Uses the platform startActivityForResult with REQUEST_CODE_UPDATE; the caller reads
     * UPDATE_PAGES from the returned intent.
     */
    public static void updatePlanTask(Activity startingActivity, STaskSetting taskSetting, boolean isFromPlan) {
        Intent intent = new Intent(startingActivity, SelectLessonPagesActivity.class);
        intent.putExtra(UPDATE_TASK_SETTING, taskSetting);
        intent.putExtra(IS_UPDATE, isFromPlan);
        startingActivity.startActivityForResult(intent, REQUEST_CODE_UPDATE);

    }

    /**
     * Same extras as updatePlanTask, but the result is delivered to the listener through
     * ActivityForResult.
     */
    public static void updatePlanTaskBack(BaseActivity startingActivity, STaskSetting taskSetting, boolean isFromPlan, final ActivityForResult.ResultListener listener) {
        Intent intent = new Intent(startingActivity, SelectLessonPagesActivity.class);
        intent.putExtra(UPDATE_TASK_SETTING, taskSetting);
        intent.putExtra(IS_UPDATE, isFromPlan);
        startingActivity.getActivityForResult().startActivityForResult(intent,listener);

    }

    /**
     * Builds exactly one subview from the task setting's lesson and its current page indexes and
     * read items. The tab is labelled with taskTitle while the subview receives lessonTitle;
     * initView always passes true for isFrom.
     */
    private void loadData(ServiceParam param, STaskSetting taskSetting, boolean isFrom) {
        mTaskSetting = taskSetting;
        SelectLessonPagesSubview subview = new SelectLessonPagesSubview(getActivity(), param, taskSetting.lessonId, taskSetting.lessonTitle, taskSetting.contentIndexs, taskSetting.workReadItems, isFrom, mCanMultiSelect, SelectLessonPagesActivity.this);
        subviewList.add(subview);
        addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, R.layout.tab_button_select_lessons), taskSetting.taskTitle, SkinResourcesUtils.getColor(R.color.ls_color_white), SkinResourcesUtils.getColor(R.color.ls_color_gray), R.drawable.btn_default, R.drawable.left_btn_select_bg, subview);
        selectTab(0);
    }

    @Override
    public void doneUpdate(List<LessonAssets> assets) {

        Intent intent = new Intent();
        if (assets != null) {

            ArrayList<Integer> integerList = new ArrayList<>();

            ArrayList<PagePointReadItemArgus> workReadItem = new ArrayList<>();



            // Example: indexes "3", "x", "7" give contentIndexs [3, 7]; "x" is logged and skipped
            // there, yet if it has select items it still enters workReadItems under its raw
            // string.
            for (int i = 0; i < assets.size(); i++) {
                LessonAssets lessonAssets = assets.get(i);
                try {
                    integerList.add(Integer.parseInt(lessonAssets.getContentIndex()));

                }catch (NumberFormatException e){
                    LSLogUtils.d("页面的index有误 =doneUpdate= lessonAssets.getContentIndex()");
                }
                if (lessonAssets.getSelectItems()!=null&&!lessonAssets.getSelectItems().isEmpty()){
                    workReadItem.add(new PagePointReadItemArgus( lessonAssets.getContentIndex(),lessonAssets.getSelectItems()));
                }
            }

         // The array is sized exactly to the parsed indexes, so no trailing null entries reach the
         // task setting.
         Integer[] ints = integerList.toArray(new Integer[integerList.size()]);

            //更新页面参数
           mTaskSetting.contentIndexs = ints;

           mTaskSetting.workReadItems = workReadItem;
        }
        // With null assets the task setting is returned unchanged; otherwise both page fields have
        // just been replaced.
        intent.putExtra(UPDATE_PAGES, mTaskSetting);

        // Result and finish are skipped when there is no activity, so no RESULT_OK is sent in that
        // case.
        if (getActivity() != null) {
            getActivity().setResult(RESULT_OK, intent);
            getActivity().finish();
        }
    }



    @Override
    public Map<String, List<LessonAssets>> getAllCheckedLessonPages() {
        // Keyed by each subview's mLessonId; two subviews with the same id keep only the later
        // one's pages.
        Map<String, List<LessonAssets>> checkedPagesMap = new HashMap<>();
        for (SelectLessonPagesSubview subview : subviewList) {
            checkedPagesMap.put(subview.mLessonId, subview.getCheckedPages());
        }
        return checkedPagesMap;
    }
    @Override
    public List<String> getAllUncheckedLessonName() {
        // Collects the name of every subview whose getLessonName is non-empty, in tab order,
        // skipping the rest.
        List<String> uncheckedLessonNames = new ArrayList<>();
        for (SelectLessonPagesSubview subview : subviewList) {
            String lessonName = subview.getLessonName();
            if (!TextUtils.isEmpty(lessonName)) {
                uncheckedLessonNames.add(lessonName);
            }
        }
        return uncheckedLessonNames;
    }

}

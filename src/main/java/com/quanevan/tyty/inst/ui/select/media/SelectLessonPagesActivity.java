/*
 * Lets the user pick pages of one or more lessons and hands the choice back to the caller. The
 * screen is opened either with a lesson map, which gives one left-hand tab per lesson, or with an
 * existing task setting, which gives a single tab for that lesson; initViews chooses between them
 * from the intent extras. Each LessonPageTab reports back through the Callback methods, and
 * onLessonAssetsDone writes the chosen content indexes and read items into taskSetting and
 * finishes with RESULT_OK, carrying it under "updatePages". Both close and back go through
 * confirmExit.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SLessonMapExpress;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import buttons.ButtonGroup;
import dialog.ConfirmDialog2;
import resources.ResourceUtils;
import tracking.ClickTracker;

public class SelectLessonPagesActivity extends SubviewSplitActivity implements LessonPageTab.Callback {

    //为true时只显示任务设置里的那一课
    private boolean fromUpdate;

    /**
     * Holds the left-hand tab buttons; each button is created together with the LessonPageTab it
     * shows.
     */
    private ScrollContainer scrollContainer;
    /**
     * One entry per button, in the order they were added, so selectTab(0) shows the first;
     * confirmExit, getPageTitles and getLessonAssetsMap all walk this list.
     */
    private List<LessonPageTab> lessonTabs;
    /**
     * Set only by addTaskSettingTab. onLessonAssetsDone overwrites its contentIndexs and
     * workReadItems and returns it as the result.
     */
    private STaskSetting taskSetting;
    /**
     * Read from "key_taskType" and passed only to the tabs built in lesson-map mode.
     */
    private eTaskType taskType;

    /**
     * Opens lesson-map mode. The result is delivered to the callback through the activity's result
     * helper rather than onActivityResult.
     */
    public static void startForLessonMap(BaseActivity activity, SLessonMapExpress selectMap, eTaskType taskType, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectLessonPagesActivity.class);
        intent.putExtra("selectMap", selectMap);
        intent.putExtra("key_taskType", taskType);
        activity.getResultHelper().launch(intent, callback);
    }

    /**
     * Opens update mode with request code 9999. The fromType value becomes fromUpdate in the new
     * screen.
     */
    public static void startForUpdate(Activity parent, STaskSetting taskSetting, boolean fromType) {
        Intent it = new Intent(parent, SelectLessonPagesActivity.class);
        it.putExtra("updateTaskSetting", taskSetting);
        it.putExtra("fromType", fromType);
        parent.startActivityForResult(it, 9999);
    }

    /**
     * Puts the same extras as startForUpdate, but the result is delivered to the callback.
     */
    public static void startForUpdateWithCallback(BaseActivity parent, STaskSetting taskSetting, boolean fromType, ActivityLauncher.ActivityResultCallback callback) {
        Intent it = new Intent(parent, SelectLessonPagesActivity.class);
        it.putExtra("updateTaskSetting", taskSetting);
        it.putExtra("fromType", fromType);
        parent.getResultHelper().launch(it, callback);
    }

    /**
     * Builds a single tab from the stored lesson id, title, content indexes and read items, so the
     * pages chosen earlier show up again. It also keeps ts so that onLessonAssetsDone has a
     * setting to fill.
     */
    private void addTaskSettingTab(STaskSetting ts, boolean fromType) {
        this.taskSetting = ts;
        LessonPageTab tab = new LessonPageTab(getActivity2(), ts.lessonId, ts.lessonTitle, ts.contentIndexs, ts.workReadItems, fromType, this);

        lessonTabs.add(tab);

        ButtonGroup view = scrollContainer.createSimpleButton(getActivity2(), null, R.layout.tab_button_select_lessons);
        setButtonTextAndShow(view, ts.taskTitle, ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_white), ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_gray), com.quanevan.tyty.inst.R.drawable.btn_default, com.quanevan.tyty.inst.R.drawable.left_btn_select_bg, tab);

        selectTab(0);
    }

    /**
     * A LinkedHashMap keeps insertion order, so the buttons follow the map's order. Only the
     * values are used; the keys are ignored.
     */
    private void addLessonTabs(LinkedHashMap<String, SSimpleLesson> selectMap) {

        for (Map.Entry<String, SSimpleLesson> next : selectMap.entrySet()) {
            SSimpleLesson ssl = next.getValue();
            LessonPageTab tab = new LessonPageTab(getActivity2(), ssl, taskType, this);

            lessonTabs.add(tab);

            ButtonGroup view = scrollContainer.createSimpleButton(getActivity2(), null, R.layout.tab_button_select_lessons);
            setButtonTextAndShow(view, ssl.title, ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_white), ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_gray), com.quanevan.tyty.inst.R.drawable.btn_default, com.quanevan.tyty.inst.R.drawable.left_btn_select_bg, tab);

        }

        selectTab(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutRes(com.quanevan.tyty.inst.R.layout.activity_split_select_lesson_pages);
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        initViews();

    }

    private void initViews() {
        // Created before any tab is added and before close or back can reach confirmExit, which
        // iterates it.
        lessonTabs = new ArrayList<>();
        scrollContainer = (ScrollContainer) findViewTyped(com.quanevan.tyty.inst.R.id.scrollview);
        // Puts 16dp of padding at the top and bottom. Because clipToPadding is false, the content
        // scrolls through that padding instead of being clipped at it.
        scrollContainer.getScrollView().setPadding(0, AppConfig.AppFlags.screen.get().dp(16), 0, AppConfig.AppFlags.screen.get().dp(16));
        scrollContainer.getScrollView().setClipToPadding(false);


        closeButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            confirmExit();
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent, as it is in lesson-map mode.
            fromUpdate = intent.getBooleanExtra("fromType", false);

            taskType = (eTaskType) intent.getSerializableExtra("key_taskType");

            // Update mode is chosen when fromType is true or when the setting extra is present at
            // all. So startForUpdate with fromType false still gets the single tab, but fromUpdate
            // stays false and the exit confirmation still applies.
            if (fromUpdate || intent.hasExtra("updateTaskSetting")) {
                STaskSetting taskSettings = (STaskSetting) intent.getSerializableExtra("updateTaskSetting");
                addTaskSettingTab(taskSettings, true);
            } else {
                // Otherwise the "selectMap" extra is expected.
                SLessonMapExpress selectMap = (SLessonMapExpress) intent.getSerializableExtra("selectMap");
                addLessonTabs(selectMap.getMap());
            }

        } else {
            // With no intent there is nothing to show, so the screen closes at once.
            finish();
        }


    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }


    /**
     * Stops at the first tab that reports a change. When fromUpdate is true, the screen never asks
     * and closes directly.
     */
    private void confirmExit() {
        boolean lessonPageChanged = false;
        for (LessonPageTab lessonTab : lessonTabs) {
            if (lessonTab.isChanged()) {
                lessonPageChanged = true;
                break;
            }
        }
        if (lessonPageChanged && !fromUpdate) {
            ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils.getString(com.quanevan.tyty.inst.R.string.title_t_shi), ResourceUtils.getString(com.quanevan.tyty.inst.R.string.on_page_finish_message), ResourceUtils.getString(com.quanevan.tyty.inst.R.string.button_q_xiao), ResourceUtils.getString(com.quanevan.tyty.inst.R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    onExitConfirmed(v);
                }
            });
        } else {
            finish();
        }

    }

    /**
     * Closes without calling setResult, so the caller gets Android's default RESULT_CANCELED. The
     * view argument is not used.
     */
    private void onExitConfirmed(View v) {
        finish();
    }

    @Override
    public List<String> getPageTitles() {
        List<String> list = new ArrayList<>();
        for (LessonPageTab lessonTab : lessonTabs) {
            String title = lessonTab.getTitle();
            if (!TextUtils.isEmpty(title))
                list.add(title);
        }
        return list;
    }

    @Override
    public Map<String, List<LessonAssets>> getLessonAssetsMap() {
        Map<String, List<LessonAssets>> map = new HashMap<>();
        for (LessonPageTab lessonTab : lessonTabs) {
            map.put(lessonTab.key, lessonTab.getAssets());
        }
        return map;
    }

    @Override
    public void onLessonAssetsDone(List<LessonAssets> lessonAssets) {

        Intent intent = new Intent();

        if (lessonAssets != null) {

            List<Integer> contentIndexList = new ArrayList<>();
            ArrayList<PagePointReadItemArgus> workReadItems = new ArrayList<>();

            for (int i = 0; i < lessonAssets.size(); i++) {
                LessonAssets assets = lessonAssets.get(i);

                try {
                    contentIndexList.add(Integer.parseInt(assets.getContentIndex()));
                } catch (NumberFormatException e) {
                    LSLogUtils.d("页面的index有误 =doneUpdate= lessonAssets.getContentIndex()");
                }
                if (assets.getSelectItems() != null) {
                    if (!assets.getSelectItems().isEmpty())
                        workReadItems.add(new PagePointReadItemArgus(assets.getContentIndex(), assets.getSelectItems()));
                }
            }

            Integer[] contentIndexs = contentIndexList.toArray(new Integer[contentIndexList.size()]);

            taskSetting.contentIndexs = contentIndexs;
            taskSetting.workReadItems = workReadItems;
        }

        intent.putExtra("updatePages", taskSetting);
        // When getActivity2() returns null, no result is set and the screen does not finish.
        if (getActivity2() != null) {
            getActivity2().setResult(Activity.RESULT_OK, intent);
            getActivity2().finish();
        }
    }


}

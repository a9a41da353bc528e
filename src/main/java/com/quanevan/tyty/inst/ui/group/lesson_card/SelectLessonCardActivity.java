/*
 * Hosts a picker for course and lesson-card commodities, opened for a result through start with a
 * SelectLessonCardParam in the "param" extra. onCreate reads that param, and setupTabs builds one
 * or two selection lists that share one SelectionCallback. Preselection, select-all and
 * single-select clearing then run in that order. Every selection change goes through
 * updateConfirmButton, which in single-select mode ends the screen at once and otherwise enables
 * the confirm button by count. finishWithResult either launches one of three deal screens with the
 * selected commodities or returns a new param to the caller, while a toggle button opens a search
 * dialog for the visible tab or cancels its search.
 */
package com.quanevan.tyty.inst.ui.group.lesson_card;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.course.IClassHourCommodity;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealActivity;
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealBatchActivity;
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealSwitchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import tracker.ClickTracker;

import resource.ResourceUtils2;

import y9.LoginChecker;
public class SelectLessonCardActivity extends HeaderTopMenuActivity {
    private SelectLessonCardParam lessonCardParam;
    private CourseSelectList courseList;
    private CardSelectList cardList;
    /**
     * 0 means the course list and 1 the card list; it picks which list the toggle button searches
     * or clears.
     */
    private int currentTab;
    private ColorFiltButton toggleButton;
    private ColorFiltButton confirmButton;

    private void setupTabs() {
        // This one callback is handed to every list created below, so both tabs share the same
        // veto and change handling.
        SelectionCallback listener = new SelectionCallback() {
            @Override
            public boolean canSelect(String mapId) {
                // Selecting the one commodity whose map id equals unSelectCommodityMapId is
                // refused, with the unSelectTips toast; when no id is set, every map id passes.
                if (!TextUtils.isEmpty(lessonCardParam.getUnSelectCommodityMapId()) && mapId.equals(lessonCardParam.getUnSelectCommodityMapId())) {
                    ToastUtils.show(getActivity2(), lessonCardParam.getUnSelectTips());
                    return false;
                }
                return true;
            }

            @Override
            public void onSelectionChanged() {
                updateConfirmButton();
            }
        };
        // Double-tab lists become menu items; single-tab lists attach straight to contentLayout.
        // Double tab and card-only set currentTab; course single tabs leave it 0.
        if (lessonCardParam.isDoubleTab()) {
            createSelectableMenu(ResourceUtils2.getString(R.string.title_k_cheng), ResourceUtils2.getString(R.string.title_lesson_card));
            courseList = new CourseSelectList(getActivity2(), listener);
            addMenuItem(courseList);
            cardList = new CardSelectList(getActivity2(), listener);
            addMenuItem(cardList);
            currentTab = lessonCardParam.getTabIndex();
        } else if (lessonCardParam.isCourseTabV2()) {
            createSelectableMenu(ResourceUtils2.getString(R.string.title_xzkc));
            courseList = new CourseV2SelectList(getActivity2(), listener);
            courseList.attachTo(contentLayout);
        } else if (lessonCardParam.isCourseTab()) {
            createSelectableMenu(ResourceUtils2.getString(R.string.title_xzkc));
            courseList = new CourseSelectList(getActivity2(), listener);
            courseList.attachTo(contentLayout);
        } else {
            createSelectableMenu(ResourceUtils2.getString(R.string.title_lesson_card));
            cardList = new CardSelectList(getActivity2(), listener);
            cardList.attachTo(contentLayout);
            currentTab = 1;
        }

        // These three steps need the lists created above and run in this order, so in
        // single-select mode clearSingleSelection acts after both the preselection and select-all.
        applyPreselection();

        applySelectAll();

        clearSingleSelection();
    }


    private void updateConfirmButton() {
        // In single-select mode any change ends the screen at once, so one tap is the whole
        // interaction, and confirmButton, which is never created in that mode, is not touched.
        if (lessonCardParam.isSingleSelect()) {
            finishWithResult();
            return;
        }
        // Counts across both lists; for example 2 selected courses and 1 card give 3, so the
        // button is clickable at full alpha, while 0 leaves it unclickable at half alpha.
        int selectNum = 0;
        if (courseList != null) selectNum += courseList.getSelectedMap().size();
        if (cardList != null) selectNum += cardList.getSelectedMap().size();
        confirmButton.setClickable(selectNum > 0);
        confirmButton.setAlpha(selectNum > 0 ? 1 : 0.5f);
    }

    private void finishWithResult() {
        // Jump flags are checked in the order switch, single buy, batch buy; the first one set
        // wins and no result is returned to the caller.
        if (lessonCardParam.isJumpSwitchStuCourse()) {
            startSwitchStuCourse();
            return;
        }
        if (lessonCardParam.isJumpBuyCourse()) {
            startBuyCourse();
            return;
        }
        if (lessonCardParam.isJumpBatchBuyCourse()) {
            startBatchBuyCourse();
            return;
        }

        Intent i = new Intent();
        // Builds a fresh param instead of returning the incoming one: the course and card maps
        // come from the lists, and the blend map is the card list's selection in double-tab mode,
        // otherwise null.
        SelectLessonCardParam prm = new SelectLessonCardParam(courseList != null ? courseList.getCourseMap() : null, cardList != null ? cardList.getCardMap() : null, lessonCardParam.isDoubleTab() ? cardList.getSelectedMap() : null);
        // Copies the single-tab type back so the caller can tell which list the maps came from;
        // for the V2 type isCourseTab is true, so the result is marked with the plain course type.
        if (lessonCardParam.isCourseTab()) {
            prm.onlyCourseTab();
        }
        if (lessonCardParam.isCardTab()) {
            prm.onlyCardTab();
        }
        i.putExtra("param", prm);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Collects values in map iteration order, reading the course list whenever it exists, so the
     * card list is read only in card-only mode.
     */
    private ArrayList<IClassHourCommodity> collectSelectedCommodities() {
        ArrayList<IClassHourCommodity> iClassHourCommodities = new ArrayList<>();
        if (courseList != null) {
            Iterator<Map.Entry<String, IClassHourCommodity>> iterator = this.courseList.getSelectedMap().entrySet().iterator();
            while (iterator.hasNext()) {
                iClassHourCommodities.add(iterator.next().getValue());
            }
        } else {
            Iterator<Map.Entry<String, IClassHourCommodity>> iterator = this.cardList.getSelectedMap().entrySet().iterator();
            while (iterator.hasNext()) {
                iClassHourCommodities.add(iterator.next().getValue());
            }
        }
        return iClassHourCommodities;
    }

    private void applyPreselection() {
        LinkedHashMap<String, ? extends IClassHourCommodity> courses = lessonCardParam.getICourseMap();
        LinkedHashMap<String, ? extends IClassHourCommodity> cards = lessonCardParam.getICardMap();

        // Single-tab modes seed their one list from the matching incoming map; double-tab mode
        // seeds both lists from the same blend map, using an empty map when none was passed.
        if (lessonCardParam.isCourseTab()) {
            courseList.setSelectedMap(courses);
        } else if (lessonCardParam.isCardTab()) {
            cardList.setSelectedMap(cards);
        } else {
            LinkedHashMap<String, IClassHourCommodity> blend = lessonCardParam.getBlendMap();
            if (blend == null) blend = new LinkedHashMap<>();
            courseList.setSelectedMap(blend);
            cardList.setSelectedMap(blend);
        }
    }

    private void clearSingleSelection() {
        if (lessonCardParam.isSingleSelect()) {
            if (courseList != null) {
                courseList.clearSelection();
            }
        }

        if (lessonCardParam.isSingleSelect()) {
            if (cardList != null) {
                cardList.clearSelection();
            }
        }
    }

    /**
     * Only the course list is ever selected in full, and only when the param enables it.
     */
    private void applySelectAll() {
        if (lessonCardParam.isSupportCourseSelectALL()) {
            if (courseList != null) courseList.selectAll();
        }
    }

    /**
     * The batch screen gets the student list and group info; the single buy and switch screens get
     * the one user. Each then finishes this screen.
     */
    private void startBatchBuyCourse() {
        CourseDealBatchActivity.Launcher.start(getActivity2(), lessonCardParam.getUsers(), lessonCardParam.getGroupInfo(), collectSelectedCommodities());
        finish();
    }

    private void startBuyCourse() {
        CourseDealActivity.Launcher.startWithCourses(getActivity2(), lessonCardParam.getUser(), collectSelectedCommodities());
        finish();
    }

    private void startSwitchStuCourse() {
        CourseDealSwitchActivity.Launcher.startWithCourses(getActivity2(), lessonCardParam.getUser(), collectSelectedCommodities());
        finish();
    }

    private void onToggleButtonClick(View v) {
        ClickTracker.onClick(v);
        if (!LoginChecker.canClick(500)) {
            return;
        }
        // When the visible list is searching, the click cancels the search; otherwise it opens a
        // search dialog for that list.
        if (currentTab == 0) {
            onCourseLockClick(courseList.isSearching());
        } else if (currentTab == 1) {
            onCardLockClick(cardList.isSearching());
        }
    }

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        finishWithResult();
    }

    private void onTabSelected(View view, int index) {
        selectMenuItem(index);
        currentTab = index;
        // Each list keeps its own search, so the label is worked out again from the newly shown
        // list: button_q_xiao while it is searching, button_s_suo otherwise.
        boolean locked = index == 0 ? courseList.isSearching() : cardList.isSearching();
        ResourceUtils2.setText(toggleButton, locked ? R.string.button_q_xiao : R.string.button_s_suo);
    }

    private void onCardSearchConfirmed(String key) {
        // An empty key leaves both the label and the list unchanged.
        if (!TextUtils.isEmpty(key)) {
            ResourceUtils2.setText(toggleButton, R.string.button_q_xiao);
            cardList.search(key);
        }
    }

    private void onCourseSearchConfirmed(String key) {
        if (!TextUtils.isEmpty(key)) {
            ResourceUtils2.setText(toggleButton, R.string.button_q_xiao);
            courseList.search(key);
        }
    }

    /**
     * Entry point for callers; the param goes under the "param" key that onCreate reads back, and
     * the result reaches cb through the launcher.
     */
    public static void start(ActivityLauncher launcher, SelectLessonCardParam param, ActivityLauncher.ActivityResultCallback cb) {
        Intent intent = new Intent(launcher.getActivity(), SelectLessonCardActivity.class);
        intent.putExtra("param", param);
        launcher.startForResult(intent, cb);
    }

    private void onCardLockClick(boolean locked) {
        // locked is the card list's current search state: when true, the label resets to
        // button_s_suo and the search is cleared; otherwise a dialog asks for a key.
        if (locked) {
            ResourceUtils2.setText(toggleButton, R.string.button_s_suo);
            cardList.clearSearch();
        } else {
            InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.message_enter_card_name_search), key -> onCardSearchConfirmed(key));
            dialog.setAutoDismiss(false);
            dialog.show();
        }
    }

    /**
     * Same flow as onCardLockClick, applied to the course list with its own prompt text.
     */
    private void onCourseLockClick(boolean locked) {
        if (locked) {
            ResourceUtils2.setText(toggleButton, R.string.button_s_suo);
            courseList.clearSearch();
        } else {
            InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkcmcjxss), key -> onCourseSearchConfirmed(key));
            dialog.setAutoDismiss(false);
            dialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setupTabs, because its branches and the selection callback all
        // consult lessonCardParam.
        lessonCardParam = (SelectLessonCardParam) getIntent().getSerializableExtra("param");
        setupTabs();
        toggleButton = getMenuModel().addButton(R.string.button_s_suo);
        toggleButton.setOnClickListener(this::onToggleButtonClick);
        // The confirm button exists only in multi-select mode; updateConfirmButton runs once here
        // so the button starts in the right state after preselection.
        if (!lessonCardParam.isSingleSelect()) {
            confirmButton = getMenuModel().addButton(R.string.button_q_ding);
            confirmButton.setOnClickListener(this::onConfirmClick);
            updateConfirmButton();
        }
        // Only double-tab mode has a tab menu; it opens on getTabIndex, the same index setupTabs
        // stored in currentTab.
        if (lessonCardParam.isDoubleTab()) {
            getMenuModel().getTabMenu().setOnItemClickListener(this::onTabSelected);
            selectMenuItem(lessonCardParam.getTabIndex());
        }
    }

    /**
     * Implemented once in setupTabs: canSelect can veto a map id, and onSelectionChanged refreshes
     * through updateConfirmButton.
     */
    interface SelectionCallback {
        boolean canSelect(String mapId);

        void onSelectionChanged();
    }

}

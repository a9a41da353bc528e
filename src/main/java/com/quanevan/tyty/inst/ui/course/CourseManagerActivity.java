/*
 * A two-tab screen with a course list tab (CourseListFragment) and a class card tab
 * (CourseCardFragment). Three header buttons (add, search/manage and filter) route their clicks to
 * whichever tab isCourseTab reports, based on selected index 0. On the course tab the
 * smartClassroom type hides all three buttons. On the card tab, manage and filter show and add
 * depends on canAddClassCard. The manage label switches between cancel and search to match the
 * tab's search state. An optional lecture type from startWithType picks the course list's starting
 * type, and an OK result carrying Course JSON reloads the list.
 */
package com.quanevan.tyty.inst.ui.course;

import utils.JsonHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracker.ClickTracker;

import subview.ItemListView;
import subview.ListItem;

import resources.ResourceUtils2;

public class CourseManagerActivity extends HeaderTopMenuActivity implements CourseTypeListener {

    private static final String KEY_LECTURE_TYPE = "KEY_LECTURE_TYPE";
    private CourseListFragment courseFragment;
    private CourseCardFragment cardFragment;
    private ColorFiltButton addButton;
    private ColorFiltButton manageButton;
    private ColorFiltButton filterButton;


    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CourseManagerActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithType(BaseActivity activity, eLectureType lectureType) {
        Intent intent = new Intent(activity, CourseManagerActivity.class);
        // onCreate parses this back with valueOf, which throws IllegalArgumentException if the
        // text matches no constant name.
        intent.putExtra(KEY_LECTURE_TYPE, lectureType.toString());
        activity.startActivity(intent);
    }

    @Override
    public void onLectureTypeChanged(eLectureType lectureType, boolean isManagerMode) {
        // Called by the course fragment. Off the course tab, only the card tab's button rules are
        // applied.
        if (isCourseTab()) {
            applyMode(lectureType, isManagerMode);
        } else {
            addButton.setVisibility(AppConfig.AppSession.canAddClassCard() ? View.VISIBLE : View.GONE);
            manageButton.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tapped view is ignored. Only the index decides the tab.
     */
    private void onTabSelected(View view, int index) {
        selectMenuIndex(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK with data whose "Course" extra holds JSON that parses into an
        // SCourseArgu. Otherwise the result is ignored.
        if (resultCode == Activity.RESULT_OK && courseFragment != null && data != null) {
            String jsonStr = data.getStringExtra("Course");
            if (!TextUtils.isEmpty(jsonStr)) {
                SCourseArgu course = JsonHelper.fromJson(jsonStr, SCourseArgu.class);
                if (course != null) {
                    courseFragment.reload(false, course.lectureType);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSelectableMenu(ResourceUtils2.getString(R.string.title_course_manage), ResourceUtils2.getString(R.string.title_class_card));

        String lectureTypeStr = getIntent().getStringExtra(KEY_LECTURE_TYPE);
        // Falls back to offline when the extra is missing or empty.
        eLectureType defaultType = eLectureType.offline;
        if (!TextUtils.isEmpty(lectureTypeStr)) {
            defaultType = eLectureType.valueOf(lectureTypeStr);
        }

        // Adding order sets the tab indices: the course list is index 0, which isCourseTab depends
        // on.
        courseFragment = new CourseListFragment(activity, defaultType);
        addMenuItem(courseFragment);
        cardFragment = new CourseCardFragment(activity);
        addMenuItem(cardFragment);

        selectMenuIndex(0);

        courseFragment.setCourseTypeListener(this);

        getMenuModel().getTabMenu().setOnItemClickListener(this::onTabSelected);

        // The manage button starts with the search label, and applyMode and the menu listener
        // later swap it with cancel.
        addButton = getMenuModel().addButton(R.string.button_c_jian);
        manageButton = getMenuModel().addButton(R.string.button_s_suo);
        filterButton = getMenuModel().addButton(R.string.button_shai_xuan);

        // Initial visibility follows the starting type, so a smartClassroom start hides all three
        // buttons.
        setButtonsVisible(defaultType);

        addButton.setOnClickListener(this::onAddClick);
        manageButton.setOnClickListener(this::onManageClick);
        filterButton.setOnClickListener(this::onFilterClick);

        setMenuListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View v, ListItem item) {
                if (item instanceof CourseListFragment) {
                    // The course list's search state becomes the manage flag, so an active search
                    // shows the cancel label.
                    applyMode(courseFragment.getLectureType(), courseFragment.isSearching());
                } else if (item instanceof CourseCardFragment) {
                    addButton.setVisibility(AppConfig.AppSession.canAddClassCard() ? View.VISIBLE : View.GONE);
                    manageButton.setVisibility(View.VISIBLE);
                    filterButton.setVisibility(View.VISIBLE);
                    if (cardFragment.isSearching()) {
                        manageButton.setText(R.string.button_q_xiao);
                    } else {
                        manageButton.setText(R.string.button_s_suo);
                    }

                }
            }

            @Override
            public void onHide(View v, ListItem item) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (courseFragment != null) {
            courseFragment.release();
        }
        if (cardFragment != null) {
            cardFragment.release();
        }
    }

    /**
     * Sets visibility for the type, labels the manage button cancel when manageable or search
     * otherwise, then refreshes the list.
     */
    private void applyMode(eLectureType lectureType, boolean manageable) {
        setButtonsVisible(lectureType);

        if (manageable) {
            manageButton.setText(R.string.button_q_xiao);
        } else {
            manageButton.setText(R.string.button_s_suo);
        }

        courseFragment.refreshView();
    }

    private void setButtonsVisible(eLectureType lectureType) {
        // Calling equals on the constant keeps a null type from throwing: null counts as not
        // smartClassroom and shows all buttons.
        if (!eLectureType.smartClassroom.equals(lectureType)) {
            addButton.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
            manageButton.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
        }
    }

    private void onAddClick(View view) {
        ClickTracker.onClick(view);
        if (isCourseTab()) {
            courseFragment.createCourse();
        } else {
            cardFragment.createCard();
        }
    }

    private void onManageClick(View view) {
        ClickTracker.onClick(view);
        if (isCourseTab()) {
            courseFragment.toggleSearch(manageButton);
        } else {
            // The card fragment gets its current search state and a null third argument along with
            // the button.
            cardFragment.toggleSearch(manageButton, cardFragment.isSearching(), null);
        }
    }

    private void onFilterClick(View view) {
        ClickTracker.onClick(view);
        if (isCourseTab()) {
            courseFragment.showFilter(filterButton);
        } else {
            cardFragment.showFilter(filterButton);
        }
    }

    public boolean isCourseTab(){
        // Index 0 is the course list tab, as set by the adding order in onCreate.
        return getMenuModel().getTabMenu().getmSelectIndex() == 0;
    }
}

/*
 * Lets the user pick lessons of a course book, grouped under units in an expandable tree, and
 * returns the chosen lesson ids to the caller. start launches it with a UnitsParam under
 * "bookListUnits". onCreate reads that parameter and then calls initViews, which creates the
 * adapter and selectedIds before bindUnits pre-selects the passed ids, numbers the lessons and
 * fills the tree. Selection state lives in static fields so the tree nodes can call the static
 * refresh methods, which rebuild selectedIds from the selection flags and update the title and the
 * select-all icon. Confirm returns the ids under "lectureIds" with RESULT_OK and refuses an empty
 * selection.
 */
package com.quanevan.tyty.inst.ui.course;

import toast.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.quanevan.treerecyclerview.adpater.TreeRecyclerType;
import com.quanevan.treerecyclerview.base.ViewHolder;
import com.quanevan.tyty.inst.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import resource.ResourceUtils2;

import tracking.ClickTracker;

import h7.ExpandableNode;
import h7.TreeNode;

import treefactory.TreeItemFactory;

public class ArrangeByLessonActivity extends BaseActivity {

    /**
     * Serializable so it can travel as an intent extra; lectureIds holds the ids to show as
     * already selected.
     */
    public static class UnitsParam implements Serializable {
        String[] lectureIds;
        CourseBookListResponse response;
    }

    private String[] lectureIds;
    /**
     * Static so the static updateCount, reached from the tree nodes, can update it.
     */
    @SuppressLint("StaticFieldLeak")
    private static ImageView selectAllIcon;
    @SuppressLint("StaticFieldLeak")
    private static TextView titleText;
    /**
     * The total shown after the slash in the title, taken from the response.
     */
    private static int lectureNumber;
    private static CourseBookListResponse response;
    /**
     * The same unit and lesson objects the tree nodes hold as data, so a flag changed in a node is
     * seen by the refresh methods and the other way round.
     */
    private static List<CourseBookListResponse.Units> units;
    private TreeRecyclerAdapter adapter;
    /**
     * Rebuilt from the selection flags on each select-all or refresh, in unit order and then
     * lesson order; its contents are what confirm returns.
     */
    private static List<String> selectedIds;

    private void readParams() {
        // When the extra is missing, response and lectureIds keep their current values.
        UnitsParam arg = (UnitsParam) getIntent().getSerializableExtra("bookListUnits");
        if (arg != null) {
            response = arg.response;
            lectureIds = arg.lectureIds;
        }
    }

    private void bindUnits() {
        if (units == null) {
            return;
        }
        // Copied into a list for the contains checks; lectureIds must be non-null whenever units
        // is.
        List<String> lectureIdList = new ArrayList<>(Arrays.asList(lectureIds));
        List<TreeNode> lectureItems = new ArrayList<>();
        int lessonNumber = 0;
        boolean hasUnselectedItem = false;
        for (int i = 0, size = units.size(); i < size; i++) {
            UnitItem item = new UnitItem();
            CourseBookListResponse.Units unit = units.get(i);
            boolean hasUnselectedInChild = false;
            for (CourseBookListResponse.Units.CourseLesson lesson : unit.getCourseLessons()) {
                if (lectureIdList.contains(lesson.getId())) {
                    lesson.setSelected(true);
                    selectedIds.add(lesson.getId());
                }
                // Any lesson left unselected marks both its own unit and the whole list as
                // incomplete.
                if (!lesson.isSelected()) {
                    hasUnselectedInChild = true;
                    hasUnselectedItem = true;
                }
            }
            // A unit is checked only when every one of its lessons is selected; a unit with no
            // lessons counts as checked.
            unit.setSelected(!hasUnselectedInChild);
            // Lessons are numbered across units. Example: with units of 3 and 2 lessons, the first
            // unit gets 1–3, lessonNumber becomes 3, and the second unit gets 4–5.
            List<CourseBookListResponse.Units.CourseLesson> lessons = setLessonIndexes(unit.getCourseLessons(), lessonNumber);
            unit.setCourseLessons(lessons);
            lessonNumber += unit.getCourseLessons().size();
            item.setData(unit);
            lectureItems.add(item);
        }
        adapter.getHelper().replaceAllItems(lectureItems);
        // Passing hasUnselectedItem makes the select-all icon checked only when every lesson in
        // every unit is selected.
        updateCount(selectedIds.size(), hasUnselectedItem);
    }

    private void initViews() {
        adapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        // Must exist before bindUnits runs, because bindUnits adds to it.
        selectedIds = new ArrayList<>();
        findViewTyped(R.id.iv_back).setOnClickListener(view -> {
            ClickTracker.onClick(view);
            finish();
        });
        findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            ClickTracker.onClick(view);
            // An empty selection shows a toast and keeps the screen open.
            if (selectedIds.size() == 0) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.description_course_qxzkj));
                return;
            }
            Intent result = new Intent();
            // The cast holds because selectedIds is created as an ArrayList here and is afterwards
            // only cleared and added to.
            result.putStringArrayListExtra("lectureIds", (ArrayList<String>) selectedIds);
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        titleText = (TextView) findViewTyped(R.id.tv_table_title);
        selectAllIcon = (ImageView) findViewTyped(R.id.iv_select_all);
        selectAllIcon.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            // Flips the stored flag and applies it to every unit and lesson; notifyDataChanged
            // then redraws all checkboxes.
            response.setSelectAll(!response.isSelectAll());
            selectAll(response.isSelectAll());
            adapter.getHelper().notifyDataChanged();
        });
        // response must be non-null here, which is why readParams runs before initViews in
        // onCreate.
        lectureNumber = response.getLectureNumber();
        RecyclerView listView = (RecyclerView) findViewTyped(R.id.rv_body_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        units = response.getUnits();
        bindUnits();
    }

    public static void start(BaseActivity activity, UnitsParam params, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ArrangeByLessonActivity.class);
        intent.putExtra("bookListUnits", params);
        activity.getResultHelper().startForResult(intent, callback);
    }

    /**
     * Sets the index in place as offset + position + 1 and returns the same list.
     */
    private List<CourseBookListResponse.Units.CourseLesson> setLessonIndexes(List<CourseBookListResponse.Units.CourseLesson> lessons, int lessonNumber) {
        int size = lessons.size();
        for (int i = 0; i < size; i++) {
            lessons.get(i).setLessonIndex(lessonNumber + i + 1);
        }
        return lessons;
    }

    private void selectAll(boolean isSelect) {
        if (units == null) {
            return;
        }
        selectedIds.clear();
        for (int i = 0, size = units.size(); i < size; i++) {
            CourseBookListResponse.Units unit = units.get(i);
            unit.setSelected(isSelect);
            List<CourseBookListResponse.Units.CourseLesson> lessons = unit.getCourseLessons();
            for (int j = 0, listSize = lessons.size(); j < listSize; j++) {
                lessons.get(j).setSelected(isSelect);
                if (lessons.get(j).isSelected()) {
                    selectedIds.add(lessons.get(j).getId());
                }
            }
        }
        // After selecting everything nothing is left unselected, and after clearing everything all
        // lessons are unselected, so !isSelect is the correct flag in both cases.
        updateCount(selectedIds.size(), !isSelect);
    }

    /**
     * The title joins the formatted selected count and the formatted lectureNumber with a slash.
     * response's select-all flag is set from the argument, and the icon is chosen from that flag.
     */
    private static void updateCount(int courseNumber, boolean hasUnselectedInChild) {
        StringBuilder builder
                = new StringBuilder(String.format(ResourceUtils2.getString(R.string.description_course_selected_count), courseNumber))
                .append("/").append(String.format(ResourceUtils2.getString(R.string.title_course_count), lectureNumber));
        titleText.setText(builder.toString());
        response.setSelectAll(!hasUnselectedInChild);
        Drawable drawable = ResourceUtils2.getDrawable(response.isSelectAll() ? R.drawable.ls_alone_select_p : R.drawable.ls_alone_select_n);
        selectAllIcon.setImageDrawable(drawable);
    }

    /**
     * Runs after a lesson checkbox toggles and works bottom-up: each unit's flag is recomputed
     * from its lessons while the selected ids are gathered again.
     */
    static void refreshLessonSelection() {
        if (units == null) {
            return;
        }
        selectedIds.clear();
        boolean hasUnselectedItem = false;
        for (int i = 0, size = units.size(); i < size; i++) {
            CourseBookListResponse.Units unit = units.get(i);
            boolean hasUnselectedInChild = false;
            List<CourseBookListResponse.Units.CourseLesson> lessons = unit.getCourseLessons();
            for (int j = 0, listSize = lessons.size(); j < listSize; j++) {
                if (lessons.get(j).isSelected()) {
                    selectedIds.add(lessons.get(j).getId());
                } else {
                    hasUnselectedInChild = true;
                    hasUnselectedItem = true;
                }
            }
            unit.setSelected(!hasUnselectedInChild);
        }
        updateCount(selectedIds.size(), hasUnselectedItem);
    }

    /**
     * Runs after a unit checkbox toggles and works top-down: each unit's flag is copied onto all
     * of its lessons, and any unchecked unit makes the list incomplete.
     */
    static void refreshUnitSelection() {
        if (units == null) {
            return;
        }
        selectedIds.clear();
        boolean hasUnselectedItem = false;
        for (int i = 0, size = units.size(); i < size; i++) {
            CourseBookListResponse.Units unit = units.get(i);
            List<CourseBookListResponse.Units.CourseLesson> lessons = unit.getCourseLessons();
            for (int j = 0, listSize = lessons.size(); j < listSize; j++) {
                lessons.get(j).setSelected(unit.isSelected());
                if (lessons.get(j).isSelected()) {
                    selectedIds.add(lessons.get(j).getId());
                }
            }
            if (!unit.isSelected()) {
                hasUnselectedItem = true;
            }
        }
        updateCount(selectedIds.size(), hasUnselectedItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_by_lesson);
        readParams();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static view and list references, when they still belong to this activity, so
        // they are not held after the activity is destroyed.
        if (selectAllIcon == findViewById(R.id.iv_select_all)) {
            selectAllIcon = null;
            titleText = null;
            response = null;
            selectedIds = null;
        }
        // The adapter is an instance field, so it is cleared whether or not the static fields
        // were.
        adapter = null;
    }

    public static class UnitItem extends ExpandableNode<CourseBookListResponse.Units> {


        /**
         * Toggles the unit and lets refreshUnitSelection push the new state to its lessons before
         * the tree is redrawn.
         */
        private void onSelectClick(View v) {
            ClickTracker.onClick(v);
            data.setSelected(!data.isSelected());
            refreshUnitSelection();
            getHelper().notifyDataChanged();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_arrange_unit_title;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder) {
            ImageView arrowImg = (ImageView) holder.findView(R.id.iv_arrow_switch);
            // The arrow is rotated 180 degrees while the unit is expanded and 0 while collapsed.
            setArrow(arrowImg, isExpand());
            TextView titleText = (TextView) holder.findView(R.id.tv_unit_title);
            titleText.setText(data.getTitle());
            ImageView checkImg = (ImageView) holder.findView(R.id.iv_unit_selector);
            checkImg.setImageDrawable(ResourceUtils2.getDrawable(data.isSelected() ? R.drawable.ls_alone_select_p : R.drawable.ls_alone_select_n));
            checkImg.setOnClickListener(this::onSelectClick);
        }

        @Override
        public void onClick(ViewHolder holder) {
            // isExpand is read after super.onClick, so the arrow follows the state that super
            // leaves.
            super.onClick(holder);
            ImageView arrowImg = (ImageView) holder.findView(R.id.iv_arrow_switch);
            setArrow(arrowImg, isExpand());
        }

        private void setArrow(ImageView view, boolean isOpened) {
            view.setRotation(isOpened ? 180 : 0);
        }

        @Nullable
        @Override
        protected List<LessonItem> initChildList(CourseBookListResponse.Units data) {
            // Child nodes are built from this unit's lessons, with this unit node passed as their
            // parent.
            return TreeItemFactory.createItems(data.getCourseLessons(), LessonItem.class, this);
        }
    }

    public static class LessonItem extends TreeNode<CourseBookListResponse.Units.CourseLesson> {


        /**
         * Toggles the lesson and lets refreshLessonSelection recompute its unit's checkbox and the
         * overall count before the tree is redrawn.
         */
        private void onSelectClick(View v) {
            ClickTracker.onClick(v);
            data.setSelected(!data.isSelected());
            refreshLessonSelection();
            getHelper().notifyDataChanged();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_arrange_lesson_title;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder) {
            String course = ResourceUtils2.getString(R.string.description_course_unit);
            // The running lesson index from setLessonIndexes is formatted with the unit string and
            // followed by a space and the lesson title.
            String title = String.format(course, data.getLessonIndex()) + " " + data.getTitle();
            holder.setText2(R.id.tv_lesson_title, title);
            ImageView checkImg = (ImageView) holder.findView(R.id.iv_lesson_selector);
            checkImg.setImageDrawable(ResourceUtils2.getDrawable(data.isSelected() ? R.drawable.ls_alone_select_p : R.drawable.ls_alone_select_n));
            checkImg.setOnClickListener(this::onSelectClick);
        }
    }
}

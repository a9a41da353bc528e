/*
 * Lets the user pick up to 20 courses and returns them to the caller as a result. onCreate reads
 * the lecture type and any earlier picks from the intent, builds the title bar buttons, and starts
 * a paged ListController that calls back into loadData and bindCell. A type menu, a keyword search
 * and the checkboxes all share state in the fields: selectedType and keyword shape each request,
 * and selectedCourses holds the picks across refreshes. Confirming puts the picks into the result
 * intent and finishes.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import ba.ListController;
import ba.PagedCellProvider;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.BatchSelectBookParams;
import com.quanevan.service.social.model.bookclass.request.CourseListArg;
import com.quanevan.service.social.model.course.CourseListResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracker.ClickTracker;

import resource.ResourceUtils2;

import util.LoginChecker;
import util.UserNameUtils;

import toast.ToastUtils;

public class BookSelectCourseActivity extends HeaderTopMenuActivity implements PagedCellProvider<SCourseArgu> {

    /**
     * Replaced in onCreate by the "type" extra before initTypeOptions reads it.
     */
    private eLectureType lectureType = eLectureType.offline;
    /**
     * Filter chosen in the type menu; when it is all, loadData asks for both lectureType and
     * smartClassroom.
     */
    private eLectureType selectedType = eLectureType.all;
    private String keyword = null;
    /**
     * Parallel to typeValues: index i in the menu shows typeLabels[i] and selects typeValues[i].
     */
    private String[] typeLabels;
    private eLectureType[] typeValues;

    /**
     * Keyed by commodity map id, so checking the same course twice keeps one entry; insertion
     * order is the order returned on confirm.
     */
    private LinkedHashMap<String, SCourseArgu> selectedCourses = new LinkedHashMap<>();
    private ListController<SCourseArgu, ListView> courseList;

    private final String exceedLimitTip = ResourceUtils2.getString(R.string.description_bc_select_course_exceed_limit);

    private ColorFiltButton filterButton;
    private ColorFiltButton confirmButton;

    /**
     * Dims and disables confirm when nothing is picked. It must run after setOnClickListener,
     * which makes a view clickable again on Android.
     */
    private void updateConfirmButton() {
        int size = selectedCourses.size();
        confirmButton.setClickable(size > 0);
        confirmButton.setAlpha(size > 0 ? 1.0f : 0.5f);
    }

    private void showTypeMenu(View v) {
        ClickTracker.onClick(v);
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        for (int i = 0; i < typeLabels.length; i++) {
            // Index 2 is the smartClassroom entry and appears only when the user config has series
            // courses. The captured position stays the array index, so hiding it does not shift
            // what items 0 and 1 select.
            if (i != 2 || AppContext.userConfig.hasSeriesCourses()) {
                final int position = i;
                builder.addItem(typeLabels[i], (View view) -> onTypeSelected(position, view));
            }
        }
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setWidth(220);
        builder.show(getActivity2(), v);
        // Highlights the current filter; an unmatched type falls back to index 0.
        builder.setSelectedIndex(indexOfType(selectedType));
    }

    // leaves out courses with these release ids
    private List<SCourseArgu> filterExcludedCourses(List<SCourseArgu> courses) {
        // A null list gives an empty list rather than null.
        List<SCourseArgu> filtered = new ArrayList<>();
        if (courses != null) {
            for (SCourseArgu course : courses) {
                if (!"86147".equals(course.releaseId)
                        && !"86100".equals(course.releaseId)
                        && !"85980".equals(course.releaseId)
                        && !"85978".equals(course.releaseId)
                        && !"85869".equals(course.releaseId)) {
                    filtered.add(course);
                }
            }
        }
        return filtered;
    }

    /**
     * Returns the first match, so if lectureType is itself all, index 0 wins; 0 is also the
     * fallback.
     */
    private int indexOfType(eLectureType type) {
        for (int i = 0; i < typeValues.length; i++) {
            if (typeValues[i] == type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Needs lectureType already read from the intent, since the middle entry is built from it.
     */
    private void initTypeOptions() {
        typeLabels = new String[]{
                ResourceUtils2.getString(R.string.button_q_bu),
                lectureType.getTypeName(),
                ResourceUtils2.getString(R.string.button_course_kck)
        };
        typeValues = new eLectureType[]{
                eLectureType.all,
                lectureType,
                eLectureType.smartClassroom
        };
    }

    private void onTypeSelected(int position, View v) {
        ClickTracker.onClick(v);
        selectedType = typeValues[position];
        // Resets the empty view for the new filter; the keyword is kept, so the refresh applies
        // both.
        courseList.setEmptyView(R.drawable.ls_default_teaching_material_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_course_today), "");
        courseList.refresh();
    }

    private void applyKeyword(String value) {
        // Empty input is ignored, leaving the keyword and button label unchanged.
        if (!TextUtils.isEmpty(value)) {
            // Relabels the button so its next click clears the keyword instead of opening the
            // dialog.
            ResourceUtils2.setText(filterButton, R.string.button_q_xiao);
            keyword = value;
            courseList.refresh();
        }
    }

    private void onKeywordButtonClick(View v) {
        ClickTracker.onClick(v);
        // Returns early whenever LoginChecker.canClick(500) is false.
        if (!LoginChecker.canClick(500)) {
            return;
        }
        // With a keyword active the button acts as a clear: label back to search, keyword dropped,
        // list reloaded.
        if (!TextUtils.isEmpty(keyword)) {
            ResourceUtils2.setText(filterButton, R.string.button_s_suo);
            keyword = null;
            courseList.refresh();
            return;
        }

        InputDialog inputDialog = new InputDialog(getActivity2(),
                ResourceUtils2.getString(R.string.button_s_suo),
                "",
                ResourceUtils2.getString(R.string.description_qsrkcmcjxss),
                (String result) -> applyKeyword(result));
        inputDialog.setCancelVisible(false);
        inputDialog.show();
    }

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        Intent intent = new Intent();
        // Copies the picks into an ArrayList so they go back in the order they were checked.
        intent.putExtra("list", new ArrayList<>(selectedCourses.values()));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onCoursesLoaded(DataCallback<SCourseArgu> callback, CourseListResponse resp, Exception e) {
        // On success hands the filtered page to the list; on any failure reports a
        // ResponseException wrapping e, which may be null.
        if (ResponseChecker2.check(
                getActivity2(),
                resp,
                e,
                ResourceUtils2.getString(R.string.description_hqkc))) {
            callback.onLoaded(filterExcludedCourses(resp.courses), null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    private static void toggleCheckbox(viewholder.CourseHolder holder, View v) {
        ClickTracker.onClick(v);
        // Flipping the box fires onCourseChecked through its listener, so a tap on the row behaves
        // like a tap on the box.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    private void onCourseChecked(viewholder.CourseHolder holder, SCourseArgu course, CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);
        if (isChecked) {
            // The 20th pick is allowed; the 21st is refused. Unchecking here fires this method
            // again with false, which removes a key that was never added and refreshes the button.
            if (selectedCourses.size() >= 20) {
                ToastUtils.show(this, exceedLimitTip);
                holder.checkBox.setChecked(false);
                return;
            }
            selectedCourses.put(course.getCommodityMapId(), course);
        } else {
            selectedCourses.remove(course.getCommodityMapId());
        }
        updateConfirmButton();
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return viewholder.CourseHolder.createView(parent);
    }

    @Override
    public void bindCell(int position, View cell, SCourseArgu course) {
        // Cells whose tag is not a CourseHolder are left unbound.
        if (cell.getTag() instanceof viewholder.CourseHolder) {
            viewholder.CourseHolder holder = (viewholder.CourseHolder) cell.getTag();
            holder.title.setText(course.title);
            final eLectureType type;
            // An offline course that belongs to a series is shown as smartClassroom. For example,
            // offline with seriesId "12" shows the smartClassroom name, while seriesId "0" or null
            // shows offline.
            if (course.lectureType == eLectureType.offline
                    && course.seriesId != null
                    && !course.seriesId.equals("0")) {
                type = eLectureType.smartClassroom;
            } else {
                type = course.lectureType;
            }
            holder.type.setText(type.getTypeName());

            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is removed before restoring the state so that a recycled cell does not
            // report a change against the course it showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The checked state comes from selectedCourses, not the cell, so picks survive
            // scrolling and refreshes.
            holder.checkBox.setChecked(selectedCourses.get(course.getCommodityMapId()) != null);
            holder.clickArea.setOnClickListener((v) -> toggleCheckbox(holder, v));
            holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> onCourseChecked(holder, course, button, isChecked));

            String username = UserNameUtils.getDisplayName(course.creatorUser);
            holder.creator.setText(TextUtils.isEmpty(username) ? "-" : username);
            holder.number.setText(course.number + ResourceUtils2.getString(R.string.description_jie));

            // Both branches load the same cover; only series courses get the overlay background,
            // and others clear it so a recycled cell does not keep it.
            if (course.openType == eCourseOpenType.seriesCourses) {
                AppContext.imageLoader.load(course.snapshotUrl, holder.cover, R.drawable.ls_course_default_bg);
                holder.cover.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
            } else {
                AppContext.imageLoader.load(course.snapshotUrl, holder.cover, R.drawable.ls_course_default_bg);
                holder.cover.setBackground(null);
            }
        }
    }

    @Override
    public Class<?> getCellClass() {
        return viewholder.CourseHolder.class;
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    @Override
    public boolean onItemClick(int position, SCourseArgu course) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_book_select_course);

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_xzkc));
        setTitleBar(titleBar);

        // Requires the "type" extra written by launch with name(); valueOf throws on a missing or
        // unknown name.
        lectureType = eLectureType.valueOf(getIntent().getStringExtra("type"));
        initTypeOptions();

        findViewTyped(R.id.ll_course_type).setOnClickListener(this::showTypeMenu);

        filterButton = titleBar.addButton(R.string.button_s_suo);
        filterButton.setOnClickListener(this::onKeywordButtonClick);

        confirmButton = titleBar.addButton(R.string.button_q_ding);
        confirmButton.setOnClickListener(this::onConfirmClick);

        BatchSelectBookParams params = (BatchSelectBookParams) getIntent().getSerializableExtra("params");
        // Earlier picks, if passed, replace the empty map so their boxes start checked and count
        // toward the limit of 20.
        if (params != null && params.getCourseMap() != null) {
            selectedCourses = params.getCourseMap();
        }
        updateConfirmButton();

        // Pages of 20; the list uses this activity as both its cell provider and its data source.
        courseList = new ListController<>(getActivity2(), this, this, (PullToRefreshAdapterViewBase) findViewTyped(R.id.list), 20);
        courseList.setDefaultEmptyView(R.drawable.ls_default_teaching_material_icon, R.string.title_category);
        courseList.refresh();
    }

    @Override
    public void loadData(int from, int count, DataCallback<SCourseArgu> callback) {
        ArrayList<String> list = new ArrayList<>();
        // For example, with lectureType offline and filter all, the request lists offline and
        // smartClassroom.
        if (selectedType == eLectureType.all) {
            list.add(lectureType.toString());
            list.add(eLectureType.smartClassroom.toString());
        } else {
            list.add(selectedType.toString());
        }
        CourseListArg arg = new CourseListArg();
        // The end index is inclusive: from 0 and count 20 ask for items 0 to 19.
        arg.setCourseListArgu(new CourseListArg.CourseListArguBean(list, from, from + count - 1, true, keyword));
        ServiceApi.courseService.getCourseList(arg, (CourseListResponse resp, Exception e) -> onCoursesLoaded(callback, resp, e));
    }

    public static void launch(ActivityLauncher launcher,
                              eLectureType type,
                              BatchSelectBookParams params,
                              ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), BookSelectCourseActivity.class);
        // Passes the enum name so onCreate can rebuild it with valueOf.
        intent.putExtra("type", type.name());
        intent.putExtra("params", params);
        launcher.startForResult(intent, callback);
    }
}

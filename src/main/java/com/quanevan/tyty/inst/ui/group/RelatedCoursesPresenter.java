package com.quanevan.tyty.inst.ui.group;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.CourseListResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.RelatedCoursesViewHolder;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import tracking.ClickTracker;

/**
 * The courses related to a group: each one listed with an unbind button, and the search button
 * picks more from the institution's courses. The selection starts as the group's own courses.
 */
public class RelatedCoursesPresenter {

    private final BaseActivity activity;
    private final ColorFiltButton searchButton;
    private final SGroupInfo groupInfo;
    private final ArrayList<SCourseArgu> selectedCourses = new ArrayList<>();
    private LinearLayout listView;
    private boolean changed;

    public RelatedCoursesPresenter(BaseActivity activity, ColorFiltButton searchButton, SGroupInfo groupInfo, boolean canEdit) {
        this.activity = activity;
        this.searchButton = searchButton;
        this.groupInfo = groupInfo;
        if (groupInfo != null && groupInfo.getCourses() != null) {
            selectedCourses.addAll(groupInfo.getCourses());
        }
    }

    public void attach(ViewGroup container) {
        ScrollView scrollView = new ScrollView(activity);
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        container.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        searchButton.setOnClickListener(this::onSearchClick);
        showCourses();
    }

    public boolean hasChanged() {
        return changed;
    }

    public ArrayList<SCourseArgu> getSelectedCourses() {
        return selectedCourses;
    }

    private void showCourses() {
        listView.removeAllViews();
        for (SCourseArgu course : selectedCourses) {
            RelatedCoursesViewHolder holder = new RelatedCoursesViewHolder(listView, 0);
            holder.nameView.setText(course.title);
            holder.unbindingView.setOnClickListener(v -> onUnbindClick(v, course));
            listView.addView(holder.itemView);
        }
    }

    private void onUnbindClick(View view, SCourseArgu course) {
        ClickTracker.onClick(view);
        selectedCourses.remove(course);
        changed = true;
        showCourses();
    }

    private void onSearchClick(View view) {
        ClickTracker.onClick(view);
        activity.showProgressOnUi();
        ServiceApi.courseService.getCourses(eLectureType.all, 0, 999, "", true, this::onCoursesLoaded);
    }

    /**
     * Offers the institution's courses that are not selected yet; the checked ones are added.
     */
    private void onCoursesLoaded(CourseListResponse response, Exception e) {
        activity.dismissLoading();
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_hqkc)) || response.courses == null) {
            return;
        }
        List<SCourseArgu> candidates = new ArrayList<>();
        for (SCourseArgu course : response.courses) {
            if (!isSelected(course)) {
                candidates.add(course);
            }
        }
        String[] titles = new String[candidates.size()];
        boolean[] checked = new boolean[candidates.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = candidates.get(i).title;
        }
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtils2.getString(R.string.title_glkc))
                .setMultiChoiceItems(titles, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            selectedCourses.add(candidates.get(i));
                            changed = true;
                        }
                    }
                    showCourses();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private boolean isSelected(SCourseArgu course) {
        for (SCourseArgu selected : selectedCourses) {
            if (selected.id != null && selected.id.equals(course.id)) {
                return true;
            }
        }
        return false;
    }
}

package com.quanevan.tyty.inst.ui.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.CourseListResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import adapter.AdapterDataSource;
import listener.ItemClickListener;
import resources.ResourceUtils2;

/**
 * The institution's courses of one lecture type (every type when none is given), a page at a
 * time, searched by title from the search button. A tapped course goes to the listener. The
 * class and whether its type may be chosen are taken but do not narrow the list.
 */
public class CourseSelector implements ListDataSource<SCourseArgu>, AdapterDataSource<SCourseArgu, CourseSelector.CourseHolder> {
    private static final int PAGE_SIZE = 20;

    protected final BaseActivity activity;
    private final eLectureType lectureType;
    private final ItemClickListener<SCourseArgu> listener;
    private String searchKey = "";
    private RecyclerViewBinder<SCourseArgu, CourseHolder> binder;

    public CourseSelector(BaseActivity activity, ColorFiltButton searchButton, SGroupInfo groupInfo, eLectureType lectureType, boolean canSelectLectureType, ItemClickListener<SCourseArgu> listener) {
        this.activity = activity;
        this.lectureType = lectureType;
        this.listener = listener;
        searchButton.setOnClickListener(this::onSearchClick);
    }

    public void attachTo(ViewGroup container) {
        RecyclerView listView = new RecyclerView(activity);
        container.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binder = new RecyclerViewBinder<>(activity, listView, null, 0, 1);
        binder.setRequester(this, this, PAGE_SIZE);
        binder.reload();
    }

    /** Loads the list again from its first page, under the search in force. */
    public void reload() {
        if (binder != null) {
            binder.release();
        }
    }

    private void onSearchClick(View view) {
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_search_course_for_schedule), searchKey,
                ResourceUtils2.getString(R.string.hint_search_course_for_schedule), this::search).show();
    }

    private void search(String key) {
        searchKey = key == null ? "" : key.trim();
        binder.release();
    }

    @Override
    public void loadData(int start, int count, DataCallback<SCourseArgu> callback) {
        ServiceApi.courseService.getCourses(lectureType, start, count, searchKey, false, (response, e) -> onCoursesLoaded(callback, response, e));
    }

    private void onCoursesLoaded(DataCallback<SCourseArgu> callback, CourseListResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(activity, response, e)) {
            callback.onLoaded(response.courses, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    @Override
    public CourseHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(parent);
    }

    @Override
    public void bindItem(CourseHolder holder, int position, SCourseArgu course) {
        holder.titleView.setText(course.title);
        holder.typeView.setText(course.lectureType == null ? "" : course.lectureType.getTypeName());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, course));
    }

    static class CourseHolder extends ViewHolderBase {
        final TextView titleView;
        final TextView typeView;

        CourseHolder(ViewGroup parent) {
            super(R.layout.item_course_select_for_schedule, parent);
            titleView = findView(R.id.tv_course_select_item_title);
            typeView = findView(R.id.tv_course_select_item_type);
        }
    }
}

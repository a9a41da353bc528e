package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ba.ListController;
import ba.PagedDataSource;
import listener.LessonSelectListener;
import resources.ResourceUtils2;
import subview.ListItem;
import toast.ToastUtils;

/**
 * One unit of a course on the lesson picker: its lessons in a grid. With a multi-select listener a
 * tap toggles the lesson and the confirm button hands the picks back; otherwise a tap that the
 * listener accepts picks the lesson and closes the picker with it.
 */
public class UnitLessonPage extends ListItem implements ListDataSource<CourseBookListResponse.Units.CourseLesson>,
        PagedDataSource<CourseBookListResponse.Units.CourseLesson> {

    protected CourseBookListResponse.Units unit;
    protected LessonSelectListener listener;
    protected final String snapshotUrl;
    private final Set<String> pickedIds = new HashSet<>();
    private ListController<CourseBookListResponse.Units.CourseLesson, GridView> listController;
    private TextView titleView;

    public UnitLessonPage(Activity activity, CourseBookListResponse.Units unit, LessonSelectListener listener, CourseBookListResponse course) {
        this(activity, unit, listener, course != null ? course.getSnapshotUrl() : null);
    }

    protected UnitLessonPage(Activity activity, CourseBookListResponse.Units unit, LessonSelectListener listener, String snapshotUrl) {
        super(activity);
        this.unit = unit;
        this.listener = listener;
        this.snapshotUrl = snapshotUrl;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        titleView = new TextView(activity);
        titleView.setText(unit != null ? unit.getTitle() : "");
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (listener != null && listener.supportsMultiSelect()) {
            TextView confirm = new TextView(activity);
            confirm.setText(ResourceUtils2.getString(R.string.button_q_ding));
            confirm.setPadding(24, 16, 24, 16);
            confirm.setOnClickListener(v -> confirmPicks());
            header.addView(confirm);
        }
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Not paged: the unit holds all its lessons.
        listController = new ListController<>(activity, this, grid, 0);
        listController.setOnItemClickListener((position, lesson) -> {
            onLessonClick(position, lesson);
            return false;
        });
        listController.refresh();
        return root;
    }

    /** Loads the unit's lessons again. */
    public void refresh() {
        if (listController != null) {
            listController.refresh();
        }
    }

    /** Shows the lessons of the unit as it came back from a reload. */
    public void updateUnits(CourseBookListResponse.Units unit) {
        this.unit = unit;
        if (titleView != null) {
            titleView.setText(unit.getTitle());
        }
        refresh();
    }

    private void onLessonClick(int position, CourseBookListResponse.Units.CourseLesson lesson) {
        if (listener == null) {
            return;
        }
        if (listener.supportsMultiSelect()) {
            listener.toggleLesson(lesson, position);
            if (!pickedIds.remove(lesson.getId())) {
                pickedIds.add(lesson.getId());
            }
            listController.notifyDataChanged();
        } else {
            listener.confirmLesson(lesson, position, accepted -> {
                if (accepted) {
                    listener.selectLesson(lesson, position, picked -> {
                        if (picked) {
                            finishWithResult();
                        }
                    });
                }
            });
        }
    }

    private void confirmPicks() {
        if (pickedIds.isEmpty() && !listener.allowsEmptySelection()) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        listener.putResultIntent(data);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void loadData(int start, int count, DataCallback<CourseBookListResponse.Units.CourseLesson> callback) {
        List<CourseBookListResponse.Units.CourseLesson> lessons = new ArrayList<>();
        if (start == 0 && unit != null && unit.getCourseLessons() != null) {
            lessons.addAll(unit.getCourseLessons());
        }
        callback.onLoaded(lessons, null);
    }

    @Override
    public View createCellView(ViewGroup parent) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setPadding(12, 12, 12, 12);
        ImageView photo = new ImageView(parent.getContext());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        TextView title = new TextView(parent.getContext());
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(2);
        cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void bindCell(int position, View cellView, CourseBookListResponse.Units.CourseLesson lesson) {
        LinearLayout cell = (LinearLayout) cellView;
        // A lesson without its own snapshot shows the course's.
        String photoUrl = !TextUtils.isEmpty(lesson.getSnapshotUrl()) ? lesson.getSnapshotUrl() : snapshotUrl;
        AppContext.imageLoader.display(photoUrl, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(lesson.getTitle());
        cell.setSelected(pickedIds.contains(lesson.getId()));
        cell.setAlpha(pickedIds.contains(lesson.getId()) ? 0.5f : 1f);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Class<?> getCellClass() {
        return LinearLayout.class;
    }

    @Override
    public void destroy() {
        if (listController != null) {
            listController.release();
        }
        super.destroy();
    }
}

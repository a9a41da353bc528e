package com.quanevan.tyty.inst.ui.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.BindCourseBean;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import resources.ResourceUtils;
import tracker.ClickTracker;

/**
 * The courses a course card is bound to: each with its lecture type tag and title, and, while the
 * card may still be edited, a delete button that hands the course to the listener.
 */
public class CourseCardItemCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CourseClickListener {
        void onDelete(BindCourseBean bean, int index);
    }

    private final BaseActivity activity;
    private final boolean editable;
    private final List<BindCourseBean> courses;
    private final CourseClickListener listener;

    public CourseCardItemCourseAdapter(BaseActivity activity, boolean editable, List<BindCourseBean> courses, CourseClickListener listener) {
        this.activity = activity;
        this.editable = editable;
        this.courses = courses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_course_bind, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BindCourseBean course = courses.get(position);
        RTextView typeView = holder.itemView.findViewById(R.id.tv_lecture_type);
        // Series courses show the series tag; others their lecture type, offline ones in the theme
        // colour.
        if (course.getLectureType() == null) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            if (eCourseOpenType.seriesCourses.equals(course.getOpenType())) {
                typeView.setText(ResourceUtils.getString(R.string.title_series_zhkt));
                typeView.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_smart_course));
            } else {
                typeView.setText(course.getLectureType().getTypeName());
                typeView.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(eLectureType.offline.equals(course.getLectureType()) ? R.color.ls_color_theme_80 : R.color.ls_color_yellow_new));
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(course.getTitle());
        View deleteView = holder.itemView.findViewById(R.id.iv_delete);
        deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(v -> onDeleteClick(v, course, holder.getAdapterPosition()));
    }

    private void onDeleteClick(View view, BindCourseBean course, int position) {
        ClickTracker.onClick(view);
        listener.onDelete(course, position);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}

/*
 * Shows a list of SCourseArgu courses, one row each, with an outlined lecture-type badge and the
 * course title; it only displays and handles no taps.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import xp.ResourceUtils2;

public class BCTimeManagerChildCourseAdapter extends RecyclerView.Adapter<BCTimeManagerChildCourseAdapter.CourseViewHolder2> {

    private Context context;
    private List<SCourseArgu> courses;

    public BCTimeManagerChildCourseAdapter(Context context, List<SCourseArgu> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        // courses must be non-null.
        return courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder2 holder, int position) {
        SCourseArgu course = courses.get(position);
        // A course with no lecture type drops the badge with GONE. Otherwise the border and text
        // share one color: theme for offline lectures and yellow for all others.
        if (course.lectureType == null) {
            holder.getLectureTypeText().setVisibility(View.GONE);
        } else {
            holder.getLectureTypeText().setVisibility(View.VISIBLE);
            if (course.lectureType.isOffline()) {
                holder.getLectureTypeText().getHelper().setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme));
                holder.getLectureTypeText().setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            } else {
                holder.getLectureTypeText().getHelper().setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
                holder.getLectureTypeText().setTextColor(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
            }
            holder.getLectureTypeText().setText(course.lectureType.getTypeName());
        }
        // A null title is set as an empty string, so a recycled row does not keep the previous
        // course's name.
        if (course.title != null) {
            holder.getCourseText().setText(course.title);
        } else {
            holder.getCourseText().setText("");
        }
    }

    @NonNull
    @Override
    public CourseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder2(LayoutInflater.from(context).inflate(R.layout.bc_item_time_manager_child_course, parent, false));
    }

    /**
     * Looks up the badge and title views once for each row inflated from
     * bc_item_time_manager_child_course.
     */
    class CourseViewHolder2 extends RecyclerView.ViewHolder {

        private RTextView lectureTypeText;
        private TextView courseText;

        public CourseViewHolder2(@NonNull View itemView) {
            super(itemView);
            lectureTypeText = itemView.findViewById(R.id.tv_lecture_type);
            courseText = itemView.findViewById(R.id.tv_course);
        }

        public RTextView getLectureTypeText() {
            return lectureTypeText;
        }

        public TextView getCourseText() {
            return courseText;
        }
    }
}

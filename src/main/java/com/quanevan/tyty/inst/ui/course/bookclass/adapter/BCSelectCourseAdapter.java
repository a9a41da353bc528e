/*
 * Shows a single-choice list of courses. The choice is stored as a row index in selectedPosition.
 * Tapping a row moves that index and triggers a full rebind, so the previously selected row
 * returns to its type-coloured style and the new one turns theme-coloured with white text.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.annotation.SuppressLint;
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
import com.zhy.autolayout.custom.RAutoLinearLayout;

import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

public class BCSelectCourseAdapter extends RecyclerView.Adapter<BCSelectCourseAdapter.CourseViewHolder2> {

    private Context context;
    private List<SCourseArgu> courses;
    /**
     * Being an int field, it starts at 0, so the first course is drawn as selected before any tap.
     */
    private int selectedPosition;

    /**
     * notifyDataSetChanged rebinds every row. That is needed because the old selected row must be
     * restyled, and its position is not kept anywhere else.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onCourseClick(int position, SCourseArgu course, View v) {
        ClickTracker.onClick(v);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.bc_item_select_course, parent, false);
        return new CourseViewHolder2(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder2 holder, int position) {
        SCourseArgu course = courses.get(position);
        // The selected row uses a theme background with a white tag border and white text.
        // Unselected rows use a light-blue background, a tag coloured by lecture type, and grey
        // title text.
        if (selectedPosition == position) {
            holder.itemLayout.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme));
            holder.typeView.getHelper().setBorderColorNormal(ResourceUtils2.getColor(R.color.white));
            holder.typeView.setTextColor(ResourceUtils2.getColor(R.color.white));
            holder.contentView.setTextColor(ResourceUtils2.getColor(R.color.white));
        } else {
            holder.itemLayout.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_bc_blue_light));
            if (course.lectureType.isOffline()) {
                holder.typeView.getHelper().setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme));
                holder.typeView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            } else {
                holder.typeView.getHelper().setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
                holder.typeView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
            }
            holder.contentView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
        }
        holder.typeView.setText(course.lectureType.getTypeName());
        holder.contentView.setText(course.title);
        // The position is captured at bind time. Because every selection rebinds all rows, the
        // captured values stay current as long as the list itself is unchanged.
        holder.itemView.setOnClickListener(v -> onCourseClick(position, course, v));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return courses == null ? 0 : courses.size();
    }

    class CourseViewHolder2 extends RecyclerView.ViewHolder {
        private RAutoLinearLayout itemLayout;

        private RTextView typeView;

        private TextView contentView;

        public CourseViewHolder2(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            typeView = itemView.findViewById(R.id.tv_lecture_type);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}

package com.quanevan.tyty.inst.ui.course.courselist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.R;
import com.quanevan.service.social.model.course.BindCourseBean;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import resources.ResourceUtils2;

/**
 * Lists the courses bound to a time card, each with a lecture-type badge and a title.
 */
public class CourseTimeCardBindCourseAdapter extends RecyclerView.Adapter<CourseTimeCardBindCourseAdapter.BindCourseViewHolder> {

    private Context context;
    private List<BindCourseBean> beans;

    public CourseTimeCardBindCourseAdapter(Context context, List<BindCourseBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(@NonNull BindCourseViewHolder holder, int position) {
        BindCourseBean bean = beans.get(position);
        // With no lecture type the badge is INVISIBLE rather than GONE, so it keeps its space and
        // titles stay aligned across rows.
        if (bean.getLectureType() != null) {
            holder.getLectureTypeView().setVisibility(View.VISIBLE);
            // A series course shows the series label and colour instead of its own lecture type
            // name.
            if(eCourseOpenType.seriesCourses.equals(bean.getOpenType())){
                // This string comes from the service module's R, while the colours and the layout
                // come from the inst module's R.
                holder.getLectureTypeView().setText(ResourceUtils2.getString(R.string.title_series_zhkt));
                holder.getLectureTypeView().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(com.quanevan.tyty.inst.R.color.ls_color_smart_course));
            }else {
                holder.getLectureTypeView().setText(bean.getLectureType().getTypeName());
                // Offline lectures get the theme colour; every other lecture type gets yellow.
                if (eLectureType.offline.equals(bean.getLectureType())) {
                    holder.getLectureTypeView().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(com.quanevan.tyty.inst.R.color.ls_color_theme_80));
                } else {
                    holder.getLectureTypeView().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(com.quanevan.tyty.inst.R.color.ls_color_yellow_new));
                }
            }
            // The text is white for every badge variant.
            holder.getLectureTypeView().setTextColor(ResourceUtils2.getColor(com.quanevan.tyty.inst.R.color.white));
        } else {
            holder.getLectureTypeView().setVisibility(View.INVISIBLE);
        }
        holder.getNameView().setText(bean.getTitle());

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @NonNull
    @Override
    public BindCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindCourseViewHolder(LayoutInflater.from(context).inflate(com.quanevan.tyty.inst.R.layout.dialog_period_optimize_course_range, parent, false));
    }

    class BindCourseViewHolder extends RecyclerView.ViewHolder {
        private RTextView lectureTypeView;
        private TextView nameView;

        public BindCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            lectureTypeView = itemView.findViewById(com.quanevan.tyty.inst.R.id.tv_lecture_type);
            nameView = itemView.findViewById(com.quanevan.tyty.inst.R.id.tv_name);
        }

        public RTextView getLectureTypeView() {
            return lectureTypeView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}

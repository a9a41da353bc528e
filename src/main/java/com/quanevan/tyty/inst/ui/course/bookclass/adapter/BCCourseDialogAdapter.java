/*
 * Shows a list of SCourseArgu courses as RecyclerView rows, each with a cover image, an overlay
 * image, the course title carrying one lecture-type tag, and a divider line. onCreateViewHolder
 * inflates bc_item_course, and the holder looks up its four views once. onBindViewHolder then
 * fills those views from the course at that position. The adapter keeps the caller's list by
 * reference, so getItemCount and binding read whatever the list holds at the time they run.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TagTextView;
import com.ruffian.library.widget.RImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import resource.ResourceUtils2;

public class BCCourseDialogAdapter extends RecyclerView.Adapter<BCCourseDialogAdapter.CourseViewHolder2> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Assigned directly from the constructor argument rather than copied, so later changes the
     * caller makes to this list show up after the adapter is notified.
     */
    private List<SCourseArgu> courses;

    public BCCourseDialogAdapter(Context context, List<SCourseArgu> list) {
        this.context = context;
        this.courses = list;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder2 holder, int position) {
        SCourseArgu course = courses.get(position);
        // Series courses pass img_opw_book_error to the loader and put the phone-frame drawable on
        // coverV2. Other types pass the default background and clear coverV2 with resource 0, so a
        // recycled row that last showed a series course does not keep its overlay.
        if (course.getOpenType() == eCourseOpenType.seriesCourses) {
            AppContext.imageLoader.displayImage(course.snapshotUrl, CourseViewHolder2.getCover(holder), R.drawable.img_opw_book_error);
            CourseViewHolder2.getCoverV2(holder).setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
        } else {
            AppContext.imageLoader.displayImage(course.snapshotUrl, CourseViewHolder2.getCover(holder), R.drawable.ls_course_default_bg);
            CourseViewHolder2.getCoverV2(holder).setImageResource(0);
        }
        // The tag list and the colour list are matched by index, so each holds exactly one entry:
        // the lecture type name, coloured with the theme colour for offline types and yellow for
        // all others.
        List<String> tags = Collections.singletonList(course.lectureType.getTypeName());
        List<Integer> tagsColor = new ArrayList<>();
        if (course.lectureType.isOffline()) {
            tagsColor.add(R.color.ls_color_theme_80);
        } else {
            tagsColor.add(R.color.ls_color_yellow_new);
        }
        CourseViewHolder2.getCourseName(holder).setContentAndTag(course.title, tags, tagsColor);
        // The last row hides its divider and every other row shows it again, because a recycled
        // holder may last have been bound at the last position. With 3 courses, position 2 hides
        // the divider while positions 0 and 1 show it.
        if (position == getItemCount() - 1) {
            CourseViewHolder2.getDivider(holder).setVisibility(View.GONE);
        } else {
            CourseViewHolder2.getDivider(holder).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @NonNull
    @Override
    public CourseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder2(LayoutInflater.from(context).inflate(R.layout.bc_item_course, parent, false));
    }

    /**
     * Caches the row's views so that binding does no view lookups; the static getters give the
     * adapter access to the private fields.
     */
    class CourseViewHolder2 extends RecyclerView.ViewHolder {

        private RImageView cover;
        private RImageView coverV2;
        private TagTextView courseName;
        private View divider;

        public CourseViewHolder2(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            coverV2 = itemView.findViewById(R.id.iv_cover_v2);
            courseName = itemView.findViewById(R.id.tv_course_name);
            divider = itemView.findViewById(R.id.view_line);
        }

        static RImageView getCover(CourseViewHolder2 holder) {
            return holder.cover;
        }

        static RImageView getCoverV2(CourseViewHolder2 holder) {
            return holder.coverV2;
        }

        static TagTextView getCourseName(CourseViewHolder2 holder) {
            return holder.courseName;
        }

        static View getDivider(CourseViewHolder2 holder) {
            return holder.divider;
        }
    }
}

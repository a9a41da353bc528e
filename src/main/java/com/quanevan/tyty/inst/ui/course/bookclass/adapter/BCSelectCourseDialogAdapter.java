/*
 * Builds course-picker rows, each with a checkbox, a cover image, a title with one lecture-type
 * tag, and a divider. A row is checked only when both its id and lecture type match the course
 * passed to the constructor. A tap on the row, or a touch release on the checkbox, reports that
 * course to the listener. selectedCourse is assigned only in the constructor, so the checkmarks
 * change only when the owner supplies a new adapter.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TagTextView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

public class BCSelectCourseDialogAdapter extends RecyclerView.Adapter<BCSelectCourseDialogAdapter.DialogCourseViewHolder> {

    private Context context;
    private SCourseArgu selectedCourse;
    private List<SCourseArgu> courses;
    private OnCourseSelectListener listener;

    public BCSelectCourseDialogAdapter(Context context, SCourseArgu selectedCourse, List<SCourseArgu> courses,
                                       OnCourseSelectListener listener) {
        this.context = context;
        this.selectedCourse = selectedCourse;
        this.courses = courses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DialogCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.bc_item_proxy_select_course, parent, false);
        return new DialogCourseViewHolder(convertView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull DialogCourseViewHolder holder, int position) {
        SCourseArgu course = courses.get(position);
        // The lecture type is compared as well as the id, so one course id offered under two types
        // appears as two separate choices. selectedCourse.id must be non-null, because equals is
        // called on it.
        if (selectedCourse != null && selectedCourse.id.equals(course.id) && selectedCourse.lectureType.equals(course.lectureType)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The touch handler returns true for every event, so the checkbox never toggles itself.
        // Its checked state comes only from this bind.
        holder.checkBox.setOnTouchListener((v, event) -> onCourseTouch(course, v, event));
        // Series courses load with their own error placeholder and get an overlay drawable on the
        // second image. Other courses use the default placeholder and clear the overlay with
        // resource 0, so a recycled holder does not keep a series overlay.
        if (course.getOpenType() == eCourseOpenType.seriesCourses) {
            AppContext.imageLoader.load(course.snapshotUrl, holder.coverView, R.drawable.img_opw_book_error);
            holder.coverViewV2.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
        } else {
            AppContext.imageLoader.load(course.snapshotUrl, holder.coverView, R.drawable.ls_course_default_bg);
            holder.coverViewV2.setImageResource(0);
        }
        // TagTextView receives the tag texts and colour resource ids as parallel lists. Here each
        // list holds exactly one entry.
        List<String> contentList = Collections.<String>singletonList(course.lectureType.getTypeName());
        List<Integer> colorList = new ArrayList<>();
        if (course.lectureType.isOffline()) {
            colorList.add(R.color.ls_color_theme_80);
        } else {
            colorList.add(R.color.ls_color_yellow_new);
        }
        holder.nameView.setContentAndTag(course.title, contentList, colorList);
        holder.itemView.setOnClickListener(v -> onCourseItemClick(course, v));
        // Only the last row has no divider. The count comes from getItemCount, the same list size
        // used everywhere else.
        if (position == getItemCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Only ACTION_UP reports a selection, so a single tap fires once rather than on down, move and
     * up. Unlike the row click, this path does not call ClickTracker.
     */
    private boolean onCourseTouch(SCourseArgu course, View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction() && listener != null) {
            listener.onCourseSelected(course);
        }
        return true;
    }

    /**
     * The row-tap path tracks the tap and reports the same course as a checkbox release would.
     */
    private void onCourseItemClick(SCourseArgu course, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onCourseSelected(course);
        }
    }

    public interface OnCourseSelectListener {
        void onCourseSelected(SCourseArgu course);
    }

    class DialogCourseViewHolder extends RecyclerView.ViewHolder {
        private RCheckBox checkBox;

        private RImageView coverView;

        private RImageView coverViewV2;

        private TagTextView nameView;

        private View lineView;

        public DialogCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_select);
            coverView = itemView.findViewById(R.id.iv_cover);
            coverViewV2 = itemView.findViewById(R.id.iv_cover_v2);
            nameView = itemView.findViewById(R.id.tv_course_name);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}

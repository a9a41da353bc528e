/*
 * Shows a list of lectures as main-page course cards, each with a class name, title, time range,
 * lecture type and a state and open button. onBindViewHolder fills the texts from an SLecture and
 * lets ButtonContainer set the state and open texts. It then styles the card with one of two
 * schemes, chosen by whether ButtonContainer reports the lecture as going. Reserved lectures get a
 * tag icon: the in-progress scheme shows tagImage and the waiting scheme shows blueTagImage, and
 * each scheme hides the other icon. Click handling for the card and its open button is also
 * delegated to ButtonContainer.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoConstraintLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import ta.ButtonContainer;

import resource.ResourceUtils2;

import uiutils.UserNameUtils;

public class MainPageCourseAdapter extends RecyclerView.Adapter<MainPageCourseAdapter.CourseViewHolder2> {

    private BaseActivity activity;
    /**
     * The list is held by reference, so getItemCount and binding read the caller's list directly,
     * and changes to it need a RecyclerView notify call to show.
     */
    private List<SLecture> lectures;

    public MainPageCourseAdapter(BaseActivity activity, List<SLecture> lectures) {
        this.activity = activity;
        this.lectures = lectures;
    }

    @NonNull
    @Override
    public CourseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the item view itself.
        return new CourseViewHolder2(LayoutInflater.from(activity).inflate(R.layout.item_main_page_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder2 holder, int position) {
        SLecture sLecture = lectures.get(position);

        // For a reservation, the class name shows the first reserved student. With no students,
        // classNameText is cleared, so a reused holder does not keep its earlier text.
        if (sLecture.isReservationForTimeTable()) {
            // 预约课程
            if (sLecture.getReservationStudents() != null && !sLecture.getReservationStudents().isEmpty()) {
                holder.classNameText.setText(UserNameUtils.getDisplayName(sLecture.getReservationStudents().get(0)));
            } else {
                holder.classNameText.setText("");
            }
        } else {
            holder.classNameText.setText(sLecture.groupName);
        }
        holder.courseTypeText.setText(sLecture.title);
        holder.courseNameText.setText(sLecture.title);
        // LectureApi turns startTime and endTime into the displayed time range.
        holder.timeText.setText(LectureApi.formatTimeRange(sLecture.startTime, sLecture.endTime));
        holder.courseTypeText.setText(IntentUtils.getLectureTypeName(sLecture.lectureType));

        ButtonContainer.updateLectureState(false, sLecture, holder.openText, holder.stateText);

        // Each bind sets the colors, backgrounds, progress image and both tags in full, so a
        // recycled holder does not keep the other scheme's look.
        if (ButtonContainer.isLectureGoing(sLecture)) {
            holder.bindInProgress(sLecture);
        } else {
            holder.bindWaiting(sLecture);
        }

        // Runs after updateLectureState, so for a lecture with leave status the leave text
        // replaces whatever state text was set there.
        if (sLecture.lectureUserStatus == eLectureStatus.leave) {
            holder.stateText.setText(ResourceUtils2.getString(R.string.description_already_leave));
        }
        // Click handlers are bound on each bind with the current lecture and activity.
        ButtonContainer.bindItemClick(holder.parentLayout, sLecture, activity);
        ButtonContainer.bindOpenButton(holder.openText, sLecture, activity);
    }

    @Override
    public int getItemCount() {
        return lectures.size();
    }

    /**
     * Inner, not static, so it can use the adapter's activity for Glide.
     */
    class CourseViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView progressImage;
        private TextView courseTypeText;
        private TextView courseNameText;
        private TextView classNameText;
        private TextView stateText;
        private ColorFilterTextView openText;
        private TextView timeText;
        private AutoConstraintLayout parentLayout;
        private AutoCardView typeCard;
        private ImageView tagImage;
        private ImageView blueTagImage;

        public CourseViewHolder2(@NonNull View itemView) {
            super(itemView);
            progressImage = itemView.findViewById(R.id.iv_progress);
            courseTypeText = itemView.findViewById(R.id.tv_course_type);
            courseNameText = itemView.findViewById(R.id.tv_course_name);
            classNameText = itemView.findViewById(R.id.tv_class_name);
            stateText = itemView.findViewById(R.id.tv_state);
            openText = itemView.findViewById(R.id.cftv_open);
            timeText = itemView.findViewById(R.id.tv_time);
            parentLayout = itemView.findViewById(R.id.acl_parent);
            typeCard = itemView.findViewById(R.id.ac_type);
            tagImage = itemView.findViewById(R.id.iv_tag);
            blueTagImage = itemView.findViewById(R.id.iv_tag_blue);
        }

        /**
         * tagImage is visible only for reservation lectures; the in-progress scheme uses it.
         */
        private void updateTag(SLecture sLecture) {
            if (sLecture.isReservationForTimeTable()) {
                tagImage.setVisibility(View.VISIBLE);
            } else {
                tagImage.setVisibility(View.GONE);
            }
        }

        /**
         * blueTagImage is visible only for reservation lectures; the waiting scheme uses it.
         */
        private void updateBlueTag(SLecture sLecture) {
            if (sLecture.isReservationForTimeTable()) {
                blueTagImage.setVisibility(View.VISIBLE);
            } else {
                blueTagImage.setVisibility(View.GONE);
            }
        }

        /**
         * In-progress scheme: shows the progress image loaded through Glide, the red-tag rule,
         * mostly white text, the today-course background and a white type card.
         */
        public void bindInProgress(SLecture sLecture) {
            progressImage.setVisibility(View.VISIBLE);
            blueTagImage.setVisibility(View.GONE);
            updateTag(sLecture);
            Glide.with(activity).load(R.drawable.ls_main_page_today_course_progress).into(progressImage);
            ResourceUtils2.setTextColor(courseTypeText, R.color.ls_main_page_course_start);
            ResourceUtils2.setTextColor(openText, R.color.ls_main_page_course_start);
            ResourceUtils2.setTextColor(timeText, R.color.ls_color_white);
            ResourceUtils2.setTextColor(courseNameText, R.color.ls_color_white);
            ResourceUtils2.setTextColor(classNameText, R.color.ls_color_8_alpha_white);
            ResourceUtils2.setTextColor(stateText, R.color.ls_color_white);
            ResourceUtils2.setBackground(parentLayout, R.drawable.ls_main_page_today_course_item_bg);
            ResourceUtils2.setBackground(openText, R.drawable.bg_main_page_course_start);
            typeCard.setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white));
        }

        /**
         * Waiting scheme: hides the progress image and the in-progress tag and uses blue and
         * main-color text, a white rounded background and the wait color on the type card.
         */
        public void bindWaiting(SLecture sLecture) {
            progressImage.setVisibility(View.GONE);
            updateBlueTag(sLecture);
            tagImage.setVisibility(View.GONE);
            ResourceUtils2.setTextColor(courseTypeText, R.color.ls_color_theme_blue);
            ResourceUtils2.setTextColor(openText, R.color.ls_color_theme_blue);
            ResourceUtils2.setTextColor(timeText, R.color.ls_new_color_main);
            ResourceUtils2.setTextColor(courseNameText, R.color.ls_new_color_main);
            ResourceUtils2.setTextColor(classNameText, R.color.ls_new_color_assist);
            ResourceUtils2.setTextColor(stateText, R.color.ls_new_color_assist);
            ResourceUtils2.setBackground(parentLayout, R.drawable.list_item_r20_white);
            ResourceUtils2.setBackground(openText, R.drawable.bg_main_page_course_wait);
            typeCard.setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_main_page_course_wait));
        }
    }
}

/*
 * Lists rest periods for a batch schedule, one row per ReserveCourseTime showing its start-to-end
 * range, under a footer for adding and clearing. addRestFooter keeps the footer's views in fields
 * and must be called before updateRestAddState. That method compares the data size with a limit to
 * give the footer its enabled or disabled look.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resources.ResourceUtils2;
import schedule.CourseTimeFormat;

public class BookRestTimeAdapter extends BaseQuickAdapter<ReserveCourseTime, BaseViewHolder> {

    public TextView addTextView, clearTextView;
    private ImageView addTimeButton;

    private final int disabledAddColor = ResourceUtils2.getColor(R.color.ls_color_light);
    private final int enabledAddColor = ResourceUtils2.getColor(R.color.ls_color_theme);

    /**
     * A caller-supplied layout must contain tv_item_data and tv_time_item_del, since convert binds
     * both.
     */
    public BookRestTimeAdapter(int layoutResId, @Nullable List<ReserveCourseTime> data) {
        super(layoutResId, data);
    }
    public BookRestTimeAdapter(@Nullable List<ReserveCourseTime> data) {
        super(R.layout.item_book_batch_schedule_time, data);
    }

    /**
     * Returns the index that addFooterView gives back. The add, icon and clear fields stay null
     * until this runs.
     */
    public int addRestFooter(View footer, String name) {
        addTextView = footer.findViewById(R.id.tv_add);
        addTextView.setText(name);
        addTimeButton = footer.findViewById(R.id.add_time_btn);
        clearTextView = footer.findViewById(R.id.tv_clear);
        return super.addFooterView(footer);
    }

    // Greys out the add footer once the item count reaches the limit
    public void updateRestAddState(int maxCount) {
        // With a limit of 2, two rows grey the add label and one row keeps it in the theme color.
        // An empty list also hides the clear label.
        if (getData().size() >= maxCount) {
            addTextView.setTextColor(disabledAddColor);
            ResourceUtils2.setImage(addTimeButton, R.drawable.ls_cannot_add_course_price);
        } else {
            addTextView.setTextColor(enabledAddColor);
            ResourceUtils2.setImage(addTimeButton, R.drawable.icon_lesson_count_add);
        }
        clearTextView.setVisibility(getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveCourseTime item) {
        String rest0 = item.getRestStartTime();
        String rest1 = item.getRestEndTime();
        // The raw start and end strings go to CourseTimeFormat unchanged, and its result is the
        // row's only text.
        String time = CourseTimeFormat.formatTimeRange(rest0, rest1);
        helper.setText(R.id.tv_item_data, time);
        // A delete tap is reported to the owner through the item-child click listener.
        helper.addOnClickListener(R.id.tv_time_item_del);
    }
}

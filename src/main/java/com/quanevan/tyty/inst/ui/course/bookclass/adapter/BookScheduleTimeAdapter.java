/*
 * Lists repeating time slots where each row is a group of ArrangeTime entries sharing one time
 * range. The row shows that range, taken from the group's first entry, and every date in the
 * group. addTimeFooter keeps the footer's views in fields and must run before updateTimeAddState,
 * which compares the number of groups with a per-day limit to set the footer's look.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import schedule.CourseTimeFormat;

/**
 * Each item is a whole ArrayList of ArrangeTime rather than a single entry.
 */
public class BookScheduleTimeAdapter extends BaseQuickAdapter<ArrayList<ArrangeTime>, BaseViewHolder> {
    public TextView addTextView, clearTextView;
    private ImageView addTimeButton;

    private final int disabledAddColor = ResourceUtils2.getColor(R.color.ls_color_light);
    private final int enabledAddColor = ResourceUtils2.getColor(R.color.ls_color_theme);

    public BookScheduleTimeAdapter(List<ArrayList<ArrangeTime>> data) {
        super(R.layout.item_book_schedule_time, data);
    }
    /**
     * A caller-supplied layout must contain tv_time_item, tv_item_data, tv_time_item_del and
     * ll_value.
     */
    public BookScheduleTimeAdapter(int layoutResId, List<ArrayList<ArrangeTime>> data) {
        super(layoutResId, data);
    }

    public int addTimeFooter(View footer, String name) {
        addTextView = footer.findViewById(R.id.tv_add);
        addTextView.setText(name);
        addTimeButton = footer.findViewById(R.id.add_time_btn);
        clearTextView = footer.findViewById(R.id.tv_clear);
        return super.addFooterView(footer);
    }

    // Greys out the add footer once the item count reaches the limit
    public void updateTimeAddState(int maxTimesPerDay) {
        // The limit counts groups, not entries. Three groups against a limit of 3 disable adding
        // even if each group holds many dates.
        if (getData().size() >= maxTimesPerDay) {
            addTextView.setTextColor(disabledAddColor);
            ResourceUtils2.setImage(addTimeButton, R.drawable.ls_cannot_add_course_price);
        } else {
            addTextView.setTextColor(enabledAddColor);
            ResourceUtils2.setImage(addTimeButton, R.drawable.icon_lesson_count_add);
        }
        clearTextView.setVisibility(getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrayList<ArrangeTime> item) {
        // An empty group is skipped, so no text is set and no child clicks are registered for that
        // row.
        if(item.isEmpty()) return;
        // Only the first entry supplies the time range, so later entries are expected to share it.
        ArrangeTime time = item.get(0);
        String startTime = PickScheduleCourseTime.trimSeconds(time.startTime);
        String endTime = PickScheduleCourseTime.trimSeconds(time.endTime);
        String fixedTime = String.format("%s-%s", startTime, endTime);
        helper.setText(R.id.tv_time_item, fixedTime);
        // The dates come from the whole group rather than the first entry alone.
        String date = CourseTimeFormat.formatDates(item);
        helper.setText(R.id.tv_item_data, date);
        // Both the delete button and the value area report taps through the item-child click
        // listener.
        helper.addOnClickListener(R.id.tv_time_item_del).addOnClickListener(R.id.ll_value);
    }
}

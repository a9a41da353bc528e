/*
 * Lists single dated time slots, one row per ArrangeTime showing its time range and its lecture
 * date, under a footer for adding and clearing. addSpecialFooter keeps the footer's views in
 * fields and wires the clear label itself. updateSpecialAddState relies on those fields, so the
 * footer must be added first. It compares the data size with a limit to set the footer's enabled
 * or disabled look.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;

import java.util.List;

import resources.ResourceUtils2;
import tracking.ClickTracker;

public class BookScheduleSpecialAdapter extends BaseQuickAdapter<ArrangeTime, BaseViewHolder> {
    public TextView addTextView, clearTextView;
    private ImageView addTimeButton;

    private final int disabledAddColor = ResourceUtils2.getColor(R.color.ls_color_light);
    private final int enabledAddColor = ResourceUtils2.getColor(R.color.ls_color_theme);

    public BookScheduleSpecialAdapter(List<ArrangeTime> data) {
        super(R.layout.item_book_schedule_time, data);
    }
    /**
     * A caller-supplied layout must contain tv_time_item, tv_item_data and tv_time_item_del for
     * convert to bind.
     */
    public BookScheduleSpecialAdapter(int layoutResId, List<ArrangeTime> data) {
        super(layoutResId, data);
    }

    public int addSpecialFooter(View footer, String name) {
        addTextView = footer.findViewById(R.id.tv_add);
        addTextView.setText(name);
        addTimeButton = footer.findViewById(R.id.add_time_btn);
        clearTextView = footer.findViewById(R.id.tv_clear);
        // Unlike the other footers here, a tap on clear is handled inside this adapter and empties
        // the list.
        clearTextView.setOnClickListener(this:: clearListOnClick);
        return super.addFooterView(footer);
    }
    private void clearListOnClick(View view) {
        ClickTracker.onClick(view);
        // With null, BaseQuickAdapter swaps in a new empty list and refreshes the rows. This
        // handler does not call updateSpecialAddState.
        setNewData(null);
    }
    // Greys out the add footer once the item count reaches the limit
    public void updateSpecialAddState(int maxCount) {
        // With maxCount 5 and five slots the add label greys out, and with four it stays in the
        // theme color.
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
    protected void convert(BaseViewHolder helper, ArrangeTime item) {
        String startTime = PickScheduleCourseTime.trimSeconds(item.startTime);
        String endTime = PickScheduleCourseTime.trimSeconds(item.endTime);
        // Trimmed values such as 09:00 and 10:30 join into 09:00-10:30.
        String time = String.format("%s-%s", startTime, endTime);
        helper.setText(R.id.tv_time_item, time);

        // A trailing space is appended after the formatted lecture date.
        String date = DateUtils.slashDateFormat.formatDateRelativeShort(item.lectureDate, "", false, false) + " ";
        helper.setText(R.id.tv_item_data, date);
        helper.addOnClickListener(R.id.tv_time_item_del);
    }
}

/*
 * A list row holder for one time range, inflating layout_item_select_time_calendar and exposing
 * its time text and delete icon as public fields for the adapter to fill.
 */
package com.quanevan.tyty.inst.ui.course;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class CourseTimeCalendarCell extends ViewHolderBase {

    public TextView timeRangeText;
    public ImageView deleteIcon;

    public CourseTimeCalendarCell(ViewGroup parent, int viewType){
        super(R.layout.layout_item_select_time_calendar, parent, viewType);
        // Called in the constructor, so both fields are set once construction finishes.
        bindViews();
    }

    public void bindViews() {
        deleteIcon = (ImageView) findView(R.id.delete_class_time_iv);
        timeRangeText = (TextView) findView(R.id.schedule_course_time_range);

        ResourceUtils2.setImage(deleteIcon, R.drawable.icon_course_time_delete);
    }
}

/*
 * Holder for the empty row style: it inflates a placeholder layout and binds no item data.
 */
package com.quanevan.tyty.inst.ui.course.timetable.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import lecture.LectureDetailItem;
import lecture.LectureDetailListener;

public class LectureDetailEmptyHolder extends LectureDetailBaseHolder {

    public LectureDetailEmptyHolder(@NonNull View itemView, BaseActivity activity, LectureDetailListener listener) {
        super(itemView,activity,listener);
    }

    /**
     * Inflates the empty-row layout; the caller passes the returned view to the constructor.
     */
    public static View inflate(Context context, ViewGroup viewGroup, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_empty, viewGroup, attachToRoot);
    }

    /**
     * Left empty because the layout shows nothing per item; bind in the base class still records
     * the item.
     */
    @Override
    protected void bindContent(LectureDetailItem item) {

    }
}

/*
 * A holder that binds nothing and only shows the schedule_course_item_v2_line layout; the course
 * adapter creates it for view type 0.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import kd.ScheduleCourseItem;

public class ScheduleCourseV2LineHolder extends ScheduleCourseV2BaseHolder {
    public ScheduleCourseV2LineHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView, activity);
    }

    @Override
    protected void bindContent(ScheduleCourseItem item) {

    }

    /**
     * The adapter passes attach as false, since RecyclerView attaches item views to its parent
     * itself.
     */
    public static View inflateView(Context context, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_line, parent, attach);
    }
}

/*
 * Common base for the course form holders: bind records the current item in courseData and then
 * calls bindContent, which each subclass implements to fill its own views; subclasses also keep
 * the activity passed to the constructor.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;

import kd.ScheduleCourseItem;

public abstract class ScheduleCourseV2BaseHolder extends RecyclerView.ViewHolder {
    protected ScheduleCourseItem courseData;
    protected BaseActivity activity;

    public ScheduleCourseV2BaseHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView);
        this.activity = activity;
    }

    public void bind(ScheduleCourseItem item){
        this.courseData = item;
        bindContent(item);
    }

    protected abstract void bindContent(ScheduleCourseItem item);
}

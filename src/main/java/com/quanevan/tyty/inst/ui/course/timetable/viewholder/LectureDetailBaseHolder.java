/*
 * Abstract base for the lecture detail row holders: the constructor keeps the activity and
 * listener, and bind stores the row's item before handing off to bindContent, so subclasses and
 * their text watchers read the current item.
 */
package com.quanevan.tyty.inst.ui.course.timetable.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;

import lecture.LectureDetailItem;
import lecture.LectureDetailListener;

public abstract class LectureDetailBaseHolder extends RecyclerView.ViewHolder {

    protected BaseActivity activity;
    protected LectureDetailListener listener;
    protected LectureDetailItem item;

    public LectureDetailBaseHolder(@NonNull View itemView, BaseActivity activity, LectureDetailListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
    }

    protected LectureDetailListener getListener() {
        return listener;
    }

    /**
     * The item is stored first because watchers added in bindContent read this field whenever the
     * text changes.
     */
    public void bind(final LectureDetailItem item){
        this.item = item;

        bindContent(item);
    }

    protected abstract void bindContent(LectureDetailItem item);
}

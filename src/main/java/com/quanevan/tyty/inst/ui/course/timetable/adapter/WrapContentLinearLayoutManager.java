package com.quanevan.tyty.inst.ui.course.timetable.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list manager whose list takes the height of its rows when its own height wraps its
 * content (the auto-measure of LinearLayoutManager).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}

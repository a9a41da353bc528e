/*
 * Shows a list of lecture detail items in a RecyclerView, where each item picks its own row layout
 * through its view type. onCreateViewHolder maps that type to one of five holder classes, falling
 * back to the empty holder. onBindViewHolder hands the item at the row's position to the holder's
 * bind method. The adapter keeps its own list, which the constructor fills and setLectures
 * refills.
 */
package com.quanevan.tyty.inst.ui.course.timetable.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.course.timetable.viewholder.LectureDetailBaseHolder;
import com.quanevan.tyty.inst.ui.course.timetable.viewholder.LectureDetailEmptyHolder;
import com.quanevan.tyty.inst.ui.course.timetable.viewholder.LectureDetailFourHolder;
import com.quanevan.tyty.inst.ui.course.timetable.viewholder.LectureDetailOneHolder;
import com.quanevan.tyty.inst.ui.course.timetable.viewholder.LectureDetailThreeHolder;
import com.quanevan.tyty.inst.ui.course.timetable.viewholder.LectureDetailTwoHolder;

import java.util.ArrayList;
import java.util.List;

import lecture.LectureDetailItem;
import lecture.LectureDetailListener;

public class LectureDetailAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private LectureDetailListener listener;
    /**
     * The adapter's own list, separate from the caller's, so later edits to the caller's list show
     * up only after setLectures is called.
     */
    private List<LectureDetailItem> lectures = new ArrayList<>();

    public LectureDetailAdapterV2(BaseActivity activity, LectureDetailListener listener, List<LectureDetailItem> lectures) {
        this.activity = activity;
        this.listener = listener;
        // The list starts out empty, so clearing it here has no effect; the constructor fills it
        // the same way setLectures does.
        this.lectures.clear();
        this.lectures.addAll(lectures);
    }

    public void setLectures(List<LectureDetailItem> lectures) {
        this.lectures.clear();
        this.lectures.addAll(lectures);
        // Every row is redrawn, because the old and new contents are not compared.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LectureDetailItem lecture = lectures.get(position);
        // A holder that is not a LectureDetailBaseHolder gets no data and keeps whatever it showed
        // before.
        if (holder instanceof LectureDetailBaseHolder) {
            ((LectureDetailBaseHolder) holder).bind(lecture);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 8 and any type not listed both give the empty holder; for example, an item whose
        // view type is 5 is drawn as an empty row.
        switch (viewType) {
            case 1:
                return new LectureDetailOneHolder(LectureDetailOneHolder.inflate(activity, parent, false), activity, listener);
            case 2:
                return new LectureDetailTwoHolder(LectureDetailTwoHolder.inflate(activity, parent, false), activity, listener);
            case 3:
                return new LectureDetailThreeHolder(LectureDetailThreeHolder.inflate(activity, parent, false), activity, listener);
            case 4:
                return new LectureDetailFourHolder(LectureDetailFourHolder.inflate(activity, parent, false), activity, listener);
            case 8:
                return new LectureDetailEmptyHolder(LectureDetailEmptyHolder.inflate(activity, parent, false), activity, listener);
        }
        return new LectureDetailEmptyHolder(LectureDetailEmptyHolder.inflate(activity, parent, false), activity, listener);
    }

    @Override
    public int getItemCount() {
        return lectures.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row index, so it follows the position rather than the lecture.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row layout comes from the item itself, so getViewType must return a value that
        // onCreateViewHolder handles, or the row is drawn as empty.
        LectureDetailItem lecture = lectures.get(position);
        return lecture.getViewType();
    }
}

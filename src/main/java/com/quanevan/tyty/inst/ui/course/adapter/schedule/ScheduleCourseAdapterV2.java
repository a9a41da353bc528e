/*
 * Renders the course form as one flat list of ScheduleCourseItem values. Each item's getViewType
 * picks the holder class, and the holder's bind fills it. The adapter keeps its own list, filled
 * by the constructor and replaced wholesale by replaceCourses, which then redraws every row.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2BaseHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2EmptyHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2FourHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2LineHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2OneHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2SevenHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2SixHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2ThreeHolder;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2TwoHolder;

import java.util.ArrayList;
import java.util.List;

import kd.ScheduleCourseItem;

public class ScheduleCourseAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    /**
     * Separate from the caller's list, so later additions or removals there do not show until
     * replaceCourses is called.
     */
    private List<ScheduleCourseItem> courses = new ArrayList<>();

    /**
     * courses must not be null, since addAll would throw.
     */
    public ScheduleCourseAdapterV2(BaseActivity activity, List<ScheduleCourseItem> courses){
        this.activity = activity;

        this.courses.clear();
        this.courses.addAll(courses);
    }

    public void replaceCourses(List<ScheduleCourseItem> courses){
        this.courses.clear();
        this.courses.addAll(courses);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1, 2, 3, 4, 6 and 7 map to the numbered holders, 0 to the line holder and 8 to the
        // empty holder. Any other value, such as 5, also gets the empty holder, so an unknown type
        // still has a view.
        switch (viewType){
            case 1:
                return new ScheduleCourseV2OneHolder(ScheduleCourseV2OneHolder.inflateView(activity, parent, false), activity);
            case 2:
                return new ScheduleCourseV2TwoHolder(ScheduleCourseV2TwoHolder.inflateView(activity, parent, false), activity);
            case 3:
                return new ScheduleCourseV2ThreeHolder(ScheduleCourseV2ThreeHolder.inflateView(activity, parent, false), activity);
            case 4:
                return new ScheduleCourseV2FourHolder(ScheduleCourseV2FourHolder.inflateView(activity, parent, false), activity);
            case 6:
                return new ScheduleCourseV2SixHolder(ScheduleCourseV2SixHolder.inflateView(activity, parent, false), activity);
            case 7:
                return new ScheduleCourseV2SevenHolder(ScheduleCourseV2SevenHolder.inflateView(activity, parent, false), activity);
            case 8:
                return new ScheduleCourseV2EmptyHolder(ScheduleCourseV2EmptyHolder.inflateView(activity, parent, false), activity);
            case 0:
                return new ScheduleCourseV2LineHolder(ScheduleCourseV2LineHolder.inflateView(activity, parent, false), activity);
            default:
                return new ScheduleCourseV2EmptyHolder(ScheduleCourseV2EmptyHolder.inflateView(activity, parent, false), activity);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the type check, so a holder not derived from
        // ScheduleCourseV2BaseHolder is left unbound.
        ScheduleCourseItem item = courses.get(position);
        if(holder instanceof ScheduleCourseV2BaseHolder){
            ((ScheduleCourseV2BaseHolder)holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever an item before it is added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Comes straight from the item; values not handled in onCreateViewHolder show as the empty
        // holder.
        return courses.get(position).getViewType();
    }


}

/*
 * Shows a course item's weekly time rules in a nested two-column grid driven by RulesDayAdapter,
 * rebuilt on every bind from the item's weekly arrange times and delegate. It also holds three
 * index-aligned static tables of weekday values, full labels and short labels, which
 * RulesDayAdapter.describeWeekdays reads.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.RulesDayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ScheduleCourseItem;

import xp.ResourceUtils2;

public class ScheduleCourseV2FourHolder extends ScheduleCourseV2BaseHolder {
    private RecyclerView recyclerView;
    // 日历的适配器
    private RulesDayAdapter rulesAdapter;


    /**
     * Resolved once when the class loads, so the labels follow the resources at that moment;
     * Arrays.asList lists are fixed in size.
     */
    public static List<String> weekLabels = Arrays.asList(ResourceUtils2.getString(R.string.description_mt_tian),
            ResourceUtils2.getString(R.string.description_mzy), ResourceUtils2.getString(R.string.description_mze), ResourceUtils2.getString(R.string.description_mz_san),
            ResourceUtils2.getString(R.string.description_mz_si), ResourceUtils2.getString(R.string.description_mzw),
            ResourceUtils2.getString(R.string.description_mzl), ResourceUtils2.getString(R.string.description_mzr));

    public static List<String> weekShortLabels = Arrays.asList(ResourceUtils2.getString(R.string.description_mt_tian),
            ResourceUtils2.getString(R.string.description_yi_week), ResourceUtils2.getString(R.string.description_er_week),
            ResourceUtils2.getString(R.string.description_san_week), ResourceUtils2.getString(R.string.description_si_week),
            ResourceUtils2.getString(R.string.description_wu_week), ResourceUtils2.getString(R.string.description_liu_week),
            ResourceUtils2.getString(R.string.description_ri_week));


    /**
     * Index i here pairs with index i of both label lists; e.g. value 4 sits at index 4 and maps
     * to description_mz_si and description_si_week, while -7 at index 0 pairs with
     * description_mt_tian.
     */
    public static List<Integer> weekValues = Arrays.asList(-7, 1, 2,
            3, 4, 5, 6, 7);

    public ScheduleCourseV2FourHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView, activity);

        recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);

        // Two vertical columns; RulesDayAdapter relies on even positions landing in the left
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
    }



    @Override
    protected void bindContent(ScheduleCourseItem item) {
        final ArrayList<ArrayList<ArrangeTime>> rows = item.getScheduleModel().getWeeklyArrangeTimes();
        // A new adapter per bind carries no rows over from the item shown before. setRows keeps
        // the list it is given, so deletions in the grid also remove rows from the list
        // getWeeklyArrangeTimes returned.
        rulesAdapter = new RulesDayAdapter(activity, item.getDelegate());
        recyclerView.setAdapter(rulesAdapter);
        rulesAdapter.setRows(rows);
    }

    public static View inflateView(Context context, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_style4, parent, attach);
    }
}

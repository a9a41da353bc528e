/*
 * Binds the row that shows the class times arranged for a schedule. The number of arranged times
 * in the schedule model picks one of two states. With none, the row shows an add icon and a prompt
 * string. With one or more, it shows the count highlighted in the theme colour, plus an edit icon
 * and a second layout. Taps go to the item's listener as code 13 or code 14.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import kd.ScheduleCourseItem;

import tracking.ClickTracker;

import resutils.ResourceUtils2;

import y9.SpanUtils;
/**
 * 列表功能项： 添加课堂 时间
 */
public class ScheduleCourseV2ThreeHolder extends ScheduleCourseV2BaseHolder {
    private TextView keyText;
    private AutoLinearLayout addTimeLayout1;
    private ImageView addTimeIcon1;
    private TextView valueText;
    private ImageView editSelectIcon;
    private AutoLinearLayout addTimeLayout2;


    public ScheduleCourseV2ThreeHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView, activity);

        keyText = itemView.findViewById(R.id.tv_key);
        addTimeLayout1 = itemView.findViewById(R.id.ll_add_time1);
        addTimeIcon1 =  itemView.findViewById(R.id.add_time_icon1);
        valueText = itemView.findViewById(R.id.tv_value);
        editSelectIcon = itemView.findViewById(R.id.iv_edit_select);
        addTimeLayout2 = itemView.findViewById(R.id.ll_add_time2);
    }

    /**
     * Code 13 is sent from the first layout when no time exists yet, and also from the second
     * layout, so both raise the same code at the listener.
     */
    private static void onAddTimeClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        data.getListener().onItemClick(view, 13);
    }

    /**
     * Code 14 is sent from the first layout only when at least one time is arranged.
     */
    private static void onSelectedTimeClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        data.getListener().onItemClick(view, 14);
    }

    private static void onSelectedLayoutClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        data.getListener().onItemClick(view, 13);
    }

    @Override
    protected void bindContent(ScheduleCourseItem data) {
        keyText.setText(data.getTitle());
        // getScheduleModel() and its arranged-times list must be non-null here, because size() is
        // called on them directly.
        int count = data.getScheduleModel().getArrangeTimes().size();
        if(count == 0){
            // The first layout's listener is replaced on every bind, because the same row can move
            // between the empty and non-empty states.
            addTimeLayout1.setOnClickListener((view) ->
                onAddTimeClick(data, view));
            addTimeIcon1.setVisibility(View.VISIBLE);
            valueText.setText(ResourceUtils2.getString(R.string.description_tjsksj));
            editSelectIcon.setVisibility(View.GONE);
            addTimeLayout2.setVisibility(View.GONE);
        }else{
            addTimeLayout1.setOnClickListener((view) ->
                onSelectedTimeClick(data, view));
            addTimeIcon1.setVisibility(View.GONE);
            // Example: with 3 arranged times, the count string is formatted with 3, and the text
            // "3" is passed to SpanUtils.highlight with the theme colour.
            SpannableString str = SpanUtils.highlight(String.format(ResourceUtils2.getString(R.string.description_course_selected_count),count), String.valueOf(count) , ResourceUtils2.getColor(R.color.ls_color_theme));
            valueText.setText(str);
            editSelectIcon.setVisibility(View.VISIBLE);
            addTimeLayout2.setVisibility(View.VISIBLE);
        }
        // The second layout's listener is set in both states, although the layout is visible only
        // when at least one time exists.
        addTimeLayout2.setOnClickListener((view) ->
            onSelectedLayoutClick(data, view));
    }

    public static View inflateView(Context context, ViewGroup root, boolean isRoot) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_style3, root, isRoot);
    }

}

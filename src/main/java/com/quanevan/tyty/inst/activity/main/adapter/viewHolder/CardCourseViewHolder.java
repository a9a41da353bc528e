/*
 * Shows the next lecture card on the home page. The constructor starts a request for the next
 * lecture, and the response fills in the start time and the online or offline label, or hides the
 * card when the request fails or there is no lecture. bind only updates the icon, title, red dot
 * and course type text size, so whether the card is shown depends only on the request.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import screen.ScreenUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.NextLectureInfo;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.HomeBigCardTitleView;
import com.zhy.autolayout.AutoConstraintLayout;

import java.util.HashMap;

import resource.ResourceUtils2;

import utils.BeanUtils;

public class CardCourseViewHolder extends RedDotRecycleViewHolder {


    /**
     * Used both as the Context for inflating and loading icons and as the argument to
     * ResponseChecker2.check.
     */
    private BaseActivity activity;

    private ImageView icon;
    private TextView redDotView;
    private AutoConstraintLayout container;

    private TextView courseTypeView, timeView;
    private HomeBigCardTitleView titleView;

    public CardCourseViewHolder(ViewGroup parent, BaseActivity activity, HashMap<eMainItemActionType, TextView> textViewMap) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_pagel_card_course, parent, false), textViewMap);
        this.activity = activity;

        icon = itemView.findViewById(R.id.imageview);
        redDotView = itemView.findViewById(R.id.tv_red);
        timeView = itemView.findViewById(R.id.tv_time);
        container = itemView.findViewById(R.id.acl_course);
        courseTypeView = itemView.findViewById(R.id.tv_course_type);
        titleView = itemView.findViewById(R.id.tv_name);

        // The request starts as soon as the holder is created, before any bind, so the card stays
        // in the layout's starting visibility until the response arrives.
        loadNextLecture();
    }

    @Override
    public void bind(SubassemblyBean bean) {
        putRedDot(bean.getModuleActionType(), redDotView);

        BitmapUtils2.loadIcon(bean, icon, activity);

        if (eLan.ch.equals(AppContext.KidsSetting2.language)) {
            // Chinese gets the larger pair of sizes and other languages the smaller pair.
            ScreenUtils.setTextSize(courseTypeView, 16, 14);
        } else {
            ScreenUtils.setTextSize(courseTypeView, 10, 8);
        }
        titleView.setTitle(BeanUtils.getTitle(bean));

    }


    public void loadNextLecture() {
        ServiceApi.appPagesService.getNextLecture( new ResponseCallback<NextLectureInfo>() {
            @Override
            public void onResponse(NextLectureInfo rs, Exception e) {
                // When the check fails, the card is hidden instead of keeping old or empty fields.
                if (ResponseChecker2.check(activity, rs, e)) {
                    // A response with no lecture also hides the card.
                    if (rs.lecture == null) {
                        container.setVisibility(View.GONE);
                    } else {
                        timeView.setText(DateUtils.dateTimeFormat.formatShortDateTime(rs.lecture.startTime));
                        // The label depends only on whether the lecture type is offline; every
                        // other type shows as online.
                        ResourceUtils2.setText(courseTypeView, rs.lecture.lectureType.isOffline() ? R.string.button_offline : R.string.button_online);
                        container.setVisibility(View.VISIBLE);
                    }
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call sends a new request, and each response overwrites the card's time, label and
     * visibility.
     */
    public void refresh() {
        loadNextLecture();
    }


}

package com.quanevan.tyty.inst.ui.group;

import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.customView.ColorFiltButton;

import listener.ItemClickListener;

/**
 * The course picker of the course select screen: the institution's courses of every lecture type,
 * a page at a time, searched by title from the search button (a CourseSelector). Whether courses
 * without prices may be picked is taken but does not narrow the list: the screen's listener
 * decides on a course without prices.
 */
public class CourseSelectPresenter extends CourseSelector {
    public CourseSelectPresenter(BaseActivity activity, ColorFiltButton searchButton, SGroupInfo groupInfo, boolean canSelectLectureType,
                                 boolean canSelectNoPrices, ItemClickListener<SCourseArgu> listener) {
        super(activity, searchButton, groupInfo, null, canSelectLectureType, listener);
    }

    public void attach(ViewGroup container) {
        attachTo(container);
    }
}

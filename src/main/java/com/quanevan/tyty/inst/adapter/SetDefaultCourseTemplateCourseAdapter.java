/*
 * Shows each course of a remark template as a row with its title and a square checkbox drawable
 * chosen from the bean's select flag. The adapter only reads select and never changes it.
 */
package com.quanevan.tyty.inst.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class SetDefaultCourseTemplateCourseAdapter extends BaseQuickAdapter<SRemarkTemplate.CoursesBean, BaseViewHolder> {
    protected SetDefaultCourseTemplateCourseAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, SRemarkTemplate.CoursesBean item) {
        helper.setText(R.id.item_default_course_name, item.courseTitle);
        helper.setImageDrawable(R.id.item_checkBox,item.select? ResourceUtils2.getDrawable(R.drawable.icon_square_select):ResourceUtils2.getDrawable(R.drawable.icon_square_unselect));
    }
}

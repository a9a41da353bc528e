/*
 * Binds course pairs to rows of a single layout, showing each course title and hiding the lecture
 * type tag.
 */
package com.quanevan.tyty.inst.ui.course.deal

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.social.model.course.ICoursePair
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import com.ruffian.library.widget.RTextView

open class CourseListAdapter(private val list: List<ICoursePair>): BaseQuickAdapter<ICoursePair, BaseViewHolder>(R.layout.dialog_period_optimize_course_range, list) {

    /**
     * On every bind the tag is hidden and given a 6 dp corner radius converted to pixels.
     * Subclasses therefore only need to reveal and fill it.
     */
    override fun convert(helper: BaseViewHolder, item: ICoursePair) {
        helper.setText(R.id.tv_name, item.courseTitle)
        (helper.getView(R.id.tv_lecture_type) as RTextView).visibility = View.GONE
        (helper.getView(R.id.tv_lecture_type) as RTextView).helper.setCornerRadius(AppConfig.app.display.getScreen().dpToPx(6).toFloat())
    }
}

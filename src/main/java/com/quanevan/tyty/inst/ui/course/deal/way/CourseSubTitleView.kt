/*
 * Provides a subtitle row that inflates its own layout into the inherited BuyCourseSubTitleView
 * and lets callers set the course name text.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.quanevan.tyty.inst.R

class CourseSubTitleView(context: Context) : BuyCourseSubTitleView(context) {
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.course_subheader_select_course, this)
    }

    /**
     * Points the base class at the add-course button inside the inflated layout.
     */
    override fun findParentViewId(): Int {
        return R.id.add_course_btn
    }

    fun setCourseName(name: String) {
        // The !! throws if the inflated layout lacks this TextView.
        findViewById<TextView>(R.id.subheader_select_name)!!.text = name
    }

}

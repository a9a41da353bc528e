package com.quanevan.tyty.inst.ui.course.deal.way

/**
 * The item types of the deal screens' lists: one distinct id for each kind of row.
 */
object ViewTypeFactory {

    private const val BUY_COURSE = 1
    private const val SUB_TITLE = 2
    private const val REFUND_COURSE = 3

    fun buyCourseType(): Int = BUY_COURSE

    fun subTitleType(): Int = SUB_TITLE

    fun refundCourseType(): Int = REFUND_COURSE
}

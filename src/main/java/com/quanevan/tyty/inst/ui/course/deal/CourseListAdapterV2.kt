/*
 * Extends the course list so a row also shows a type tag when its course has a type. The tag's
 * label comes from the open type and its color from the lecture type.
 */
package com.quanevan.tyty.inst.ui.course.deal

import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.social.model.course.ICoursePair
import com.quanevan.service.social.model.course.eCourseOpenType
import com.quanevan.service.social.model.course.eLectureType
import com.quanevan.tyty.inst.R
import com.ruffian.library.widget.RTextView
import resources.ResourceUtils2

class CourseListAdapterV2(private val listV2: List<ICoursePair>): CourseListAdapter(listV2) {

    override fun convert(helper: BaseViewHolder, item: ICoursePair) {
        // The base call hides the tag on every bind, so a recycled row whose course has no type
        // never shows a leftover tag.
        super.convert(helper, item)
        if (item.courseType == null) {
            helper.setGone(R.id.tv_lecture_type, false)
        } else {
            helper.setVisible(R.id.tv_lecture_type, true)
            // Series courses show the series label instead of the type name. For example, a series
            // course of offline type shows the series label on the theme-colored background.
            if(item.openType == eCourseOpenType.seriesCourses){
                helper.setText(R.id.tv_lecture_type, ResourceUtils2.getString(R.string.title_series_zhkt))
            }else{
                helper.setText(R.id.tv_lecture_type, item.courseType.typeName)
            }

            if(item.courseType == eLectureType.offline){
                (helper.getView(R.id.tv_lecture_type) as RTextView).helper.setBackgroundColorNormal(
                    ResourceUtils2.getColor(R.color.ls_color_theme_80)
                )
            }else{
                (helper.getView(R.id.tv_lecture_type) as RTextView).helper.setBackgroundColorNormal(
                    ResourceUtils2.getColor(R.color.ls_color_yellow_new)
                )
            }
        }
    }
}

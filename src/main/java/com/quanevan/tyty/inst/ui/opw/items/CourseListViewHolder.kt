/*
 * Binds one course to a list row, showing its snapshot image with rounded corners and its title.
 * bind is the entry point and calls loadIcon for the image.
 */
package com.quanevan.tyty.inst.ui.opw.items

import android.view.ViewGroup
import android.widget.TextView
import com.quanevan.service.social.model.offlineCourse.CourseResponse
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.RndImageView
import com.quanevan.tyty.common.ui.base.ViewHolderBase
import com.quanevan.tyty.inst.R

class CourseListViewHolder(group: ViewGroup, viewType: Int) : ViewHolderBase(R.layout.item_course_list_layout, group, viewType) {
    private val icon = findView<RndImageView>(R.id.iv_course_series_icon)
    private val titleView = findView<TextView>(R.id.iv_series_title)


    private fun loadIcon(url: String?) {
        AppContext.imageLoader.displayImage(url, icon, R.drawable.btn_opw_entrance_default)
        // The corner radius is applied on every bind, after the image request starts, using the
        // layout scaler's radius values.
        val corner = AppContext.global.layoutScale.getRadius().scale(20, 14)
        icon.setCornerRadius(corner.toFloat())
    }

    fun bind(data: CourseResponse.Course) {
        loadIcon(data.snapshotUrl)
        titleView.text = data.courseTitle
    }
}

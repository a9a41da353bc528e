package com.quanevan.tyty.inst.ui.course.courseDetail

import android.widget.TextView
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

/**
 * Bottom buttons for a staff member who does not teach the lecture: the add button only.
 */
class NormalVisitor : BottomButtonHandler() {

    override fun addAddButton(): TextView {
        val button = obtainButton()
        button.text = ResourceUtils2.getString(R.string.description_add_lecturebooks_desc)
        return button
    }

    override fun refreshStatus() {
        clearButtons()
        addAddButton()
    }
}

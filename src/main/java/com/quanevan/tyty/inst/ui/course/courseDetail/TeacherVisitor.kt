package com.quanevan.tyty.inst.ui.course.courseDetail

import android.widget.TextView
import com.quanevan.service.social.model.course.eLectureStatus
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

/**
 * Bottom buttons for the lecture's own teacher: the add button, and the classroom button of an
 * online lecture that is not over.
 */
class TeacherVisitor : BottomButtonHandler() {

    override fun addAddButton(): TextView {
        val button = obtainButton()
        button.text = ResourceUtils2.getString(R.string.description_add_lecturebooks_desc)
        return button
    }

    override fun refreshStatus() {
        clearButtons()
        addAddButton()
        if (mLecture.isOnline && currentStatus() != eLectureStatus.done) {
            addOnlineButton()
        }
    }
}

/*
 * Builds the bottom action bar of a lecture detail screen and opens the remark detail page when
 * the view is tapped. refreshStatus is the entry point. It first checks whether the lecture or the
 * user is on leave. If not, it branches on the lecture's current status to decide which buttons to
 * add. Two lazily built action buttons handle leave: one requests leave, the other shows or
 * revokes it. Creating and revoking leave both finish by calling the inherited onLeaveChanged.
 */
package com.quanevan.tyty.inst.ui.course.courseDetail

import android.view.View
import android.widget.TextView
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType
import com.quanevan.service.social.model.course.LeaveChildBean
import com.quanevan.service.social.model.course.eLeaveStatus
import com.quanevan.service.social.model.course.eLectureStatus
import com.quanevan.service.social.model.course.eLectureType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.activity.RemarkDetailWebActivity
import com.quanevan.tyty.inst.ui.course.timetable.LeaveDetailActivity
import ee.LeaveActionDialog
import resources.ResourceUtils2
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import tracking.ClickTracker
import y9.DateFormatUtils

class StudentVisitor: BottomButtonHandler() {

    /**
     * Read once when the handler is constructed, so later changes to the institution setting are
     * not seen by this instance. When false, the leave button is dimmed and gets no click action.
     */
    private val canEdit = AppConfig.session.instInfo.instExtendConfig.hasLeaveIndependently

    /**
     * Created on first access, so it only exists if updateLeaveButton reaches a branch that needs
     * it. The true/false argument is all that distinguishes it from leaveStatusButton.
     */
    private val leaveButton by lazy {
        createActionButton(true)
    }

    private val leaveStatusButton by lazy {
        createActionButton(false)
    }

    /**
     * Wraps the base view so that a tap anywhere on it is tracked and then opens the remark detail
     * page.
     */
    override fun createView(): View {
        return super.createView().apply {
            setOnClickListener {
                ClickTracker.onClick(it)
                openRemarkDetail()
            }
        }
    }

    override fun addAddButton(): TextView {
        return addButton(ResourceUtils2.getString(R.string.description_add_lecturebooks_desc))
    }

    /**
     * Before the lecture starts, the leave buttons come first. Then comes either one button with
     * the non-reservable label, or the add button plus the online button for online lectures. Both
     * labelled buttons come from addButton, so each calls toggleRecord(true) when tapped.
     */
    private fun refreshNotStartState() {
        updateLeaveState()

        if (!isReservable()) {
            addButton(ResourceUtils2.getString(R.string.button_yu_x))
        } else {
            addAddButton()

            if (mLecture.isOnline) {
                addOnlineButton()
            }
        }
    }

    private fun refreshDoingState() {
        updateRevokeButton()

        if (mLecture.isOnline) {
            addOnlineButton()
        }

        addAddButton()
    }

    /**
     * Unlike refreshDoingState, clearButtons runs here, between the revoke logic and adding the
     * add button.
     */
    private fun refreshDoneState() {
        updateRevokeButton()
        clearButtons()
        addAddButton()
    }

    /**
     * Lectures arranged from a reservation get neither the leave button nor the revoke button.
     */
    private fun updateLeaveState() {
        if (mLecture.arrangeCourseSourseType == eArrangeCourseSourseType.reservation) {
            return
        }

        updateLeaveButton()
        updateRevokeButton()
    }

    private fun updateLeaveButton() {
        // If studentLectureTime is not valid, the method returns before touching the leave button,
        // so the button is never created on this path.
        if (!DateFormatUtils.isValidTime(mLecture.studentLectureTime)) {
            return
        }
        // Leave can be requested when there is no record, or the last record failed or was
        // retracted. A passed or pending record skips this branch and is left to
        // updateRevokeButton.
        if (mLecture.leaveRecord == null || mLecture.leaveRecord?.status == eLeaveStatus.failed
            || mLecture.leaveRecord?.status == eLeaveStatus.retracted) {
            getLeaveButton().text = ResourceUtils2.getString(R.string.description_q_jia)
            if (!canEdit) {
                leaveButton.apply {
                    isClickable = false
                    alpha = 0.6f
                }
            } else {
                // Starts the create-leave flow for this lecture. Its completion callback ignores
                // both arguments and only calls onLeaveChanged.
                getLeaveButton().setOnClickListener {
                    ClickTracker.onClick(it)
                    LeaveDetailActivity.startCreateLeave(hostActivity(), mLecture){
                            _, _ ->
                        onLeaveChanged()
                    }
                }
            }
        }
    }

    /**
     * Java callers see this accessor as obtainLeaveButton. Reading it triggers the lazy creation.
     */
    @JvmName("obtainLeaveButton") private fun getLeaveButton(): TextView = leaveButton

    /**
     * Used whenever leave is in effect, whatever the lecture status. The add button is always
     * added, and the online button only for online lectures.
     */
    private fun refreshAllStates() {
        updateLeaveState()
        clearButtons()
        addAddButton()

        if (mLecture.isOnline) {
            addOnlineButton()
        }
    }

    //请假已通过时显示状态按钮，待审批时才有撤销按钮
    private fun updateRevokeButton() {
        // A passed record only forces the status button to be created. No text, color or click
        // action is set here.
        if (mLecture.leaveRecord?.status == eLeaveStatus.passed) {
            getLeaveStatusButton()
        }
        if (mLecture.leaveRecord?.status == eLeaveStatus.toBeReviewed) {
            // The listener reads mLecture.leaveRecord at tap time, so the dialog retracts
            // whichever record the lecture holds at that moment.
            getLeaveStatusButton().apply {
                text = ResourceUtils2.getString(R.string.button_revoke_leave)
                setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme))
                setOnClickListener {
                    ClickTracker.onClick(it)
                    showRetractDialog(mLecture.leaveRecord)
                }
            }
        }
    }

    @JvmName("obtainLeaveStatusButton") private fun getLeaveStatusButton(): TextView = leaveStatusButton

    /**
     * Leave takes priority. For example, a lecture whose status is doing but whose leave record is
     * passed goes to refreshAllStates, not refreshDoingState. Statuses other than not_start, doing
     * and done change nothing.
     */
    override fun refreshStatus() {
        when {
            mLecture.leaveRecord?.status == eLeaveStatus.passed
                    || mLecture.lectureStatus == eLectureStatus.leave
                    || mLecture.lectureUserStatus == eLectureStatus.leave -> {
                refreshAllStates()
            }

            else -> {
                when (currentStatus()) {
                    eLectureStatus.not_start -> {
                        refreshNotStartState()
                    }

                    eLectureStatus.doing -> {
                        refreshDoingState()
                    }

                    eLectureStatus.done -> {
                        refreshDoneState()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 添加按钮
     * */
    private fun addButton(text: String) = obtainButton().apply {
        // Every button made here calls toggleRecord(true) when tapped, whatever its label. apply
        // returns the button to the caller.
        setText(text)
        setOnClickListener {
            ClickTracker.onClick(it)
            toggleRecord(true)
        }
    }

    /**
     * 跳转备注详情
     * */
    private fun openRemarkDetail() {
        val activity = hostActivity()
        // The class report flag is true for every lecture type except offline and one-to-one live.
        // An offline lecture, for example, passes false.
        val showClassReport = mLecture.lectureType != eLectureType.offline && mLecture.lectureType != eLectureType.one_to_one_live
        val profile = AppConfig.session.profile
        // Passes the signed-in profile's id and nickname, plus the lecture title, the lecture id
        // as a string and the lesson index.
        RemarkDetailWebActivity.start(
            activity, showClassReport, profile.userId, profile.nickname,
            mLecture.courseTitle, mLecture.id.toString(), mLecture.lessonIndex
        )
    }

    //撤销假期
    private fun showRetractDialog(bean: LeaveChildBean){
        // Opens the dialog in the retracted mode. The listener receives the dialog itself so it
        // can dismiss it on confirm.
        LeaveActionDialog(hostActivity(), eLeaveStatus.retracted, false).apply {
                setListener(RetractConfirmListener(this,bean, this@StudentVisitor))
            }.show()
    }

    /**
     * 撤销假期监听
     * */
    class RetractConfirmListener(
        private val dialog: LeaveActionDialog,
        private val bean: LeaveChildBean,
        private val visitor: StudentVisitor
    ): LeaveActionDialog.LeaveActionListener {

        /**
         * As a nested class rather than an inner one, it has no reference to the outer instance,
         * so the visitor is passed in explicitly. Cancelling sends nothing to the server.
         */
        override fun onCancel() {}

        override fun onConfirm(text: String) {
            // The dialog is dismissed before the request is sent. The request carries the record
            // id, the text the dialog passed in, the signed-in user id and the retracted status.
            dialog.dismiss()
            ServiceApi.socialService.doLeaveAction(
                bean.id,
                text,
                AppConfig.session.profile.userId,
                "",
                eLeaveStatus.retracted
            ) { resp: BaseResponse, e: Exception? ->
                if (ResponseChecker2.checkResponse(visitor.hostActivity(), resp, e, ResourceUtils2.getString(R.string.button_course_back), false)) {
                    // Only a response the checker accepts leads to the toast and onLeaveChanged,
                    // the same hook the create-leave flow calls.
                    ToastUtils.show(visitor.hostActivity(), ResourceUtils2.getString(R.string.button_course_back))
                    visitor.onLeaveChanged()
                }
            }
        }
    }

}

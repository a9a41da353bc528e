/*
 * Shows the detail page of one lecture. onCreate binds the fixed views and asks
 * CourseDetailV3Presenter to load the lecture, and the presenter calls back showLectureDetail,
 * which stores the result in lectureV2 and fills every section from it. The ViewStubs are inflated
 * once, with either the reservation layouts or the class layouts, and every later bind chooses by
 * the same isReservationCourse test. A lecture that has not started but falls on today runs a
 * one-second CountDownTimer that rewrites the status text and rebuilds the bottom buttons through
 * a BottomButtonHandler picked by role. Edits, deletions and events 118 and 40 all end in
 * loadCourseDetail, so showLectureDetail must cope with being called many times.
 */
package com.quanevan.tyty.inst.ui.course.courseDetail

import a5.DataLoader
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType
import com.quanevan.service.social.model.course.CourseDetailV3
import com.quanevan.service.social.model.course.EditLectureInfo
import com.quanevan.service.social.model.course.SArrangedCourse
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SLecture
import com.quanevan.service.social.model.course.SLectureBook
import com.quanevan.service.social.model.course.eArrangeTimeType
import com.quanevan.service.social.model.course.eAssignType
import com.quanevan.service.social.model.course.eCourseOpenType
import com.quanevan.service.social.model.course.eLectureStatus
import com.quanevan.service.social.model.course.eLectureType
import com.quanevan.service.social.model.course.eScheduleCourseType
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.customView.ExpandTextView
import com.quanevan.tyty.common.customView.RoundImageView
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.course.CourseLessonDetailActivity_H
import com.quanevan.tyty.inst.ui.course.LectureApi
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity
import com.quanevan.tyty.inst.ui.course.bookclass.BookLastClassReviewActivity
import com.quanevan.tyty.inst.ui.course.bookclass.BookLectureListActivity
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ShowBooksParameter
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam
import com.quanevan.tyty.inst.ui.course.progress.CourseDetailActivityV2
import com.quanevan.tyty.inst.ui.course.progress.CourseDetailStudentActivityV2
import com.quanevan.tyty.inst.ui.group.GroupMainActivity_V2
import com.ruffian.library.widget.RImageView
import com.ruffian.library.widget.RTextView
import com.zhy.autolayout.AutoLinearLayout
import com.zhy.autolayout.custom.RAutoLinearLayout
import com.quanevan.tyty.common.app.ScreenAdapter
import com.bumptech.glide.Glide
import titlebar.TitleBar2
import roles.RoleTextFormatter
import upload.FinishCallback
import tracking.ClickTracker
import state.AppState
import dialog.CancelBookDialog
import event.EventRegistration
import reserve.ReserveStatusUtil
import resources.ResourceUtils2 as ResourceUtils
import util.StringUtils
import y9.UserNameUtils
import kotlin.jvm.internal.Ref

class CourseDetailV3Activity : ViewBaseActivity<CourseDetailV3View, CourseDetailV3Presenter>(), CourseDetailV3View {
    companion object {
        /**
         * Puts the id as a string under "lectureId", and onCreate reads it back with
         * getStringExtra, so any id type works as long as its toString is the server id.
         */
        fun start(aty: BaseActivity, lectureId: Any) {
            val intent = Intent(aty, CourseDetailV3Activity::class.java)
            intent.putExtra("lectureId", lectureId.toString())
            aty.startActivity(intent)
        }

        /**
         * Uses the same extra as start, but launches through the ActivityLauncher so the caller's
         * callback receives the result that setResult sets after edits or reschedules.
         */
        fun startForResult(activity: ActivityLauncher, lectureId: Any, callback: ActivityLauncher.ActivityResultCallback) {
            val intent = Intent(activity.activity, CourseDetailV3Activity::class.java)
            intent.putExtra("lectureId", lectureId.toString())
            activity.start(intent, callback)
        }
    }

    /**
     * Set by showLectureDetail. Almost every bind helper and click handler reads it, so none of
     * them may run before the first successful load.
     */
    private lateinit var lectureV2: CourseDetailV3
    private var btnEdit: ColorFiltButton? = null
    private var btnDelete: ColorFiltButton? = null //删课按钮
    private lateinit var courseCover: RImageView
    private lateinit var courseCoverBg: RoundImageView
    private lateinit var tvLectureStatus: TextView
    private lateinit var llLectureStatus: RAutoLinearLayout
    private lateinit var tvCourseType: RTextView
    private lateinit var ivLectureStatus: ImageView

    /**
     * Replaced on every initBottomButtons call, which runs on each load and again from the
     * countdown.
     */
    private lateinit var bottomButtonHandler: BottomButtonHandler

    private lateinit var tvLectureName: TextView
    private lateinit var tvClassName: TextView
    private lateinit var llGroup: AutoLinearLayout
    private lateinit var tvClassRoomName: TextView
    private lateinit var llClassRoomName: AutoLinearLayout
    private lateinit var tvTeacher: TextView
    private lateinit var llOtherTeacher: AutoLinearLayout
    private lateinit var tvOtherTeacher: TextView
    private lateinit var tvLectureTime: TextView
    private lateinit var tvRecord: TextView
    private lateinit var tvPicQuality: TextView
    private lateinit var tvColorType: TextView
    private lateinit var tvLayout: TextView
    private lateinit var llOnLineInfo: AutoLinearLayout
    private lateinit var tvCourseName: TextView
    private lateinit var tvReduceLecture: RTextView
    private lateinit var tvLectureIndex: TextView
    private lateinit var tvLectureBookIndex: TextView
    private lateinit var llLectureIndex: AutoLinearLayout
    private lateinit var llLectureBookIndex: AutoLinearLayout
    private lateinit var tvDesc: ExpandTextView
    private lateinit var tvTotalClass: TextView
    private lateinit var ivClassMore: ImageView

    private lateinit var llBottomLayout: AutoLinearLayout

    private lateinit var viewStub: ViewStub
    private lateinit var viewStubOtherTeacher: ViewStub
    private lateinit var viewStubIndex: ViewStub
    private lateinit var tvBookStuName: TextView
    private lateinit var llCancelBook: AutoLinearLayout
    private lateinit var llBookLastClass: AutoLinearLayout

    private val titleBar = TitleBar2(ResourceUtils.getString(R.string.title_kjxq))

    private var countDownTimer: CountDownTimer? = null
    private var lectureId: String = ""
    private var refreshRegistration: EventRegistration? = null
    private var bookRegistration: EventRegistration? = null

    private var isNearStart: Boolean? = null//null:第一次 true：<10;false:>10

    /**
     * Milliseconds left until startTime, recomputed on each countdown tick.
     */
    private var remainingMillis: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_course_detail_new_v4)
        setTitleBar(titleBar)

        // Views must be bound before loadCourseDetail, because its callback reaches
        // showLectureDetail, which writes to them.
        bindViews()

        lectureId = intent.getStringExtra("lectureId") ?: ""
        presenter.loadCourseDetail(lectureId)

        // Both listeners reload with lectureId, which has already been read at this point.
        registerListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so onTick no longer touches this activity's views, and drops both event
        // registrations taken in registerListeners.
        countDownTimer?.cancel()

        refreshRegistration?.unregister()
        bookRegistration?.unregister()
    }

    private fun bindViews() {
        courseCover = findView(R.id.course_cover) //课程封面
        courseCoverBg = findView(R.id.course_cover_bg)
        tvCourseType = findView(R.id.course_style) //课程类型
        tvLectureName = findView(R.id.lesson_title) //课程名称
        tvClassRoomName = findView(R.id.tv_class_room_name) //教室
        llClassRoomName = findView(R.id.ll_class_room)
        tvTeacher = findView(R.id.tv_teacher_name) //讲师名称
        tvLectureTime = findView(R.id.tv_lecture_time) //上课时间
        tvRecord = findView(R.id.tv_allow_record) //是否允许录屏
        tvPicQuality = findView(R.id.tv_picture_quality) //画质
        tvColorType = findView(R.id.tv_color_type) //色彩
        tvLayout = findView(R.id.tv_layout) //布局
        llOnLineInfo = findView(R.id.ll_on_line_info)
        tvCourseName = findView(R.id.tv_course) //所属课程
        tvReduceLecture = findView(R.id.tv_reduce_lecture) //扣课次

        tvLectureStatus = findView(R.id.tvLectureStatus)
        llLectureStatus = findView(R.id.llLectureStatus)
        ivLectureStatus = findView(R.id.ivLectureStatus)

        llBottomLayout = findView(R.id.llBottomLayout)
        tvDesc = findView(R.id.tvDesc)
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().scaler.scale(26f))

        viewStub = findView(R.id.vs)
        viewStubOtherTeacher = findView(R.id.vs_other_teacher)
        viewStubIndex = findView(R.id.vs_course_index)
    }

    private fun inflateStubs() {
        // A ViewStub leaves its parent when it is inflated, so a null parent means the stubs were
        // already replaced on an earlier showLectureDetail. The layout chosen on the first load is
        // kept for later reloads.
        if (viewStub.parent == null) return
        // Each branch initializes only its own lateinit views. The reservation branch sets
        // tvBookStuName, llCancelBook, llLectureBookIndex, tvLectureBookIndex and llBookLastClass,
        // and the other branch sets llGroup, tvClassName, tvTotalClass, ivClassMore,
        // llLectureIndex and tvLectureIndex. Reading a field from the other branch throws
        // UninitializedPropertyAccessException, so every caller must branch on isReservationCourse
        // the same way.
        if (isReservationCourse()) {
            viewStub.setLayoutResource(R.layout.view_stub_course_detail_book_class)
            viewStubOtherTeacher.setLayoutResource(R.layout.view_stub_course_detail_proxy_teacher)
            viewStubIndex.setLayoutResource(R.layout.view_stub_course_detail_book_index)

            viewStub.inflate()
            viewStubOtherTeacher.inflate()
            viewStubIndex.inflate()

            tvBookStuName = findView(R.id.tv_book_stu_name) //预约学生
            llCancelBook = findView(R.id.ll_cancel_book) // 取消预约
            llLectureBookIndex = findView(R.id.ll_lecture_book_index)
            tvLectureBookIndex = findView(R.id.tv_book_lecture_index) // 预约课次

            llBookLastClass = findView(R.id.ll_book_last_class) //上节课点击

            tvOtherTeacher = findView(R.id.tv_proxy_name) //预约老师
            llOtherTeacher = findView(R.id.ll_other_teacher)

        } else {
            viewStub.setLayoutResource(R.layout.view_stub_course_detail_class)
            viewStubOtherTeacher.setLayoutResource(R.layout.view_stub_course_detail_assistant)
            viewStubIndex.setLayoutResource(R.layout.view_stub_course_detail_index)

            viewStub.inflate()
            viewStubOtherTeacher.inflate()
            viewStubIndex.inflate()


            //班级
            llGroup = findView(R.id.ll_class)
            tvClassName = findView(R.id.tv_class_name)
            tvTotalClass = findView(R.id.tv_total_class)
            ivClassMore = findView(R.id.ivClassMore)

            //课次
            llLectureIndex = findView(R.id.ll_lecture_index)
            tvLectureIndex = findView(R.id.tv_lecture_index)

            // tvOtherTeacher and llOtherTeacher are set in both branches, so bindTeacherInfo can
            // use them either way; here the text view holds the assistant's name.
            tvOtherTeacher = findView(R.id.tv_assistant_name) //助教老师
            llOtherTeacher = findView(R.id.ll_other_teacher)

        }
    }

    // 根据时间调整状态和按钮
    private fun updateStatusByDate() {
        val startDateTime = lectureV2.lectureDetail.startDateTime

        // Buttons are rebuilt first so they exist whichever branch follows; the countdown may
        // rebuild them again.
        initBottomButtons()
        when {
            // Compares the server clock text with startTime, which the presenter has already
            // combined with the date. Before the start on the same day, a countdown runs; before
            // the start on another day, the fixed not-started text shows. Once the start has
            // passed while the status is still not_start, updateBottomByOnline decides the text.
            DateUtils.dateTimeFormat.isBefore(getServiceDateString(), lectureV2.lectureDetail.startTime) -> {
                if (isLectureToday())
                    startCountdown() // 今天
                else showNotStarted()
            }
            else -> {
                cancelCountdown()
                updateBottomByOnline()
            }

        }
    }

    private fun isLectureToday(): Boolean {
        // Both the server clock string and startDateTime are parsed with dateFormat, and the
        // results are compared for equality. The lecture counts as today only when both parse to
        // the same instant under that format.
        val deCTime = DateUtils.dateFormat.parseDateWithZone(getServiceDateString(), true)
        val deLTime = DateUtils.dateFormat.parseDateWithZone(lectureV2.lectureDetail.startDateTime, true)
        return deCTime.time == deLTime.time //今天
    }

    private fun getServiceDateString(): String {
        // Server-side clock text from the session, used in place of the device clock for every
        // start-time check here.
        return AppContext.session.clock.currentTimeMillisText()
    }


    /**
     * false gives GONE, so the view takes no space.
     */
    fun setVisibleIf(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Works the other way round from setVisibleIf: true gives INVISIBLE, which keeps the view's
     * space, and false gives VISIBLE.
     */
    fun setInvisibleIf(view: View, visible: Boolean) {
        view.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    private fun bindCourseCover() {
        // Series courses get the overlay background and a book-style error image. Other lectures
        // hide the overlay and fall back to the default course background.
        if (lectureV2.lectureDetail.openType == eCourseOpenType.seriesCourses) {
            // smart course
            AppContext.imageLoader.displayImage(lectureV2.lectureDetail.snapshotUrl, courseCover, R.drawable.img_opw_book_error)
            setVisibleIf(courseCoverBg, true)
            ResourceUtils.setImage(courseCoverBg, R.drawable.ls_course_opw_course_bg_cover_phone)
        } else {
            // normal course
            setVisibleIf(courseCoverBg, false)
            AppContext.imageLoader.displayImage(lectureV2.lectureDetail.snapshotUrl, courseCover, R.drawable.ls_course_default_bg)
        }
    }

    private fun bindLectureStatus() {
        // Resets the status area on every bind: the row is shown and the icon is hidden and
        // cleared, so a live or playback icon from an earlier load does not linger.
        setVisibleIf(llLectureStatus, true)
        setVisibleIf(ivLectureStatus, false)
        ivLectureStatus.setImageDrawable(null)

        // not_start goes through the date check and countdown, doing and done set fixed texts, and
        // any other status hides the status row entirely.
        when (LectureApi.getStatus(lectureV2.lectureDetail)) {
            eLectureStatus.not_start -> {
                // 状态：待开始
                updateStatusByDate()
            }

            eLectureStatus.doing -> {
                // 状态：直播中
                showLiveStatus()

            }

            eLectureStatus.done -> {
                // 状态：已结束
                showEndedStatus()

            }

            else -> {
                setVisibleIf(llLectureStatus, false)
            }

        }
    }


    private fun updateBottomByOnline() {
        // Called once the start time has passed while the status is still not_start. Online
        // lectures keep the not-started text, and offline lectures are shown as in class.
        if (lectureV2.lectureDetail.isOnline()) {
            showNotStarted()
        } else {
            showLiveStatus()
        }
    }


    private fun startCountdown() {
        // Any running timer is stopped and isNearStart is reset to null first, so the first tick
        // of the new timer rebuilds the buttons.
        cancelCountdown()
        //开始倒计时
        countDownTimer = object : CountDownTimer(24 * 60 * 60 * 1000L, 1000L) {
            // 总计时（毫秒），每隔一秒调用一次
            override fun onFinish() {
                //计时结束
                initBottomButtons()
                cancelCountdown()
            }

            override fun onTick(p0: Long) {
                // Ticks can arrive after the activity is gone, so the timer cancels itself instead
                // of writing to dead views.
                if (activity2 == null || !activity2.isActivityAlive()) {
                    cancelCountdown()
                    return
                }
                // The remaining time is recomputed from startTime on each tick rather than taken
                // from the timer's own value p0.
                remainingMillis = DateUtils.getTimeUntil(lectureV2.lectureDetail.startTime)
                // The first tick rebuilds the buttons and records which side of the 10-minute mark
                // the lecture is on. Integer division by 60000 means 599000 ms gives 9 and counts
                // as near, while exactly 600000 ms gives 10 and does not.
                if (isNearStart == null) {
                    initBottomButtons()
                    isNearStart = remainingMillis / (60 * 1000) < 10
                } else if (remainingMillis / (60 * 1000) < 10 && isNearStart == false) {
                    // 小于10分钟到0分钟
                    isNearStart = true
                    // Dropping below 10 minutes happens once, so the buttons are rebuilt once and
                    // isNearStart stays true from then on.
                    initBottomButtons()

                } else if (remainingMillis == 0L) { //正式开始
                    // When remainingMillis equals 0, the buttons are rebuilt, the timer is stopped
                    // and the text is handed to updateBottomByOnline. The return skips the
                    // countdown text below.
                    initBottomButtons()
                    cancelCountdown() //终止
                    updateBottomByOnline()
                    return
                }

                // Reached on every other tick, including the first one and the one that crosses 10
                // minutes, so the countdown text always follows the button update.
                tvLectureStatus.setText(DateUtils.formatCountdownSpanWithContext(this@CourseDetailV3Activity, remainingMillis))
            }
        }
        countDownTimer?.start()
    }


    /**
     * Also resets isNearStart, which startCountdown relies on; showLectureDetail calls this on
     * every reload.
     */
    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        isNearStart = null
    }

    private fun showNotStarted() {
        tvLectureStatus.setText(ResourceUtils.getString(R.string.description_wks))
    }

    private fun showLiveStatus() {
        // The icon is shown here, but bindLectureStatus hides it again at the start of the next
        // bind.
        setVisibleIf(ivLectureStatus, true)
        tvLectureStatus.setText(ResourceUtils.getString(R.string.description_zzsk))
            // Loads the animated progress drawable through Glide into the status icon.
            Glide.with(this)
                    .load(R.drawable.ls_main_page_today_course_progress)
                    .into(ivLectureStatus)
    }

    private fun showEndedStatus() {
        // Playback is offered only when the app-level flag is on and the lecture has a recording.
        // Otherwise the ended text shows and the cover's click listener is removed, which matters
        // because an earlier bind may have set one.
        if (AppContext.app.recordPlaybackEnabled) {
            //已经结束
            if (lectureV2.lectureDetail.hasRecordVideo()) {
                //如果有回放
                tvLectureStatus.setText(ResourceUtils.getString(R.string.description_kthf))
                // Tapping the cover opens the record menu. The presenter plays the video directly
                // when there is one record and shows a numbered sheet otherwise.
                courseCover.setOnClickListener {
                    ClickTracker.onClick(it)
                    presenter.showRecordMenu(lectureV2.lectureDetail, this@CourseDetailV3Activity, tvLectureStatus)
                }
                    ivLectureStatus.setBackgroundResource(R.drawable.icon_play_alpha)
                    setVisibleIf(ivLectureStatus, true)



            } else {
                tvLectureStatus.setText(ResourceUtils.getString(R.string.description_yjs))
                courseCover.setOnClickListener(null)
                courseCover.isClickable = false

            }

        } else {
            tvLectureStatus.setText(ResourceUtils.getString(R.string.description_yjs))
            courseCover.setOnClickListener(null)
            courseCover.isClickable = false


        }

    }

    override fun createPresenter(): CourseDetailV3Presenter {
        return CourseDetailV3Presenter()
    }

    override fun showLectureDetail(lecture: CourseDetailV3) {
        // Stored first because every helper below reads lectureV2.
        lectureV2 = lecture
        // Must come after the assignment, since the layout choice reads isReservationCourse.
        inflateStubs()

        // Clears any timer left from a previous load; bindLectureStatus may start a new one.
        cancelCountdown()
        // The edit and delete buttons are created once in the title bar, and reloads only show or
        // hide them.
        initEditButton()
        initDeleteButton()
        bindCourseCover()
        initCourseTypeStub()
        // bottom buttons / class info
        bindBottomSection()

        bindTeacherInfo()
        val lecture = lectureV2.lectureDetail
        // Streaming settings are shown only to teachers and only for online lectures.
        if (lecture.isOnline() && AppContext.user.isTeacher()) {
            bindOnlineInfo()
            setVisibleIf(llOnLineInfo, true)
        } else {
            setVisibleIf(llOnLineInfo, false)
        }
        // The classroom row shows only for offline lectures that have a non-empty classroom name.
        if (lecture.classInfo?.classRoomName.isNullOrEmpty().not() && lecture.isOffline()) {
            setVisibleIf(llClassRoomName, true)
            tvClassRoomName.setText(presenter.formatPrefixedText(R.string.description_js_sub, lecture.classInfo?.classRoomName))
        } else {
            setVisibleIf(llClassRoomName, false)
        }
        // The title falls back to courseTitle, and the course name below falls back to title, so
        // each row shows text when either field is set.
        tvLectureName.setText(
                if (lecture.title.isNullOrEmpty()) //title为空
                    lecture.courseTitle
                else
                    lecture.title
        )
        val courseName = if (lecture.courseTitle.isNullOrEmpty())
            lecture.title
        else
            lecture.courseTitle  //所属课程 如果为空则显示单次课标题

        tvCourseName.setText(presenter.formatPrefixedText(R.string.button_sskc, courseName))

        // stripTrailingZeros removes the zeros after the point, so a period of 1.50 shows as "1.5"
        // and 2.0 shows as "2".
        val l = lecture.classPeriod.stripTrailingZeros()
            .toPlainString()
        // The row is VISIBLE when the period is not "0" and hideNumberOfDeductedClasses returns
        // true. Otherwise it is INVISIBLE and keeps its space (see setInvisibleIf).
        if (l!= "0" && AppContext.config.hideNumberOfDeductedClasses()) {
            setInvisibleIf(tvReduceLecture, false)
            tvReduceLecture.text =
                String.format(ResourceUtils.getString(R.string.description_bjhk_sub_android), l)
        } else {
            setInvisibleIf(tvReduceLecture, true)
        }

        bindLectureStatus()
        bindDescription(lectureV2.lectureDetail.description)
        // A not_start lecture has already rebuilt its buttons inside updateStatusByDate, so only
        // the other statuses need the call here.
        if (LectureApi.getStatus(lectureV2.lectureDetail) != eLectureStatus.not_start)
            initBottomButtons()
    }

    private fun bindBottomSection() {
        // Must match the branch taken in inflateStubs, since each path touches only the views that
        // branch bound.
        if (isReservationCourse()) {
            bindReservation()
            bindBookIndex()
            loadLastClassInfo()
        } else {
            bindClassInfo()
            bindLectureIndex()
        }
    }

    private fun bindOnlineInfo() {
        val lecture = lectureV2.lectureDetail
        tvRecord.setText(
                ResourceUtils.getString(
                        if (lecture.needRecord) R.string.description_yxsplz
                        else R.string.description_byxsplz
                )
        )
        tvPicQuality.setText(presenter.formatPrefixedText(R.string.description_hz_sub, presenter.getResolutionText(lecture.resolution)))
        tvColorType.setText(presenter.formatPrefixedText(R.string.description_ps_sub, presenter.getColorTypeText(lecture.classColorType)))
        // The layout row is INVISIBLE for every lecture type except one_to_many_live.
        setInvisibleIf(tvLayout, lecture.lectureType != eLectureType.one_to_many_live)
        tvLayout.setText(presenter.formatPrefixedText(R.string.description_bj_sub, presenter.getLayoutTypeText(lecture.classLayoutType)))
    }

    private fun bindTeacherInfo() {
        val lecture = lectureV2.lectureDetail

        tvTeacher.setText(presenter.formatPrefixedText(R.string.business_school_description_zjls_sub, UserNameUtils.getDisplayName(lecture.teacher)))

        if (isReservationCourse()) {
            // If the reservation teacher has no display name, the row keeps whatever visibility it
            // had; an empty name hides it.
            UserNameUtils.getDisplayName(lecture.reservationTeacher)?.let { r ->
                setVisibleIf(llOtherTeacher, r.isNotEmpty())
                tvOtherTeacher.setText(ResourceUtils.getString(R.string.description_bc_proxy_reservation_sub) + r)
            }
        } else {
            // The row is shown only when an assistant exists, but its text is set either way, with
            // an empty suffix when there is no assistant.
            setVisibleIf(llOtherTeacher, lecture.assistant != null)
            tvOtherTeacher.setText(presenter.formatPrefixedText(R.string.business_school_description_assistteacher_sub, UserNameUtils.getDisplayName(lecture.assistant)))
        }

        // Both times go through the time-zone conversion with the same pattern on each side. The
        // date is then taken from the start, and the hour-minute parts from both, giving
        // "startDate start-end".
        val fixStartTime = DateUtils.convertTimeZoneFormat(lecture.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val fixEndTime = DateUtils.convertTimeZoneFormat(lecture.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val startDate = presenter.formatDate(DateUtils.dateFormat, fixStartTime, "yyyy-MM-dd")
        val startTime = DateUtils.hourMinuteFormat.formatDateOptionalZone(DateUtils.hourMinuteFormat.parseDate(fixStartTime), false)
        val endTime = DateUtils.hourMinuteFormat.formatDateOptionalZone(DateUtils.hourMinuteFormat.parseDate(fixEndTime), false)
        tvLectureTime.text = "$startDate $startTime-$endTime"

    }


    private fun initCourseTypeStub() {

        // Converts 8 design units to pixels for the current screen. Online lectures get the yellow
        // badge and offline ones get the theme color.
        tvCourseType.helper.setCornerRadius(
                ScreenAdapter.getInstance().scaler.toPx(8).toFloat()
        )

        tvCourseType.helper.setBackgroundColorNormal(
                if (lectureV2.lectureDetail.isOnline())
                ResourceUtils.getColor(R.color.ls_color_yellow_new)//线上课程
                else
                    ResourceUtils.getColor(R.color.ls_color_theme_80) //线下课程

        )

        tvCourseType.text = IntentUtils.getLectureTypeName(lectureV2.lectureDetail.lectureType) //课程类型

    }

    ///////////////////////////////////////bottombutton//////////////////////////////
    private fun initDeleteButton() {
        // The null check keeps reloads from adding a second delete button. Reservation lectures,
        // and users who cannot arrange courses, never get one.
        if (AppState.canArrangeCourse() && btnDelete == null && !isReservationCourse()) {
            btnDelete = titleBar.addButton(R.string.button_s_chu) //删课
            btnDelete!!.setOnClickListener {
                ClickTracker.onClick(it)
                // The dialog reports the chosen option to DeleteMenuCallback and finishes the page
                // only when onFinish reports canceled as false. The fourth argument is the
                // negation of presenter.isCalendarArranged.
                CancelLectureDialog(this@CourseDetailV3Activity, DeleteMenuCallback(this@CourseDetailV3Activity), tvLectureTime.text.toString(), !presenter.isCalendarArranged(lectureV2), object : FinishCallback {
                    override fun onFinish(canceled: Boolean) {
                        if (canceled == false) {
                            finish()
                        }
                    }

                }).show()
            }
        }

    }

    private fun initEditButton() {
        // Hidden first so that a student, who returns early, never sees a button left from an
        // earlier state.
        btnEdit?.let { setVisibleIf(it, false) }
        if (AppContext.user.isStudent()) {
            return
        }
        // Created only once; reloads just toggle its visibility.
        if (btnEdit == null) {
            btnEdit = titleBar.addButton(R.string.button_b_ji_bian)
            btnEdit?.setOnClickListener {
                ClickTracker.onClick(it)
                val status = LectureApi.getStatus(lectureV2.lectureDetail)
                // This flag is true only when the status allows editing and the user can arrange
                // courses. It is the value the lesson detail screen receives.
                var hasRecordVideo = LectureApi.isEditableStatus(status) && AppState.canArrangeCourse()

                // Reservation lectures, calendar-arranged courses, running or finished lectures,
                // and users without arrange rights go straight to the single-lesson screen. All
                // others choose between editing this lesson and editing the following ones.
                if (isReservationCourse() || lectureV2.courseDetail.arrangeTimeType === eArrangeTimeType.calendar || status === eLectureStatus.doing || status === eLectureStatus.done || !AppState.canArrangeCourse()) {
                    CourseLessonDetailActivity_H.start(activity2.resultHelper, lectureV2.lectureDetail, hasRecordVideo, lectureV2.courseDetail) { p0, p1 ->
                        setResult(RESULT_OK, p1)
                    }

                } else {
                    // Option 0 edits only this lesson. Any other option opens the schedule editor
                    // for the lessons that follow.
                    LectureEditOptionDialog(this@CourseDetailV3Activity) { option ->
                        val editFollowing = option != 0
                        if (editFollowing) {
                            startScheduleCourse()
                        } else {
                            CourseLessonDetailActivity_H.start(activity2.resultHelper, lectureV2.lectureDetail, hasRecordVideo, lectureV2.courseDetail) { p0, p1 ->
                                setResult(RESULT_OK, p1)
                            }
                        }
                    }.show()
                }
            }
        }
        btnEdit?.let { setVisibleIf(it, true) }
    }


    //底部bar
    private fun initBottomButtons() {

        // The checks run in order, so the student check wins over ownership, and NormalVisitor is
        // used only when neither matches.
        bottomButtonHandler = when {
            AppContext.user.isStudent() -> {
                StudentVisitor()
            }

            RoleTextFormatter.isOwnLecture(lectureV2.lectureDetail) -> {
                TeacherVisitor()
            }

            else -> {
                NormalVisitor()
            }
        }

        // The handler gets presenter.groups as it stands at this moment, and its callback reloads
        // the page with the current lectureId.
        bottomButtonHandler.bind(this, lectureV2.lectureDetail, llBottomLayout, presenter.groups) {
            presenter.loadCourseDetail(lectureId)
        }
    }


    //////////////////////////////////////班级框//////////////////////////////////////

    override fun setGroupName(name: String?) {
        // null arrives when any group lookup failed, so the name stored in the lecture detail is
        // shown instead.
        val realName = name ?: lectureV2.lectureDetail.groupName
        tvClassName.setText(realName)
    }

    private fun bindClassInfo() {
        setVisibleIf(tvTotalClass, false)
        // Institution-wide lectures show the stored group name with no arrow and no click, and
        // skip the group lookup.
        if (lectureV2.lectureDetail.assignType == eAssignType.inst) {
            setVisibleIf(ivClassMore, false)
            llGroup.setOnClickListener(null)
            llGroup.isClickable = false
            tvClassName.setText(lectureV2.lectureDetail.groupName)
            return
        }
        setVisibleIf(ivClassMore, true)
        // With more than one group id a count is appended; for example, three ids show the
        // formatted count for 3 in parentheses.
        if ((lectureV2.lectureDetail.groupIds?.count() ?: 0) > 1) {
            setVisibleIf(tvTotalClass, true)
            tvTotalClass.text = "(${String.format(ResourceUtils.getString(R.string.description_class_count_android), lectureV2.lectureDetail.groupIds.size)})"
        }
        // presenter.groups is cleared and refilled asynchronously by loadGroupNames, so a tap
        // before it finishes sees only the groups loaded so far. With one group the group page
        // opens, with several a picker dialog opens, and with none nothing happens.
        llGroup.setOnClickListener {
            ClickTracker.onClick(it)
            if (presenter.groups.size == 1) {
                GroupMainActivity_V2.launchWithTabs(this@CourseDetailV3Activity, presenter.groups[0], 0, 1)
            } else {
                if (presenter.groups.size > 0) {
                    GropListDialog(this@CourseDetailV3Activity, presenter.groups).show()
                }
            }


        }
        // Public courses with group ids load all those groups and return, leaving the name to
        // setGroupName. Other lectures load their single groupId and show the stored groupName
        // until the lookup answers.
        if (lectureV2.lectureDetail.lectureType == eLectureType.public_course && (lectureV2.lectureDetail.groupIds?.count() ?: 0) > 0) {
            presenter.loadGroupNames(lectureV2.lectureDetail.groupIds)
            return
        } else if (lectureV2.lectureDetail.assignType != eAssignType.inst) {
            presenter.loadGroupNames(listOf(lectureV2.lectureDetail.groupId))
        }
        tvClassName.setText(lectureV2.lectureDetail.groupName)
    }


    private fun bindReservation() {
        // Only the first reserved student is shown and used for cancelling and for the lesson
        // list. Nothing is written if that student has no display name.
        UserNameUtils.getDisplayName(lectureV2.lectureDetail.reservationStudents?.firstOrNull())?.let {
            tvBookStuName.text = "${ResourceUtils.getString(R.string.description_stu_sub)}$it"
        }
        // Whether the cancel entry is visible depends on the start time and lecture status, as
        // judged by ReserveStatusUtil.
        setVisibleIf(llCancelBook, ReserveStatusUtil.canCancel(lectureV2.lectureDetail.startDateTime, lectureV2.lectureDetail.lectureStatus))
        llCancelBook.setOnClickListener {
            ClickTracker.onClick(it)
            val lectureDetail = lectureV2.lectureDetail
            if (lectureDetail != null) {
                // The second argument is true while the lecture has not started. The third is the
                // reservation record id of the first student, or null when the map is absent.
                // Confirming closes the page.
                val dialog = CancelBookDialog(
                        activity2,
                        !ReserveStatusUtil.hasStarted(lectureV2.lectureDetail.startDateTime),
                        if (lectureDetail.studentIdReservationRecordIdMap != null) (lectureDetail.studentIdReservationRecordIdMap[lectureDetail.reservationStudents?.firstOrNull()?.userId]) else null)
                dialog.setOnConfirm {
                    finish()
                }
                dialog.show()
            }
        }


    }

    ///////////////////////////////////////////////////////课次===================

    private fun bindLectureIndex() {

        val lectureInfo = lectureV2.lectureDetail

        // An empty id list is shown as a total of 1. A lesson index "3" with ten ids reads "3/10",
        // and with no ids it reads "3/1".
        var totalCount = lectureV2.courseDetail.lecturesIds.size
        if (lectureV2.courseDetail.lecturesIds.size == 0) totalCount = 1 //没有课次时显示1
        val string = "${lectureInfo.lessonIndex}/$totalCount"
        val spannableString = SpannableString(string)
        // Only the characters of lessonIndex, from 0 to its length, get the orange color; the
        // slash and the total keep the default color.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FCA000")), 0, lectureInfo.lessonIndex.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvLectureIndex.text = spannableString
        // Loads the arranged course. The presenter answers through onStudentCourseSelected for
        // students and through showCourseInfo for everyone else.
        llLectureIndex.setOnClickListener {
                ClickTracker.onClick(it)
                presenter.loadArrangedCourse(
                        lectureV2.lectureDetail.courseId,
                        AppContext.user.isStudent()
                )
        }

    }


    private fun bindBookIndex() {
        tvLectureBookIndex.text = ResourceUtils.formatString(
                R.string.description_bc_count,
                lectureV2.lectureDetail.lessonIndex
        )
        llLectureBookIndex.setOnClickListener {
            ClickTracker.onClick(it)
            // Passes the first reserved student's id and audition flag, using false when there is
            // no student.
            BookLectureListActivity.start(resultHelper, lectureV2.lectureDetail.reservationStudents?.firstOrNull()?.userId, lectureV2.lectureDetail.reservationStudents?.firstOrNull()?.isAudition ?: false, lectureV2.lectureDetail.id.toString(), lectureV2.courseDetail.id.toString(), null)


        }

    }

    // 上节课信息：有描述或资料时才显示入口
    private fun loadLastClassInfo() {
        // Two requests run in parallel, each tied to a DataLoader task, and onAllFinished runs
        // once both have reported.
        val loader = DataLoader("getLastInfo")
        val desTask = loader.addTask("getDes")
        val materialTask = loader.addTask("getMaterial")
        var showContent = false
        var sLecture: SLecture? = null
        val lectureBookArr = ArrayList<SLectureBook>()
        // showContent becomes true when the lecture has a non-empty description, and the fetched
        // lecture is kept for the review screen.
        ServiceApi.courseService.getLecture(lectureV2.lectureDetail.id.toString()) { response, e ->
            if (ResponseChecker2.check(this, response, e)) {
                showContent = showContent || !TextUtils.isEmpty(response.lecture.description)
                sLecture = response.lecture
            }
            // Finishes the task with true even when the request failed, so the loader always
            // completes and a failed request simply adds nothing.
            desTask.onFinish(true)
        }
        ServiceApi.courseService.getLectureBooks(lectureV2.lectureDetail.id.toString()) { response, e ->
            if (ResponseChecker2.check(this, response, e)) {
                showContent = showContent || !response.lectureBookArr.isNullOrEmpty()
                response.lectureBookArr?.let { lectureBookArr.addAll(it) }
            }
            materialTask.onFinish(true)
        }
        // The entry stays hidden unless at least one request found a description or material.
        loader.onAllFinished {
            setVisibleIf(llBookLastClass, showContent)
            if (!showContent) return@onAllFinished
            llBookLastClass.setOnClickListener {
                ClickTracker.onClick(it)
                val lectureDetail = lectureV2.lectureDetail
                // Teachers can always edit; other users can edit only when the lecture allows
                // edited content.
                val canEdit = AppContext.user.isTeacher() || lectureV2.lectureDetail.hasEditContent
                val actionParam = ShowBooksParameter.getActionParam(lectureDetail, canEdit, !StringUtils.isEmpty(lectureV2.lectureDetail.groupId))
                val parameter = ShowBooksParameter()
                val lectureIds = ArrayList<String>()
                parameter.lectureIds = lectureIds
                lectureIds.add(lectureV2.lectureDetail.id.toString())
                BookLastClassReviewActivity.start(this@CourseDetailV3Activity, sLecture, lectureBookArr, actionParam, parameter)
            }
        }
    }


    private fun bindDescription(description: String?) {

        // With an empty description, the placeholder follows the prefix and is colored from
        // prefix.length to the end, so only the placeholder turns gray.
        val prefix = ResourceUtils.getString(R.string.description_kjjj_sub)
        val des = if (description.isNullOrEmpty()) ResourceUtils.getString(R.string.description_wu) else description
        val span = SpannableStringBuilder("$prefix$des")
        if (description.isNullOrEmpty())
            span.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.ls_my_profile_text_color2)), prefix.length, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Collapses the text to one line, with an expand toggle in the theme color.
        tvDesc.setMaxLines(1)  //默认展开之前的最大行数
        tvDesc.setExpandEnable(true) //展开功能的开关
        tvDesc.setHasAnimation(true)
        tvDesc.setCloseInNewLine(true)
        tvDesc.setOpenSuffixColor(ResourceUtils.getColor(R.color.ls_color_theme))
        tvDesc.setCloseSuffixColor(ResourceUtils.getColor(R.color.ls_color_theme))
        val realDes = span
        // Posted so the view has been measured. The width must be set before the text so the
        // collapse point is computed against the real width.
        tvDesc.post {
            tvDesc.setTextWidth(tvDesc.measuredWidth)
            tvDesc.setOriginalText(realDes) //初始化内容
            tvDesc.refreshText()

        }


    }

    /**
     * Called from loadArrangedCourse for users who are not students.
     */
    override fun showCourseInfo(courseInfo: SArrangedCourse) {
        CourseDetailActivityV2.start(activity2, courseInfo)
    }

    override fun onStudentCourseSelected(courseInfo: SArrangedCourse) {
        CourseDetailStudentActivityV2.start(activity2, courseInfo, AppContext.session.profile.userId)
    }

    override fun onLecturesCancelled(ids: List<String>) {
        // Posts notification 158 with an EditLectureInfo whose first value is 0, unlike
        // startScheduleCourse, which posts 1 with the new first lecture. The page then closes.
        AppContext.app.notifier.post(
                158,
                EditLectureInfo(0, "", 0L)
        )

        finish()
    }

    private fun registerListeners() {
        // Event 118 with an SLecture payload switches the page to that lecture's id before
        // reloading; other payloads are ignored.
        refreshRegistration = AppContext.app.eventCenter.register(118) { p0, p1 ->
            if (p1 is SLecture) {
                lectureId = p1.id.toString()
                presenter.loadCourseDetail(lectureId)
            }
        }
        // Event 40 reloads the current lecture; the presenter posts it one second after any
        // successful delete.
        bookRegistration = AppContext.app.eventCenter.register(40) { pId, pObjData ->
            presenter.loadCourseDetail(lectureId)
        }
    }

    private fun getLectureIdsAfter(): List<String> {
        // Sorts the course's own id list in place, then keeps the ids not below the current one.
        // For ids 3, 5 and 7 with current 5, sorting gives 5, 3, 7 and the result is "5", "7".
        val currentId = lectureV2.lectureDetail.id
        val lectureIds = lectureV2.courseDetail.lecturesIds
        if (lectureIds.size > 1) {
            lectureIds.sortWith(Comparator { first, second ->
                when {
                    first == currentId -> -1
                    second == currentId -> 1
                    else -> first.compareTo(second)
                }
            })
        }
        return lectureIds.filter { it >= currentId }.map { it.toString() }
    }

    fun buildScheduleParam(lecture: SLecture, courseArgu: SCourseArgu, classInfoList: List<SGroupInfo>): ScheduleCourseParam {

        // The group options follow lectureV2's lecture detail, while the count, type and start
        // come from the lecture argument. startScheduleCourse passes the same lecture for both.
        val param = ScheduleCourseParam()
        param.mCourseName = courseArgu.title
        param.mCourseId = courseArgu.id

        // Public courses with groups allow batch selection over all loaded groups, and
        // institution-wide lectures go to the whole school. Otherwise the first loaded group is
        // preselected when there is one.
        if (lectureV2.lectureDetail.lectureType == eLectureType.public_course && (lectureV2.lectureDetail.groupIds?.count() ?: 0) > 0) {
            param.mCanBatchSelect = true
            param.mGroupInfoLists = classInfoList
        } else {
            if (lectureV2.lectureDetail.assignType == eAssignType.inst) {
                param.mIsSchedule2AllSchool = true
            } else {
                if (!classInfoList.isEmpty()) {
                    param.groupInfo = classInfoList[0]
                }

            }

        }
        // number counts the lessons before this one; a lessonIndex that is not an integer leaves
        // it at 0.
        var number = 0
        try {
            number = lecture.lessonIndex.toInt() - 1
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        // Gives the lessons remaining from this one on: a course of 10 with lessonIndex "4" gives
        // 10 - 3 = 7.
        param.mNumber = courseArgu.number - number
        param.mScheduleToPerson = lecture.assignType == eAssignType.person

        param.mIsPublic = lecture.lectureType == eLectureType.public_course
        param.mLectureType = lecture.lectureType
        param.mScheduleCourseType =
                (if (courseArgu.arrangeTimeType == eArrangeTimeType.calendar) eScheduleCourseType.Calendar else eScheduleCourseType.Regular)

        param.isSmartClassroom = lecture.openType == eCourseOpenType.seriesCourses
        param.hasGratis = lecture.hasGratis
        param.fromEntrance = ScheduleCourseParam.eEntrance.fromEditFollowCourse
        //放置默认开始时间
        try {
            // If parsing fails, defaultStartDate keeps whatever default ScheduleCourseParam gives
            // it.
            val calendar = DateUtils.dateTimeFormat.parseCalendar(lecture.startDateTime)
            param.defaultStartDate = calendar.timeInMillis
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return param
    }

    private fun startScheduleCourse() {
        val scheduleParam = buildScheduleParam(lectureV2.lectureDetail, lectureV2.courseDetail, presenter.groups)
        // Only result code 171 with data counts. It posts notification 158 with the first new
        // arrangement, refreshes the course list and this page, and passes the result back to the
        // caller.
        ScheduleToCourseV2Activity.launchForEdit(activity2, scheduleParam, lectureV2.courseDetail, lectureV2.lectureDetail) { p0, p1 ->
            if (p1 != null && p0 == 171) {
                val firstArrangeTime = p1.getStringExtra("kFirstArrangeTime")
                val firstLectureId = p1.getLongExtra("kFirstLectureId", 0L)
                val isMyCourse = p1.getBooleanExtra("kIsMyCourse", false)

                AppContext.app.notifier.post(
                        158,
                        EditLectureInfo(1, firstArrangeTime, firstLectureId, isMyCourse))
                //这个用来通知CourseList刷新数据
                AppContext.app.eventCenter.post(137, null)
                presenter.loadCourseDetail(lectureId)
                setResult(RESULT_OK, p1)

            }
        }
    }

    /**
     * Reads lectureV2, so it cannot be called before the first load.
     */
    fun isReservationCourse(): Boolean {
        return lectureV2.lectureDetail.arrangeCourseSourseType == eArrangeCourseSourseType.reservation
    }

    /**
     * Holds the activity so the delete dialog's choice can reach its presenter and lecture.
     */
    private class DeleteMenuCallback(private val mAty: CourseDetailV3Activity) : Function1<Int, Unit> {
        override fun invoke(op: Int) {
            // 0 deletes the current lecture and 1 removes it. Any other value deletes every id
            // returned by getLectureIdsAfter.
            when (op) {
                0 -> mAty.presenter.deleteLecture(mAty.lectureV2.lectureDetail.id.toString())
                1 -> mAty.presenter.removeLecture(mAty.lectureV2.lectureDetail.id.toString())
                else -> mAty.presenter.deleteLectures(mAty.getLectureIdsAfter())
            }
        }
    }

    /**
     * Option 0 opens the single-lesson screen with the flag held in canEditLecture; any other
     * option opens the schedule editor.
     */
    private class EditAfterNetWorkCallback(private val mAty: CourseDetailV3Activity, private val canEditLecture: Ref.BooleanRef) : Function1<Int, Unit> {
        override fun invoke(op: Int) {
            if (op == 0) {
                CourseLessonDetailActivity_H.start(mAty.activity2.getResultHelper(), mAty.lectureV2.lectureDetail, canEditLecture.element, mAty.lectureV2.courseDetail) { i, intent -> mAty.setResult(Activity.RESULT_OK, intent) }
            } else {
                mAty.startScheduleCourse()
            }
        }
    }

    private class LongComparator<T>(private val value: Long) : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            return compareValues(value, value)
        }
    }

}

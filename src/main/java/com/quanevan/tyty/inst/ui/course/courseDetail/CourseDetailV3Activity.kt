package com.quanevan.tyty.inst.ui.course.courseDetail

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.course.CourseDetailV3
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.CourseLessonDetailActivity_H
import java.util.Comparator
import kotlin.jvm.internal.Ref

class CourseDetailV3Activity
    : BaseActivity(), CourseDetailV3View  {
    override val presenter: CourseDetailV3Presenter = getPresenter(CourseDetailV3Presenter::class.java)
    override val layoutRes : Int? = R.layout.activity_course_detail_v3

    /////////////////////////////////////
    /// views
    /////////////////////////////////////
    private val tvTitle: TextView by bindView(R.id.tv_title)
    private val tvCourseType: TextView by bindView(R.id.tv_course_type)
    private val tvCaption1: TextView by bindView(R.id.textview_caption1)
    private val recycleView: RecyclerView by bindView(R.id.recycle_view)
    private val tvCaption2: TextView by bindView(R.id.textview_caption2)
    private val tvCaption3: TextView by bindView(R.id.textview_caption3)


    /////////////////////////////////////
    /// data
    /////////////////////////////////////
    private val mAdapter = LectureAdapter(R.layout.item_course_detail)

    // Both menu callbacks below read this. Reading a lateinit before it has been assigned throws.
    private lateinit var mLectureV2: CourseDetailV3

    /////////////////////////////////////
    /// functions
    /////////////////////////////////////
    override fun provideActivityTitle(): String? {
        return null
    }

    override fun setupData(savedInstanceState: Bundle?) {

        ///////////////////////////////////
        // param
        ///////////////////////////////////
        val lectureId = this.intentData<String>()
        // The lecture id arrives as the intent's payload. The loading indicator stays up until the
        // presenter's request answers.
        presenter.loadCourseDetail(lectureId)
    }

    override fun setupDelegate() {
    }

    override fun setupViews() {
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.addItemDecoration(SpaceItemDecoration(this, LinearLayoutManager.VERTICAL))
        recycleView.adapter = mAdapter
    }

    override fun showLoading() {
        this.showLoading("")
    }

    // A null name hides the third caption entirely. Otherwise it shows the group-name label
    // followed by the names.
    override fun setGroupName(text: String?) {
        if (text == null) {
            tvCaption3.visibility = View.GONE
        }else{
            tvCaption3.visibility = View.VISIBLE
            tvCaption3.text = presenter.formatPrefixedText(R.string.description_group_name, text)
        }
    }

    override fun showLectureDetail(courseDetail: CourseDetailV3?) {
        // A null result leaves every view as it was.
        if(courseDetail == null)
            return

        ImageUtil.loadImage(CourseDetailAdapter.getLectureImageUrl(courseDetail.lectureDetail), 200,
                tvCourseType)
        tvTitle.text =  courseDetail?.lectureDetail?.title
        tvCaption1.text = presenter.formatDateWithWeekday(DateUtils.DateFormatHelper.DATE, courseDetail.lectureDetail!!.startDateTime, SDefine.yyyy_MM_dd)
        // Takes the first five characters of the start and end times, joined by "~". Each time
        // string must have at least five characters, or substring throws.
        tvCaption2.text = getString(R.string.description_time_colon) +
                courseDetail?.lectureDetail?.startTime?.substring(0,5) + "~" + courseDetail?.lectureDetail?.endTime?.substring(0,5)
        val allGroupRelatedArrangedLectures = courseDetail.items
        mAdapter.setNewData(allGroupRelatedArrangedLectures)

    }

    override fun hideLoading() {
        super.hideLoading()
    }

    private class DeleteMenuCallback(private val mAty: CourseDetailV3Activity) : Function1<Int, Unit> {
        override fun invoke(op: Int) {
            // 0 deletes the current lecture and 1 removes it. Any other value deletes every id
            // returned by loadLectureIds.
            when (op) {
                0 -> mAty.presenter.deleteLecture(mAty.mLectureV2.lectureDetail.id.toString())
                1 -> mAty.presenter.removeLecture(mAty.mLectureV2.lectureDetail.id.toString())
                else -> mAty.presenter.deleteLectures(mAty.loadLectureIds())
            }
        }
    }

    private class EditAfterNetWorkCallback(private val mAty: CourseDetailV3Activity, private val canEditLecture: Ref.BooleanRef) : Function1<Int, Unit> {
        override fun invoke(op: Int) {
            // 0 opens the lesson detail, and its result is passed back as RESULT_OK. Any other
            // value schedules a class.
            if (op == 0) {
                CourseLessonDetailActivity_H.start(mAty.activity2.getResultHelper(), mAty.mLectureV2.lectureDetail, canEditLecture.element, mAty.mLectureV2.courseDetail) { i, intent -> mAty.setResult(Activity.RESULT_OK, intent) }
            } else {
                mAty.scheduleClass()
            }
        }
    }

    private class LongComparator<T>(private val value: Long) : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            return compareValues(value, value)
        }
    }

}

/*
 * Shows an assignment's clock-in report as two side-by-side lists and lets the teacher urge
 * students, grade work and post a review. reloadReports fetches one page of user reports for a
 * date range and pushes the same rows into both adapters. On a refresh it also puts a type-1
 * header row at the top of each list and updates the comment-rate and completion-rate labels. The
 * offset, endIndex and date-range fields are shared state between reloadReports, the
 * pull-to-refresh and load-more listeners, and the three button actions, which each reload from
 * the first page after they succeed.
 */
package com.quanevan.tyty.inst.ui.homework

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.common.UI.ListEmptyView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.eAssignmentReportType
import com.quanevan.service.social.model.AssignmentReportResponse
import com.quanevan.service.social.model.SShareAssignment
import com.quanevan.service.social.model.eReviewType
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.group.homework.OnKeyCheckWorkcellListActivity
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInDetailsLeftAdapter
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInDetailsRightAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.math.RoundingMode
import board.BaseBoardFragment
import y9.DateFormatUtils
import a5.NumberFormatUtils
import tracking.ClickTracker
import resources.ResourceUtils2

/**
 * finalEndDay is the end of the range that commentHomework submits; the assignment's id is sent
 * with every request.
 */
class ClockInDetailsSubView(
    activity: BaseActivity,
    val assignment: SShareAssignment,
    private val finalEndDay: String
) : BaseBoardFragment<BaseView?, BasePresenter<BaseView?>?>(activity, R.layout.clock_in_details_layout), View.OnClickListener {

    /**
     * Both adapters get the same report list, and each gets one header row at index 0 on refresh,
     * so rows in the two lists line up by position.
     */
    private val leftAdapter: ClockInDetailsLeftAdapter by lazy {
        ClockInDetailsLeftAdapter(null)
    }

    private val rightAdapter: ClockInDetailsRightAdapter by lazy {
        ClockInDetailsRightAdapter(null, assignment.hasSupportLateTask)
    }

    /**
     * Views are looked up lazily, so findView runs on first access, not when the object is built.
     */
    private val smartRefreshLayout: SmartRefreshLayout? by lazy { findView(R.id.swipe_refresh_layout) as SmartRefreshLayout? }
    private val recyclerView: RecyclerView? by lazy { findView(R.id.recycler_view) as RecyclerView? }
    private val contentRecyclerView: RecyclerView? by lazy { findView(R.id.rv_content) as RecyclerView? }

    private val emptyView: ListEmptyView by lazy {
        ListEmptyView(activity)
    }

    /**
     * Paging position sent to the server: refresh resets it to 0, and each successful page moves
     * it on by pageSize. Example: a refresh asks for offset 0 and leaves 20; the next load-more
     * asks for 20 and leaves 40.
     */
    private var offset: Int = 0
    /**
     * Stays equal to offset + 19 after each success, for example 39 after the first page.
     */
    private var endIndex: Int = 19
    private val pageSize: Int = 20
    /**
     * Stored as yyyy-MM-dd so that refresh, load-more and the action callbacks can reload with the
     * same range.
     */
    private var startDate: String? = null
    private var endDate: String? = null

    private val tvUrge: TextView by lazy { findView(R.id.tv_du_cu) as TextView }
    private val tvCheck: TextView by lazy { findView(R.id.tv_check) as TextView }
    private val tvCommend: TextView by lazy { findView(R.id.tv_commend) as TextView }
    private val tvTotalCommend: TextView by lazy { findView(R.id.tv_total_commend) as TextView }
    private val tvFinalTotalFinish: TextView by lazy { findView(R.id.tv_final_total_finish) as TextView }


    fun reloadReports(
        isRefresh: Boolean,
        startDateTime: String?,
        endDateTime: String?
    ) {
        endDate = DateFormatUtils.format(endDateTime, "yyyy-MM-dd")
        startDate = DateFormatUtils.format(startDateTime, "yyyy-MM-dd")
        if (isRefresh) {
            offset = 0
            endIndex = pageSize - 1
        }
        // Balanced by hideLoading at the end of the callback, which runs whether or not the check
        // passes.
        showLoading()
        ServiceApi.socialService.getAssignmentReport(
            assignment.id,
            eAssignmentReportType.report,
            offset, pageSize, startDate, endDate
        ) { response, ex ->
            val checked = ResponseChecker2.check(
                activity2, response, ex, ResourceUtils2.getString(
                    R.string.descrip_q_qiu
                )
            )
            // Paging advances only on success, so a failed load-more asks for the same offset
            // again next time.
            if (checked) {
                offset += pageSize
                endIndex += pageSize
                // A missing list becomes empty, so a refresh still shows the header rows.
                val reports = response.userAssignmentReports.orEmpty()

                if (isRefresh) {
                    val reportItem = AssignmentReportResponse.UserAssignmentReportsDTO()
                    val dataLeftList = mutableListOf<AssignmentReportResponse.UserAssignmentReportsDTO>()
                    reportItem.type = 1 // 使用 1 标记特殊项
                    dataLeftList.add(reportItem)
                    dataLeftList.addAll(reports)
                    leftAdapter.setNewData(dataLeftList)
                    val scoreItem = AssignmentReportResponse.UserAssignmentReportsDTO()
                    val data = mutableListOf<AssignmentReportResponse.UserAssignmentReportsDTO>()
                    scoreItem.type = 1 // 使用 1 标记特殊项
                    // The right list's header row holds the date columns, taken from the first
                    // user's histories.
                    scoreItem.dates = collectDates(reports)
                    data.add(scoreItem)
                    data.addAll(reports)
                    rightAdapter.setNewData(data)
                    // Both rates are computed from totals for the whole assignment, not from the
                    // rows on this page.
                    tvTotalCommend.text = ResourceUtils2.getString(R.string.description_dpl) + "：" + getCommentRate(response)
                    tvFinalTotalFinish.text = ResourceUtils2.getString(R.string.total_completion_rate) + "：" + getCompletionRate(response)
                } else {
                    // An empty page is accepted as success but adds no rows.
                    smartRefreshLayout?.finishLoadMore(true)
                    if (reports != null && reports.isNotEmpty()) {
                        leftAdapter.addData(reports)
                        rightAdapter.addData(reports)
                    }
                }
            } else {
                // Also called when a refresh fails; finishRefresh below still closes the refresh
                // indicator.
                smartRefreshLayout?.finishLoadMore(false)
            }
            // The empty view is attached once, after the first response, so it does not appear
            // before any data has loaded.
            if (leftAdapter.emptyView == null) {
                leftAdapter.emptyView = emptyView
            }
            smartRefreshLayout?.finishRefresh()
            hideLoading()
        }
    }

    /**
     * Returns the dates of the first user's history entries in order, or an empty list when
     * userList is null or empty; an exception partway through is logged and whatever was collected
     * is returned.
     */
    private fun collectDates(userList: List<AssignmentReportResponse.UserAssignmentReportsDTO>?): ArrayList<String?> {
        val dates = ArrayList<String?>()
        try {
            if (!userList.isNullOrEmpty()) {
                val histories = userList[0].histories
                for (history in histories.orEmpty()) {
                    val date = history.date
                    dates.add(date)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dates
    }

    /**
     * Divides the commented count by the total count as doubles and formats the ratio with two
     * digits, HALF_UP. Example: 3 commented of 8 passes "0.375". It returns "0%" when response is
     * null or formatting throws.
     */
    private fun getCommentRate(response: AssignmentReportResponse?): String {
        try {
            if (response != null) {
                return NumberFormatUtils.getDoublePercentage(
                    (response.shareTotalSubTaskCommentedCount.toDouble() / response.shareTotalSubTaskCount.toDouble()).toString(),
                    2,
                    RoundingMode.HALF_UP
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "0%"
    }

    /**
     * Same as getCommentRate but with the done count. Example: 6 done of 8 passes "0.75".
     */
    private fun getCompletionRate(response: AssignmentReportResponse?): String {
        try {
            if (response != null) {
                return NumberFormatUtils.getDoublePercentage(
                    (response.shareTotalSubTaskDoneCount.toDouble() / response.shareTotalSubTaskCount.toDouble()).toString(),
                    2,
                    RoundingMode.HALF_UP
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "0%"
    }

    /**
     * Refuses to grade when daysFromToday for the end date is -7 or lower, and closes the progress
     * indicator before returning.
     */
    private fun checkHomework() {
        AppContext.state.reset()
        if (assignment == null) return
        activity2.showProgressOnUi()
        val days = DateUtils.dateFormat.daysFromToday(assignment.endDateTime)
        if (days <= -7) {
            showToast(ResourceUtils2.getString(R.string.message_tst_seven_day_of_homework_overdue))
            activity2.dismissLoading()
            return
        }

        // After the check passes, a recordCount of 0 or less just reloads. Otherwise it opens the
        // batch-grading screen, and its callback reloads from the first page with the stored
        // range.
        ServiceApi.socialService.checkWorkcell(assignment.id, null) { response, ex ->
            activity2.dismissLoading()
            if (ResponseChecker2.checkWithFlag(activity2, response, ex, "", false, false)) {
                if (response!!.recordCount.toInt() <= 0) { // 已经全部批改完毕
                    // 刷新数据
                    reloadReports(true, startDate, endDate)
                    showToast(ResourceUtils2.getString(R.string.message_new_job_has_been_check))
                } else { // 提交作业接口，提交成功后弹框展示批量批阅作业
                    showToast(ResourceUtils2.getString(R.string.message_finish_check_homework_please_confirm_score))
                    // 提交成功后弹出 批量批阅作业 弹框，用户批阅完成后刷新数据
                    OnKeyCheckWorkcellListActivity.launch(
                        activity2, assignment.id, ""
                    ) { _, _ -> reloadReports(true, startDate, endDate) }
                }
            } else {
                // The server's message takes priority; if it is empty, a message built from the
                // exception is shown; if neither exists, nothing is shown.
                if (!(TextUtils.isEmpty(response?.message))) {
                    showToast(response?.message)
                }  else if (ex != null) {
                    showToast(ResponseChecker2.errorMessage(ex, ResourceUtils2.getString(R.string.button_du_cu)))
                }
            }
        }
    }


    /**
     * The review covers the assignment's start date through finalEndDay, not the range currently
     * shown in the lists.
     */
    private fun commentHomework() {
        AppContext.state.reset()
        if (assignment == null) return
        activity2.showProgressOnUi()
        // These locals shadow the fields; the reload below uses this. to keep the list's own
        // range.
        val startDate = DateFormatUtils.format(assignment.startDateTime, "yyyy-MM-dd")
        val endDate = DateFormatUtils.format(finalEndDay, "yyyy-MM-dd")
        ServiceApi.socialService.submitReview(
            eReviewType.text,
            assignment.id, startDate, endDate
        ) { response, ex ->
            activity2.dismissLoading()
            if (ResponseChecker2.checkWithFlag(activity2, response, ex, "", false, false)) {
                showToast(ResourceUtils2.getString(R.string.message_course_czcg))
                // 刷新数据
                reloadReports(true, this.startDate, this.endDate)
            } else {
                if (!(TextUtils.isEmpty(response?.message))) {
                    showToast(response?.message)
                }  else if (ex != null) {
                    showToast(ResponseChecker2.errorMessage(ex, ResourceUtils2.getString(R.string.button_du_cu)))
                }
            }
        }
    }


    /**
     * Sends only the assignment id; it shows the success toast but does not reload the lists.
     */
    private fun urgeStudents() {
        AppContext.state.reset()
        if (assignment == null) return
        activity2.showProgressOnUi()
        ServiceApi.socialService.urgeWorkcell(null, assignment.id, null) { response, ex ->
            activity2.dismissLoading()
            if (ResponseChecker2.checkWithFlag(activity2, response, ex, "", false, false)) {
                showToast(ResourceUtils2.getString(R.string.message_course_czcg))
            } else {
                // 根据接口返回的错误码做特殊处理
                if (response?.code == -2) {
                    // Code -2 shows the same success toast as a passing check.
                    showToast(ResourceUtils2.getString(R.string.message_course_czcg))
                } else if (!(TextUtils.isEmpty(response?.message))) {
                    showToast(response?.message)
                } else if (ex != null) {
                    showToast(ResponseChecker2.errorMessage(ex, ResourceUtils2.getString(R.string.button_du_cu)))
                }
            }
        }
    }

    private fun initEmptyView() {
        emptyView.setImage(R.drawable.ls_word_default_teaching_material_icon)
        emptyView.setHeader(R.string.nodata_message_header_no_data_yet)
    }

    /**
     * Until reloadReports has run once, startDate and endDate are null, so pulling to refresh
     * sends a request with no range.
     */
    override fun initViews() {
        super.initViews()
        initEmptyView()
        smartRefreshLayout?.setOnRefreshListener {
            reloadReports(true, startDate, endDate)
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            reloadReports(false, startDate, endDate)
        }
        recyclerView?.run {
            layoutManager = LinearLayoutManager(activity2)
            adapter = leftAdapter
        }
        contentRecyclerView?.run {
            layoutManager = LinearLayoutManager(activity2)
            adapter = rightAdapter
        }
        tvUrge.setOnClickListener(this)
        tvCheck.setOnClickListener(this)
        tvCommend.setOnClickListener(this)
    }

    /**
     * Records the click first, then sends each of the three button ids to its action; any other id
     * does nothing.
     */
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        if (v?.id == R.id.tv_du_cu) {
            urgeStudents()
        } else if (v?.id == R.id.tv_check) {
            checkHomework()
        } else if (v?.id == R.id.tv_commend) {
            commentHomework()
        }
    }

}

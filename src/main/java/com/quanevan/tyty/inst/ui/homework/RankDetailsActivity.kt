/*
 * Shows a paged ranking of per-user check-in reports for one shared assignment, with a share
 * action in the title bar. start packs the assignment into the intent, and the lazy assignment
 * property reads it back for everything else. onCreate builds the title, four weighted header
 * columns and a ListController. The controller uses this activity as its data source through
 * loadData and as its cell factory through createCellView and bindCell, with RankCellHolder
 * handling each row. Sharing first fetches ranking share data, then opens a share dialog, and that
 * dialog can go on to open a ranking poster.
 */
package com.quanevan.tyty.inst.ui.homework

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils

import ba.ListController
import ba.PagedCellProvider

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.eAssignmentReportType
import com.quanevan.service.social.model.AssignmentReportResponse.UserAssignmentReportsDTO
import com.quanevan.service.social.model.SShareAssignment
import com.quanevan.service.social.model.eShareUrlType
import com.quanevan.service.social.model.eWorkcellStatus
import com.quanevan.tyty.common.model.DataCallback
import com.quanevan.tyty.common.model.ResponseException
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity

import titlebar.TitleBar
import titlebar.TitleBar2
import rankcell.RankCellHolder
import tracking.ClickTracker
import share.ReportDialogHelper
import resources.ResourceUtils2

/**
 * 打卡排名
 */
class RankDetailsActivity<V : BaseView?, P : BasePresenter<V>?> : ViewBaseActivity<V, P>(), PagedCellProvider<UserAssignmentReportsDTO?> {
    companion object Launcher{

        /**
         * Layout weights for the four header columns (rank, name, check-in days, completion),
         * added in this order in onCreate; each column gets 2.5.
         */
        val gutterWeights = floatArrayOf(2.5f, 2.5f, 2.5f, 2.5f)

        @JvmStatic
        fun start(context: Context?, shareAssignment: SShareAssignment?) {
            val intent = Intent(context, RankDetailsActivity::class.java)
            intent.putExtra("shareAssignment", shareAssignment)
            // With a null context no activity is started, and the intent that was built is
            // discarded.
            context?.let{
                it.startActivity(intent)
            }
        }
    }

    private val assignment by lazy {
        // The screen must be opened through start with a non-null assignment; if the extra is
        // missing, the cast fails on first access, which happens in onCreate.
        intent.getSerializableExtra("shareAssignment") as SShareAssignment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val topic = assignment.title
        val description: String = ResourceUtils2
            .getString(com.quanevan.tyty.common.R.string.description_remain_day_enq_s)
        // The progress is passed as one string argument; for example, completedDays "3" and
        // totalDays "10" give "3/10" inserted into the localized description.
        val remainDay = String.format(description, assignment.completedDays + "/" + assignment.totalDays)
        val title = "$topic $remainDay"

        val titleBar: TitleBar = TitleBar2(title)
        setTitleBar(titleBar)
        // Each tap shows progress and requests the share ranking for this assignment; the loading
        // indicator is dismissed before the response is checked, so it also closes on failure.
        titleBar.addButton(R.string.button_f_xiang).setOnClickListener { v ->
            ClickTracker.onClick(v)
            showProgressOnUi()
            ServiceApi.shareService.getShareRanking(assignment.id, null) { response, ex ->
                dismissLoading()
                if (ResponseChecker2.check(activity, response, ex, ResourceUtils2.getString(R.string.descrip_q_qiu))) {
                    // The date passed is today while the assignment is ongoing and its end date
                    // otherwise; the same rule is repeated for the poster opened from the dialog's
                    // callback.
                    ReportDialogHelper.showShareDialog(
                        activity, assignment.id, response.title, response.subtitle, response.snapshotUrl, eShareUrlType.task_ranking_share,
                        if (assignment.workcellStatus === eWorkcellStatus.ongoing) DateUtils.dateFormat.todayString else assignment.endDateTime,
                        assignment.totalDays, assignment.startDateTime, assignment.endDateTime, false
                    ) { _ ->
                        ClockInRankingPosterActivity.startReport(
                            this,
                            assignment.id,
                            assignment.title,
                            assignment.completedDays.toInt(),
                            if (assignment.workcellStatus === eWorkcellStatus.ongoing) DateUtils.dateFormat.todayString else assignment.endDateTime,
                            assignment.totalDays,
                            assignment.startDateTime,
                            assignment.endDateTime
                        );
                    }
                }
            }
        }
        // Header height and side margins come from dimension resources; the last argument is 0.
        setupListHeader(
            activity.resources.getDimension(R.dimen.list_header_h).toInt(),
            activity.resources.getDimension(R.dimen.full_screen_margin_left).toInt(),
            activity.resources.getDimension(R.dimen.full_screen_margin_right).toInt(), 0
        )

        addHeaderTitle(ResourceUtils2.getString(R.string.description_p_ming), gutterWeights[0])
        addHeaderTitle(ResourceUtils2.getString(R.string.description_x_ming), gutterWeights[1])
        addHeaderTitle(ResourceUtils2.getString(R.string.description_dkts), gutterWeights[2])
        addHeaderTitle(ResourceUtils2.getString(R.string.description_wcd), gutterWeights[3])

        val listView = inflatePullToRefreshListView()
        // This activity serves as provider, item handler and data source at once, and pages are
        // requested 20 rows at a time.
        val controller = ListController(this, this, this, listView, 20)
        controller.setEmptyView(LSDefaultImageUtils.getDefaultImage(101), ResourceUtils2.getString(R.string.nodata_message_header_no_data_yet), "")
        controller.refresh()
        controller.setDataProvider(this)
    }

    override fun bindCell(i: Int, view: View?, data: UserAssignmentReportsDTO?) {
        // The view must be non-null here; the row holder is read from its tag, and a view without
        // a RankCellHolder tag is left unbound.
        val viewHolder = view!!.tag
        if (viewHolder is RankCellHolder) {
            viewHolder.bind(i, data, false)
        }
    }

    override fun loadData(
        page: Int,
        pageSize: Int,
        callback: DataCallback<UserAssignmentReportsDTO?>?
    ) {
        // Fetches one page of report-type entries limited to the assignment's start and end dates.
        ServiceApi.socialService.getAssignmentReport(
            assignment.id, eAssignmentReportType.report, page, pageSize, assignment.startDateTime, assignment.endDateTime
        ) { result, ex ->
            // 成功，得到数据
            if (ResponseChecker2.check(activity, result, ex, ResourceUtils2.getString(R.string.descrip_q_qiu))) {
                // On success the list goes back with a null error; every other outcome passes a
                // null list and a ResponseException built from the result and exception.
                callback!!.onLoaded(result.userAssignmentReports, null)
            } else {
                // 其他情况，均视为失败
                callback!!.onLoaded(null, ResponseException(result, ex))
            }
        }
    }

    /**
     * Visibility changes need no handling for these rows.
     */
    override fun setCellVisible(view: View?, visible: Boolean) {}

    override fun onItemClick(position: Int, data: UserAssignmentReportsDTO?): Boolean {
        // Rows have no click action; the method always returns false.
        return false
    }

    override fun getCellClass(): Class<*> {
        return RankCellHolder::class.java
    }

    override fun createCellView(parent: ViewGroup?): View {
        // Each new row gets its own holder, which bindCell later finds through the view's tag.
        val holder = RankCellHolder()
        return holder.createView(layoutInflater, parent)
    }

}

/*
 * Displays and manages a paged, four-column grid of workcells and workcell collectors inside a
 * CollectionHomeworkActivity, whose filters, mode flags and collector id feed every query. Loading
 * runs through reloadList or refreshList, which build one search argument from the activity and
 * call either the public-library query or the per-collector query, then hand the response to the
 * adapter and the SmartRefreshLayout. Taps on items and on their child views open editors, action
 * menus, ranking reorders, deletes or the publish flow, and most successful server changes end in
 * refreshList. Publishing is a chain of calls: a pre-check, a confirm dialog, a status check that
 * polls again every refreshDelay on a Timer while the record is pending, and then a push. The
 * volatile destroyed flag stops that chain after onDestroy.
 */
package com.quanevan.tyty.inst.ui.course.remark

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBoardFragment
import com.quanevan.common.UI.ListEmptyView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.social.model.STaskSetting
import com.quanevan.service.social.model.SWorkcell
import com.quanevan.service.social.model.WorkcellsResponse
import com.quanevan.service.social.model.ePubTempStatus
import com.quanevan.service.social.model.ePubTempTypeEnum
import com.quanevan.service.social.model.ePubWorkcellTypeEnum
import com.quanevan.service.social.model.eQueryProjectType
import com.quanevan.service.social.model.task.GetPubStatusResponse
import com.quanevan.service.social.model.task.eRecordStatus
import com.quanevan.service.social.model.task.gson_PubWorkCellSearchArgu
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.LSSheetMenu
import com.quanevan.tyty.common.customView.SheetMenuBuilder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.homework.CollectionHomeworkActivity
import com.quanevan.tyty.inst.ui.homework.CreateCardPracticeSettingActivity
import com.quanevan.tyty.inst.ui.homework.EditTaskModelSmartActivity_H
import com.quanevan.tyty.inst.ui.homework.WorkcellLoader
import com.quanevan.tyty.inst.ui.homework.GroupHolder
import com.quanevan.tyty.inst.ui.homework.adapter.CollectionHomeworkAdapter
import dialog.ConfirmDialog
import com.quanevan.tyty.inst.ui.homework.dialog.EditClockInSetDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import ranking.RankingDialog
import resources.ResourceUtils2 as ResourceUtils
import taskedit.TaskSettingEditor
import tasksetting.WorkcellPresenterCallback
import tracking.ClickTracker
import a5.ClickGuard
import recycler.RefreshHelper
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import dialog.ConfirmDialog2
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class CollectionHomeworkSubView(collectionHomeworkActivity: CollectionHomeworkActivity) :
    BaseBoardFragment<BaseView, BasePresenter<BaseView>>(collectionHomeworkActivity, R.layout.collection_homework_layout),
    CollectionHomeworkAdapter.SelectionListener, WorkcellPresenterCallback, RefreshHelper.Callback {

    /**
     * Paging window sent to the server as startPos/endPos. It starts at 0..19 for a 20-item page,
     * and both ends advance by pageSize after each successful load, so the second request asks for
     * 20..39.
     */
    private var startPos = 0
    /**
     * Holds at most one pending publish poll. scheduleCheck creates it lazily, and stopTimer
     * cancels and clears it, both before each poll runs and in onDestroy.
     */
    private var timer: Timer? = null
    /**
     * Written in onDestroy and read from the Timer thread through scheduleCheck and
     * onCheckPubResult, which is why it is volatile. Once it is true, no further polling or result
     * handling happens.
     */
    @Volatile
    private var destroyed = false
    private val activity: CollectionHomeworkActivity = collectionHomeworkActivity
    /**
     * Delay in milliseconds between publish status polls while the record is still waiting or in
     * progress.
     */
    private val refreshDelay = 5000L
    private var endPos = 19
    /**
     * Must equal the window width after a reset (19 - 0 + 1 = 20); otherwise consecutive pages
     * would overlap or skip items.
     */
    private val pageSize = 20
    /**
     * Looked up lazily on first use, which first happens in initViews, not at construction.
     */
    private val mRecyclerView: RecyclerView by lazy { findView(R.id.recycler_view) as RecyclerView }
    /**
     * Created with no initial data; it shares the GroupHolder below.
     */
    private val mAdapter: CollectionHomeworkAdapter by lazy { CollectionHomeworkAdapter(null, mAssignTaskUtils) }
    private val mAssignTaskUtils: GroupHolder by lazy { GroupHolder() }
    private val mTaskEditDelegate: TaskSettingEditor by lazy { TaskSettingEditor(getBaseActivity(), this) }
    private val mSmartRefreshLayout: SmartRefreshLayout by lazy { findView(R.id.swipe_refresh_layout) as SmartRefreshLayout }
    private val mEmptyView: ListEmptyView by lazy { ListEmptyView(getBaseActivity()) }
    /**
     * Menu for collector items. Key 1 opens the edit dialog and key 2 the delete confirm; each key
     * is an action code handled by showActionMenu.
     */
    private val modifyMenuItems: HashMap<Int, String> = hashMapOf(
        1 to ResourceUtils.getString(R.string.button_modify),
        2 to ResourceUtils.getString(R.string.menu_text_delete)
    )
    /**
     * Menu for workcell items, kept in insertion order. Key 3 edits the workcell and key 5 deletes
     * it through showDeleteConfirm using the current collector id.
     */
    private val deleteMenuItems: LinkedHashMap<Int, String> = linkedMapOf(
        3 to ResourceUtils.getString(R.string.button_b_ji_bian),
        5 to ResourceUtils.getString(R.string.menu_text_delete)
    )
    /**
     * Drag reordering for the grid; setRankingVisibleState switches dragging on and off together
     * with the ranking badges.
     */
    private val workCellMoveHelper: RefreshHelper by lazy { RefreshHelper() }

    override fun initViews() {
        super.initViews()
        setEmptyViewContent()
        // Pull-to-refresh restarts from the first page, while load-more continues from the current
        // window.
        mSmartRefreshLayout?.setOnRefreshListener { reloadList(true) }
        mSmartRefreshLayout?.setOnLoadMoreListener { reloadList(false) }
        // Checkbox mode starts out matching whether the activity was opened to pick workcells.
        mAdapter.setSelectionMode(activity.isSelectWorkcellMode())
        mRecyclerView?.let {
            it.layoutManager = GridLayoutManager(getBaseActivity(), 4)
            it.adapter = mAdapter
        }
        // Bound only after the adapter is attached, so the helper works on the same adapter and
        // list.
        workCellMoveHelper.bind(mRecyclerView, mAdapter, mSmartRefreshLayout)
        workCellMoveHelper.setListener(this)
        mAdapter.setOnItemChildClickListener { _, view, position -> onOrderSelect(view, position) }
        mAdapter.setOnItemClickListener { _, view, position -> onItemClick(view, position) }
        mAdapter.setSelectionListener(this)
        // Initial load; event 155 triggers a full refreshList, and deletes outside the public
        // library post that same id.
        reloadList(true)
        subscribeEvent(155) { _, _ -> refreshList() }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        stopTimer()
    }

    override fun onSelectionChanged() {
        // Only the modes that display a selected count are told about changes; in other modes
        // check changes are not reported.
        if (activity.isAssignMode() || activity.isCopyMode() || activity.isSelectWorkcellMode()) {
            activity.updateSelectedCount(getSelectedCount())
        }
    }

    /**
     * With reset true, the window goes back to the first page and the adapter data is replaced;
     * with reset false, the next window is requested and appended. The window only advances in
     * handleWorkcellsResponse on success, so a failed load-more retries the same range.
     */
    fun reloadList(reset: Boolean) {
        if (reset) {
            startPos = 0
            endPos = 19
        }
        getBaseActivity()?.showProgressOnUi()
        if (activity.isPubLibrary()) {
            ServiceApi.workcellCollectorService.queryPubWorkCellV2(buildSearchArgu()) { response, e ->
                handleWorkcellsResponse(response, e, reset)
            }
        } else {
            val argu = buildSearchArgu()
            // The non-public query is scoped to the collector this screen was opened for.
            argu?.workcellCollectorId = activity.getCollectorId()
            ServiceApi.workcellCollectorService.queryResource(argu) { response, e ->
                handleWorkcellsResponse(response, e, reset)
            }
        }
    }

    /**
     * Builds a fresh argument on every call from the current paging window and the activity's
     * filters, so filter changes in the activity apply on the next load.
     */
    private fun buildSearchArgu(): gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu? {
        val argu = gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu()
        argu.startPos = startPos
        argu.endPos = endPos
        argu.projectType = eQueryProjectType.all
        argu.tempType = ePubTempTypeEnum.pubEditor
        argu.title = activity.getSearchKeyword()
        // ePubTempStatus.all means no status filter; any other value is sent in both status
        // fields.
        if (activity.getPubStatus() != ePubTempStatus.all) {
            argu.tempStatus = activity.getPubStatus()
            argu.publisheStatus = activity.getPubStatus()
        }
        if (activity.getDuration() != null) {
            argu.duration = activity.getDuration()
        }
        argu.difficultyLevel = activity.getDifficultyLevel()
        argu.grade = activity.getGrade()
        argu.courseType = activity.getCourseType()
        argu.ageStep = activity.getAgeStep()
        // In select-workcell mode, only plain workcells are requested, so collectors never appear
        // as choices.
        if (activity.isSelectWorkcellMode()) {
            argu.pubWorkcellType = ePubWorkcellTypeEnum.workcell
        }
        return argu
    }

    /**
     * Reloads everything already shown in one request from position 0, without moving the paging
     * window. For example, after two successful pages, endPos is 59 and the request covers 0..39,
     * which are the two pages on screen. Before any successful load, 19 - 20 is not positive, so
     * the request stays 0..19.
     */
    fun refreshList() {
        getBaseActivity()?.showProgressOnUi()
        val argu = buildSearchArgu()
        argu?.startPos = 0
        if (argu != null) {
            argu.endPos = if (endPos - pageSize > 0) endPos - pageSize else endPos
        }
        if (activity.isPubLibrary()) {
            ServiceApi.workcellCollectorService.queryPubWorkCellV2(argu) { response, e ->
                getBaseActivity()?.dismissLoading()
                if (ResponseChecker2.check(getBaseActivity(), response, e, ResourceUtils.getString(R.string.descrip_q_qiu))) {
                    showRefreshedData(response)
                }
            }
        } else {
            argu?.workcellCollectorId = activity.getCollectorId()
            ServiceApi.workcellCollectorService.queryResource(argu) { response, e ->
                getBaseActivity()?.dismissLoading()
                if (ResponseChecker2.check(getBaseActivity(), response, e, ResourceUtils.getString(R.string.descrip_q_qiu))) {
                    showRefreshedData(response)
                }
            }
        }
    }

    /**
     * Shared completion path for reloadList. finishRefresh is called even for load-more, and
     * loading is always hidden before the response is checked.
     */
    private fun handleWorkcellsResponse(response: WorkcellsResponse?, error: Exception?, reset: Boolean) {
        mSmartRefreshLayout.finishRefresh()
        getBaseActivity()?.dismissLoading()
        if (ResponseChecker2.check(getBaseActivity(), response, error, ResourceUtils.getString(R.string.descrip_q_qiu))) {
            startPos += pageSize
            endPos += pageSize
            // A reset replaces all items, which also drops any checks, so the selected count is
            // reported again.
            if (reset) {
                mAdapter.setNewData(response?.workcells)
                onSelectionChanged()
            } else if (response?.workcells != null && response.workcells.size > 0) {
                mAdapter.addData(response.workcells)
            }
            // Load-more is closed once the adapter holds exactly the server total, for example 45
            // after pages of 20, 20 and 5; otherwise the footer is re-armed for another page.
            if (response != null && mAdapter.data.size == response.total) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                mSmartRefreshLayout.resetNoMoreData()
                mSmartRefreshLayout.finishLoadMore(true)
            }
        } else if (!reset) {
            mSmartRefreshLayout.finishLoadMore(false)
        }
        // The empty view is attached once, after the first response, so it does not flash before
        // the first load completes.
        if (mAdapter.getEmptyView() == null) {
            mAdapter.setEmptyView(mEmptyView)
        }
    }

    /**
     * Replaces all items with the refreshed range and re-reports the selected count, using the
     * same no-more-data rule as handleWorkcellsResponse.
     */
    private fun showRefreshedData(response: WorkcellsResponse?) {
        mAdapter.data.clear()
        mAdapter.setNewData(response?.workcells)
        onSelectionChanged()
        if (response != null && mAdapter.data.size == response.total) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            mSmartRefreshLayout.resetNoMoreData()
            mSmartRefreshLayout.finishLoadMore(true)
        }
    }

    /**
     * First step of publishing. The id comes from workcellId or workcellCollectorId depending on
     * type, and stays empty for any other type. The pre-check result is ignored: the confirm
     * dialog opens once the call returns, whatever the outcome.
     */
    private fun setWorkcellState(type: ePubWorkcellTypeEnum, data: SWorkcell) {
        getBaseActivity()?.showProgressOnUi()
        var id = ""
        if (type == ePubWorkcellTypeEnum.workcell) {
            id = data.workcellId
        } else if (type == ePubWorkcellTypeEnum.workcellCollector) {
            id = data.workcellCollectorId
        }
        ServiceApi.workcellCollectorService.getCheckPubWorkcell(type, id) { _, _ ->
            getBaseActivity()?.dismissLoading()
            showStateDialog(type, data, id)
        }
    }

    /**
     * Status check whose result always goes to onCheckPubResult; it is also the entry point for
     * each timed poll, so it can run on the Timer thread.
     */
    private fun setWorkcellStateWithId(activity: BaseActivity?, type: ePubWorkcellTypeEnum, data: SWorkcell, workcellId: String) {
        ServiceApi.workcellCollectorService.getCheckPubWorkcellState(type, workcellId) { response, e ->
            onCheckPubResult(activity, type, data, workcellId, response, e)
        }
    }

    private fun setEmptyViewContent() {
        mEmptyView.setImage(R.drawable.ls_word_default_teaching_material_icon)
        mEmptyView.setHeader(R.string.nodata_message_header_no_data_yet)
    }

    fun setDeleteMode(deleteMode: Boolean) {
        mAdapter.setSelectionMode(deleteMode)
    }

    /**
     * Ranking badges and drag reordering are shown and enabled together.
     */
    fun setRankingVisibleState(visible: Boolean) {
        mAdapter.setRankingVisible(visible)
        workCellMoveHelper.setDragEnabled(visible)
    }

    /**
     * Persists a new rank chosen in the ranking dialog; a position of -1 or null data does
     * nothing. The public library sorts workcells and collectors with separate calls, while inside
     * a collector only workcells can be sorted, and the call carries the collector id. On success,
     * refreshList hides the loading in its own callback; on failure, it is hidden here.
     */
    override fun onSerialChanged(position: Int, data: SWorkcell?) {
        if (position != -1 && data != null) {
            if (activity.isPubLibrary()) {
                val type = data.pubWorkcellType
                if (type == ePubWorkcellTypeEnum.workcell) {
                    getBaseActivity().showProgressOnUi()
                    ServiceApi.workcellCollectorService.sortExternalWorkcell(data, position) { response, e ->
                        if (ResponseChecker2.check(getBaseActivity(), response, e, ResourceUtils.getString(R.string.descrip_q_qiu))) {
                            refreshList()
                        } else {
                            getBaseActivity().dismissLoading()
                        }
                    }
                } else if (type == ePubWorkcellTypeEnum.workcellCollector) {
                    getBaseActivity().showProgressOnUi()
                    ServiceApi.workcellCollectorService.sortClockInSet(data, position) { response, e ->
                        if (ResponseChecker2.check(getBaseActivity(), response, e, ResourceUtils.getString(R.string.descrip_q_qiu))) {
                            refreshList()
                        } else {
                            getBaseActivity().dismissLoading()
                        }
                    }
                }
            } else if (data.pubWorkcellType == ePubWorkcellTypeEnum.workcell) {
                getBaseActivity().showProgressOnUi()
                ServiceApi.workcellCollectorService.sortInsideWorkcell(activity.getCollectorId(), data, position) { response, e ->
                    if (ResponseChecker2.check(getBaseActivity(), response, e, ResourceUtils.getString(R.string.descrip_q_qiu))) {
                        refreshList()
                    } else {
                        getBaseActivity().dismissLoading()
                    }
                }
            }
        }
    }

    override fun addSettings(list: List<STaskSetting>?) {
        TODO("Not yet implemented")
    }

    override fun updateSetting(sTaskSetting: STaskSetting?) {
        TODO("Not yet implemented")
    }

    fun startTaskEdit() {
        EditTaskModelSmartActivity_H.startNew(getBaseActivity(), true, null)
    }

    /**
     * Recomputed on every call by walking all adapter items.
     */
    fun getSelectedCount(): Int {
        return collectSelected().size
    }

    /**
     * Returns the resourceId of every checked item in adapter order. If an exception is thrown
     * partway through, the ids gathered so far are returned.
     */
    fun collectSelected(): ArrayList<String> {
        val list = ArrayList<String>()
        try {
            mAdapter.data.forEachIndexed { _, workcell ->
                if (workcell.checked) {
                    list.add(workcell.resourceId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    // Checks the publish state again after refreshDelay
    private fun scheduleCheck(activity: BaseActivity?, type: ePubWorkcellTypeEnum, data: SWorkcell, workcellId: String) {
        // After destroy, no new poll is scheduled.
        if (destroyed) return
        try {
            if (timer == null) {
                timer = Timer()
            }
            // The task runs on the Timer's background thread. It cancels and clears the timer
            // first, so the next scheduleCheck builds a new one, because a cancelled
            // java.util.Timer rejects new tasks.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    stopTimer()
                    setWorkcellStateWithId(activity, type, data, workcellId)
                }
            }, refreshDelay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Final publish step. On success, it shows a toast, hides loading and refreshes the list. On
     * failure, it logs only when there is an exception and no response, and shows the server
     * message or a poor-network fallback.
     */
    private fun pushWorkcell(activity: BaseActivity?, type: ePubWorkcellTypeEnum, data: SWorkcell, id: String) {
        ServiceApi.workcellCollectorService.pushPubWorkCell(type, id) { response, e ->
            if (e == null && response != null && response.isSucess()) {
                ToastUtils.makeText(activity, ResourceUtils.getString(R.string.message_tst_exam_share_success), 1).show()
                activity?.dismissLoading()
                refreshList()
            } else {
                if (response == null && e != null) {
                    LSLogUtils.d("pushPubWorkCell", e.message)
                }
                val message = if (response != null && !TextUtils.isEmpty(response.message)) {
                    response.message
                } else {
                    ResourceUtils.getString(R.string.message_poor_network)
                }
                showPublishFailDialog(message, data)
                activity?.dismissLoading()
            }
        }
    }

    /**
     * Single-button dialog whose button only closes it.
     */
    private fun showPublishFailDialog(msg: String, data: SWorkcell) {
        val dialog = ConfirmDialog2(getBaseActivity())
        dialog.setMessage(msg)
        dialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding)) { dialog.dismiss() }
        dialog.create()
        dialog.show()
    }

    /**
     * Also called when no timer exists; cancel is then skipped and the field simply stays null.
     */
    private fun stopTimer() {
        try {
            timer?.cancel()
            timer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A collector with no workcells inside gets a toast instead of starting publishing. A workcell
     * must load through WorkcellLoader (which shows its own message if it fails) before the
     * pre-check runs.
     */
    private fun onStateClick(v: View, data: SWorkcell?) {
        if (data != null) {
            if (data.pubWorkcellType == ePubWorkcellTypeEnum.workcellCollector) {
                if (data.inCollectorWorkcellCount <= 0) {
                    ToastUtils.makeText(getBaseActivity(), ResourceUtils.getString(R.string.message_tst_edit_task_content_first), 0).show()
                } else {
                    setWorkcellState(ePubWorkcellTypeEnum.workcellCollector, data)
                }
            } else {
                WorkcellLoader.loadWorkcell(getBaseActivity(), data.workcellId, ResourceUtils.getString(R.string.message_alt_no_works_please_add)) {
                    setWorkcellState(ePubWorkcellTypeEnum.workcell, data)
                }
            }
        }
    }

    /**
     * The workcell prompt is formatted with the user's subject name, and collectors get a two-part
     * prompt; any other type produces no dialog, so nothing happens on confirm.
     */
    private fun showStateDialog(type: ePubWorkcellTypeEnum, data: SWorkcell, id: String) {
        var tipsDialog: ConfirmDialog? = null
        if (type == ePubWorkcellTypeEnum.workcell) {
            val message = String.format(
                ResourceUtils.getString(R.string.description_qdjmbfbxkjg),
                AppConfig.user.account.getSubjectName()
            )
            tipsDialog = ConfirmDialog(getBaseActivity(), message, "")
        } else if (type == ePubWorkcellTypeEnum.workcellCollector) {
            tipsDialog = ConfirmDialog(
                getBaseActivity(),
                ResourceUtils.getString(R.string.tips_fenfa_clock_in_set),
                ResourceUtils.getString(R.string.tips_fenfa_clock_in_set_2)
            )
        }
        tipsDialog?.setOnConfirmListener {
            // Loading shows while the publish check and its polling run.
            getBaseActivity()?.showProgressOnUi()
            setWorkcellStateWithId(getBaseActivity(), type, data, id)
            tipsDialog?.dismiss()
        }
        tipsDialog?.show()
    }

    /**
     * Collectors get the modify/delete menu and every other type gets the edit/delete menu; each
     * item logs the click and then runs its action code.
     */
    private fun showWorkcellMenu(v: View, data: SWorkcell?, from: Int) {
        if (data != null) {
            val builder = SheetMenuBuilder()
            if (data.pubWorkcellType == ePubWorkcellTypeEnum.workcellCollector) {
                for (entry in modifyMenuItems.entries) {
                    builder.addItem(entry.value) { view ->
                        ClickTracker.onClick(view)
                        showActionMenu(entry.key, data)
                    }
                }
            } else {
                for (entry in deleteMenuItems.entries) {
                    builder.addItem(entry.value) { view ->
                        ClickTracker.onClick(view)
                        showActionMenu(entry.key, data)
                    }
                }
            }
            builder.setStyle(LSSheetMenu.Style.itemStyle)
            builder.setWidth(180)
            builder.show(getBaseActivity(), v)
            builder.setSelection(-1)
        }
    }

    /**
     * Dispatches menu action codes: 1 edits the collector and refreshes when the dialog finishes,
     * 2 confirms the collector deletion, 3 opens the workcell editor, 4 opens practice settings
     * with a refresh callback, and 5 confirms removal from the current collector.
     */
    private fun showActionMenu(action: Int, data: SWorkcell) {
        when (action) {
            1 -> {
                val dialog = EditClockInSetDialog(getBaseActivity(), data.title, data.snapshotUrl, data.workcellCollectorId, data.desc)
                dialog.setOnFinishListener { refreshList() }
                dialog.show()
            }
            2 -> {
                val dialog = ConfirmDialog(
                    getBaseActivity(),
                    ResourceUtils.getString(R.string.tips_delete_clock_in_set),
                    ResourceUtils.getString(R.string.tips_delete_clock_in_set_2)
                )
                dialog.setOnConfirmListener { onDeleteConfirm(data, dialog) }
                dialog.show()
            }
            3 -> editWorkcell(data)
            4 -> openCreatePractice(data)
            5 -> showDeleteConfirm(activity.getCollectorId(), listOf(data.resourceId))
        }
    }

    /**
     * Deletes the given resource ids under collectorId. The dialog closes only on success, so
     * after a failure it stays open for another attempt.
     */
    fun showDeleteConfirm(collectorId: String?, selectedList: List<String>) {
        val dialog = ConfirmDialog(
            getBaseActivity(),
            ResourceUtils.getString(R.string.description_qdscdkrwmbm1),
            ResourceUtils.getString(R.string.description_qdscdkrwmbm2)
        )
        dialog.setOnConfirmListener {
            showProgress()
            ServiceApi.workcellCollectorService.deletePubWorkcell(collectorId, selectedList) { response, e ->
                hideLoading()
                if (ResponseChecker2.check(getBaseActivity(), response, e, ResourceUtils.getString(R.string.descrip_q_qiu))) {
                    // Only outside the public library is event 155 posted, and this view also
                    // refreshes directly.
                    if (!activity.isPubLibrary()) {
                        AppConfig.app.eventCenter.post(155, null)
                    }
                    refreshList()
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    private fun editWorkcell(data: SWorkcell) {
        EditTaskModelSmartActivity_H.start(getBaseActivity(), data, true, null)
    }

    private fun openCreatePractice(data: SWorkcell) {
        CreateCardPracticeSettingActivity.startFromUpdate(getBaseActivity(), data, true, true) { _, _ -> refreshList() }
    }

    private fun onOrderSelect(view: View, position: Int) {
        // Repeated fast taps are dropped before dispatching by the tapped child view's id.
        if (ClickGuard.isFastClick(view)) {
            return
        }
        when (view.id) {
            R.id.ll_action -> showWorkcellMenu(view, mAdapter.data[position], position)
            R.id.ll_state -> onStateClick(view, mAdapter.data[position])
            R.id.fl_ranking -> showRankingDialog(mAdapter.data[position])
        }
    }

    private fun showRankingDialog(data: SWorkcell?) {
        if (data != null) {
            val dialog = RankingDialog(getBaseActivity(), data)
            dialog.setOnRankChangedListener { position, workcell -> onSerialChanged(position, workcell) }
            dialog.show()
        }
    }

    /**
     * Taps are ignored while the adapter reports an active state. A collector opens another
     * collection screen scoped to its id and carrying the current filters, while a workcell opens
     * only if it has a workcellType and loads successfully.
     */
    private fun onItemClick(view: View, position: Int) {
        if (mAdapter.hasActiveState()) {
            return
        }
        val data = mAdapter.data[position]
        val type = data.pubWorkcellType
        if (type == ePubWorkcellTypeEnum.workcellCollector) {
            CollectionHomeworkActivity.launchSingle(
                getBaseActivity(),
                activity.getGrade(),
                activity.getDifficultyLevel(),
                activity.getDuration(),
                activity.getPubStatus(),
                data.workcellCollectorId
            )
        } else if (type == ePubWorkcellTypeEnum.workcell && data.workcellType != null) {
            WorkcellLoader.loadWorkcell(getBaseActivity(), data.workcellId, ResourceUtils.getString(R.string.message_alt_no_works_please_add)) {
                EditTaskModelSmartActivity_H.start(getBaseActivity(), data, false, null)
            }
        }
    }

    /**
     * Deletes one collector by its id. The dialog stays open on a failed response, and an
     * exception thrown while starting the call hides the loading.
     */
    private fun onDeleteConfirm(data: SWorkcell, dlg: ConfirmDialog) {
        try {
            showProgress()
            ServiceApi.workcellCollectorService.deleteClockInSet(listOf(data.workcellCollectorId)) { response, e ->
                hideLoading()
                if (ResponseChecker2.check(getBaseActivity(), response, e, ResourceUtils.getString(R.string.descrip_q_qiu))) {
                    if (!activity.isPubLibrary()) {
                        AppConfig.app.eventCenter.post(155, null)
                    }
                    refreshList()
                    dlg.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
        }
    }

    /**
     * Decides the next publish step from a status check, and does nothing after destroy. Transport
     * or server failures show the message dialog.
     */
    private fun onCheckPubResult(
        activity: BaseActivity?,
        type: ePubWorkcellTypeEnum,
        data: SWorkcell,
        workcellId: String,
        response: GetPubStatusResponse?,
        error: Exception?
    ) {
        if (destroyed) return
        if (error == null && response != null && response.isSucess()) {
            // With onCheck false, the pre-check is sent again, and polling resumes after it
            // returns, whatever its result.
            if (response.onCheck) {
                val status = response.recordStatus
                // While the status is wait or ing, another check is scheduled refreshDelay later;
                // fail shows the error, success pushes the item, and any other status only hides
                // loading.
                if (eRecordStatus.wait != status && eRecordStatus.ing != status) {
                    if (eRecordStatus.fail == status) {
                        val message = if (TextUtils.isEmpty(response.errorMessage)) {
                            ResourceUtils.getString(R.string.message_poor_network)
                        } else {
                            response.errorMessage
                        }
                        showPublishFailDialog(message, data)
                        activity?.dismissLoading()
                    } else if (eRecordStatus.success == status) {
                        pushWorkcell(activity, type, data, workcellId)
                    } else {
                        activity?.dismissLoading()
                    }
                } else {
                    scheduleCheck(activity, type, data, workcellId)
                }
            } else {
                ServiceApi.workcellCollectorService.getCheckPubWorkcell(type, workcellId) { _, _ ->
                    scheduleCheck(activity, type, data, workcellId)
                }
            }
        } else {
            if (response == null && error != null) {
                LSLogUtils.d("getCheckPubWorkcell", error.message)
            }
            val message = if (response != null && !TextUtils.isEmpty(response.message)) {
                response.message
            } else {
                ResourceUtils.getString(R.string.message_poor_network)
            }
            showPublishFailDialog(message, data)
            activity?.dismissLoading()
        }
    }

    companion object
}

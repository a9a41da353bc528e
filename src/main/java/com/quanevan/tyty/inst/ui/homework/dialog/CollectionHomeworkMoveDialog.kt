/*
 * Dialog for moving a set of workcells into a collector picked from a grid. On create it inflates
 * the layout, wires the buttons and the grid, and then queries every collector. When
 * showDefaultItem is false it places a synthetic entry with collector id "0" first in the list.
 * Tapping a cell checks only that cell and records its collector id. Confirm sends the move
 * request; on success it shows a toast, notifies the listener, closes the dialog and, for target
 * "0", posts an event-bus message.
 */
package com.quanevan.tyty.inst.ui.homework.dialog

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.SWorkcell
import com.quanevan.service.social.model.ePubTempTypeEnum
import com.quanevan.service.social.model.ePubWorkcellTypeEnum
import com.quanevan.service.social.model.eQueryProjectType
import com.quanevan.service.social.model.task.gson_PubWorkCellSearchArgu
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.homework.adapter.CollectionMoveDialogAdapter
import tracking.ClickTracker
import basedialog.BaseDialog
import resources.ResourceUtils2

class CollectionHomeworkMoveDialog(
    context: BaseActivity,
    private val showDefaultItem: Boolean,
    private val workcellIds: List<String>?
) : BaseDialog(context) {

    interface MoveListener{
        fun onMoveSuccess()
    }

    fun setMoveListener(moveListener: MoveListener?){
        this.moveListener = moveListener
    }

    /**
     * Optional callback, invoked only after the server accepts the move.
     */
    private var moveListener: MoveListener? = null

    /**
     * Set only by a grid tap, so it stays null until the user picks a collector.
     */
    private var selectedCollectorId: String? = null

    private val activity: BaseActivity = context

    private val adapter: CollectionMoveDialogAdapter by lazy {
        CollectionMoveDialogAdapter(null, false)
    }

    init {
        setOwnerActivity(context)
    }

    /**
     * Returns the index of the last checked item, or -1 when nothing is checked; with checked
     * flags [false, true, false] it returns 1.
     */
    private fun getCheckedIndex(): Int {
        val checkedIndex = adapter.data.withIndex().filter { (_index, item) ->
            item.checked
        }.map { (index, _) -> index }.lastOrNull() ?: -1
        return checkedIndex
    }

    /**
     * Progress is shown before the request and dismissed in the callback, whatever the outcome.
     */
    private fun loadWorkcells() {
        activity.showProgressOnUi()
        ServiceApi.workcellCollectorService.queryPubWorkCellV2(buildSearchArgu()) { schResponse, ex ->
            activity.dismissLoading()
            if (ResponseChecker2.check(
                    getActivity2(),
                    schResponse,
                    ex,
                    ResourceUtils2.getString(R.string.descrip_q_qiu)
                )
            ) {
                val pubWorkCellList = ArrayList<SWorkcell>()
                // The synthetic entry is added only when showDefaultItem is false, and it always
                // comes before the server results.
                if (!showDefaultItem) {
                    val default = SWorkcell().apply {
                        pubWorkcellType = ePubWorkcellTypeEnum.workcellGroupMove
                        workcellCollectorId = "0"
                    }
                    pubWorkCellList.add(default)
                }
                pubWorkCellList.addAll(schResponse.workcells)
                // Replaces the adapter's data, so a reload never appends duplicates.
                adapter.setNewData(pubWorkCellList)
            }
        }
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener{
            ClickTracker.onClick(it)
            AppContext.clickFeedback.play()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_que_ding) ?.setOnClickListener{
            ClickTracker.onClick(it)
            AppContext.clickFeedback.play()
            // Nothing happens until a cell is checked; moveWorkcell also returns when the selected
            // id is empty.
            if (getCheckedIndex() >= 0) {
                moveWorkcell()
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view)?.also {
            it.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            it.adapter = adapter
        }

        // Exactly one item ends up checked: tapping position 2 of four sets flags [false, false,
        // true, false] and stores that item's collector id.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.withIndex().forEach {(index, item)->
                item.checked = position == index
                if (item.checked) {
                    selectedCollectorId = item.workcellCollectorId
                }
            }
            // A full refresh is used because any row's checked state may have changed.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends the recorded collector id together with the workcell ids given at construction.
     */
    private fun moveWorkcell() {
        if (TextUtils.isEmpty(selectedCollectorId)) {
            return
        }
        activity.showProgressOnUi()
        ServiceApi.workcellCollectorService.movePubWorkCell(selectedCollectorId, workcellIds) { response, ex ->
            activity.dismissLoading()
            if (ResponseChecker2.check(
                    getActivity2(),
                    response,
                    ex,
                    ResourceUtils2.getString(R.string.descrip_q_qiu)
                )
            ) {
                ToastUtils.show(
                    getActivity2(),
                    ResourceUtils2.getString(R.string.message_tst_move_success)
                )
                // The listener runs before dismiss, and the event is posted only when the target
                // was the synthetic "0" entry.
                moveListener?.onMoveSuccess()
                dismiss()
                if (TextUtils.equals(selectedCollectorId, "0")) {
                    AppContext.appFlags.eventBus.post(155, null)
                }
            }
        }
    }

    /**
     * The range 0 to Int.MAX_VALUE with an empty title asks for every collector in one page.
     */
    private fun buildSearchArgu(): gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu {
        return gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu().apply {
            startPos = 0
            endPos = Int.MAX_VALUE
            projectType = eQueryProjectType.all
            // 编辑器
            tempType = ePubTempTypeEnum.pubEditor
            title = ""
            // 收藏夹
            pubWorkcellType = ePubWorkcellTypeEnum.workcellCollector
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(true)
        super.onCreate(savedInstanceState)
        // The content view must be set before initViews, because findViewById looks up views in
        // it.
        setContentView(R.layout.dialog_collection_homework_move)
        initViews()
        // Loading starts after the adapter is attached, so the results appear as soon as they
        // arrive.
        loadWorkcells()
    }
}

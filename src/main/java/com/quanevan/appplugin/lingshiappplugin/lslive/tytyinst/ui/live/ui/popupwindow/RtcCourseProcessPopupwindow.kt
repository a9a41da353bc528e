/*
 * Shows a popup list of course procedure thumbnails, optionally grouped under step titles, and
 * reports taps to a caller as a pair of indices. Rows come either from a CourseLessonInfo,
 * flattened into LocalUseProcedure entries, or from a plain string list, and getCell turns them
 * into title and content cells for the stable adapter. selectIndex holds the checked row's
 * position in list and is shared by tap handling, external page changes and the delayed scroll. In
 * OPW mode a tap is mapped to a file index and page index through totalPageData; otherwise the row
 * index is passed twice. A touch interceptor consumes outside touches that land over the dl view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.quanevan.appplugin.lingshiappplugin.AppResources as R
import com.quanevan.appplugin.lingshiappplugin.databinding.WindowRtcCourseProcessBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.ItemCell
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.StableAdapter
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ktx.createStableAdapter
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow.cell.RtcCourseProcessContentCell
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow.cell.RtcCourseProcessTitleCell
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.CourseLessonInfo
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.LocalUseProcedure

class RtcCourseProcessPopupwindow(context: Context, private var  mIsOPW:Boolean,private val dl: ViewGroup) : PopupWindow() {
    private var mCourseLessonInfo: CourseLessonInfo? = null
    /**
     * Index into list, title rows included, not a count of content rows.
     */
    private var selectIndex = 0
    private var list = mutableListOf<LocalUseProcedure>()
    /**
     * -1 means position and size are not yet measured; show measures them once and reuses them.
     */
    private var startX = -1
    /**
     * Does nothing until setSelectCallBackListener is called, so earlier taps only move the
     * selection.
     */
    private var selectCallBack: (Int, Int) -> Unit =
        { position, index -> }
    /**
     * Screen coordinates of dl, re-read on every touch event.
     */
    private var dlX = -1
    private var dlY = -1

    private var binding: WindowRtcCourseProcessBinding
    private var stableAdapter: StableAdapter

    init {
        val layout =
            LayoutInflater.from(context).inflate(R.layout.window_rtc_course_process, null)
        contentView = layout
        binding = WindowRtcCourseProcessBinding.bind(contentView)
        setContentView(contentView)
        initWindow()
        // The tapped cell position equals the list index, because every row built here has
        // itemType 0 or 1 and gets exactly one cell.
        stableAdapter = createStableAdapter {
            onSimpleCallback {
                if ((it as Int) >= 0 && it < list.size) {
                    clickAction(it)
                }
            }
        }
        binding.rv.adapter = stableAdapter
        this.setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isFocusable = false
        setTouchInterceptor { _, event ->
            getDlLocations()
            if (event.rawX > dlX && event.rawX < (dlX + dl.width)) {
                if (event.rawY < dlY) {
                    isFocusable = true
                }
            }
            isFocusable = false
            // Swallow outside touches that land on the dl view area
            if (event.action == MotionEvent.ACTION_OUTSIDE && !isFocusable) {
                if (event.rawX > dlX && event.rawX < (dlX + dl.width)) {
                    if (event.rawY > dlY && event.rawY < (dlY + dl.height)) {
                        return@setTouchInterceptor true
                    }
                }
            }
            // Returning false lets the popup handle the event normally.
            false
        }
    }

    /**
     * Only resets state and does not refresh the adapter, so a setData call should follow.
     */
    fun clearAndSetType(mIsOPW: Boolean){
        mCourseLessonInfo = null
        selectIndex = 0
        list.clear()
        this.mIsOPW = mIsOPW
    }

    /**
     * Appends to list rather than replacing it, so call clearAndSetType first to avoid duplicate
     * rows; each string becomes a content row with a 1-based label.
     */
    fun setData(mdata: List<String>?) {
        if(!mdata.isNullOrEmpty()) {
            mdata.forEachIndexed { index, s ->
                list.add(LocalUseProcedure(0, 0, s, "", (index + 1).toString(), ""))
            }
            stableAdapter.submitList(getCell())
        }
    }


    /**
     * position counts only content rows; each title row met before the match pushes the target one
     * step further. Example: rows [T,C,C,T,C] with position 2 give index0 3 after row 0 and 4
     * after row 3, so row 4 is selected. If nothing matches, the selection is unchanged but the
     * scroll still runs.
     */
    fun setOutChangePageAction(position: Int) {
        var index0 = position
        run outer@{
            list.forEachIndexed { i, it ->
                if (it.itemType == 1) {
                    index0 += 1
                } else {
                    if (index0 == i) {
                        list[selectIndex].isChecked = false
                        selectIndex = i
                        list[i].isChecked = true
                        stableAdapter.submitList(getCell())
                        return@outer
                    }
                }
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({
            binding.rv.scrollToPosition(selectIndex)
        }, 500)
    }

    fun setSelectCallBackListener(callback: (Int, Int) -> Unit) {
        this.selectCallBack = callback
    }

    /**
     * Measured on the first call only: x is taken from locationView, the height is its top minus
     * 5, and the width matches it. Shown at y 0, the popup ends just above locationView.
     */
    fun show(locationView: View) {
        if (startX == -1) {
            val location = IntArray(2)
            locationView.getLocationInWindow(location)
            startX = location[0]
            setHeight(location[1] - 5)
            setWidth(locationView.width)
        }
        this.showAtLocation(locationView, Gravity.NO_GRAVITY, startX, 0)
        Handler(Looper.getMainLooper()).postDelayed({
            binding.rv.scrollToPosition(selectIndex)
        }, 500)
    }

    /**
     * When isHttp is false the offline lesson info is used, and if that is null getData returns an
     * empty list.
     */
    fun setData(item: CourseLessonInfo, isHttp: Boolean) {
        mCourseLessonInfo = item
        if (!isHttp) {
            mCourseLessonInfo = item.offlineCourseLessonInfo
        }
        list = getData()
        if (list.isNotEmpty()) {
            // Checks the first content row; if the list is empty or has none, the previous
            // selectIndex is kept.
            run outer@{
                list.forEachIndexed { i, it ->
                    if (it.itemType == 0) {
                        selectIndex = i
                        list[i].isChecked = true
                        return@outer
                    }
                }
            }
        }
        stableAdapter.submitList(getCell())
    }

    /**
     * In non-OPW mode the callback receives the row index twice, for example "3-3". If the OPW
     * mapping fails it returns "", so the callback is skipped but the selection still moves.
     */
    private fun clickAction(index: Int) {
        val split = if(mIsOPW){
            getBigAndSmallStep(index)
        }else{
            "$index-$index"
        }
        if (split.isNotEmpty()) {
            val list = split.split("-")
            selectCallBack(list[0].toInt(),list[1].toInt())
        }
        list[selectIndex].isChecked = false
        selectIndex = index
        list[selectIndex].isChecked = true
        stableAdapter.submitList(getCell())
    }

    /**
     * First converts the row index into a content ordinal by subtracting the title rows before it.
     * It then walks totalPageData, where a file with pages > 0 takes one slot per page and any
     * other file takes one slot. Example: pages [2,0,3] with ordinal 2 gives "1-0", and ordinal 3
     * gives "2-0"; an ordinal past the last slot gives "".
     */
    private fun getBigAndSmallStep(indexS: Int): String {
        var count = 0
        var index = indexS
        var bigIndex = -1
        var smallIndex = -1
        // Count the step titles that precede the selected item
        run outer@{
            list.forEachIndexed { i, it ->
                if (it.itemType == 1) {
                    count++
                } else {
                    if (index == i) {
                        return@outer
                    }
                }
            }
        }
        index -= count
        val list = mCourseLessonInfo?.totalPageData
        if (!list.isNullOrEmpty()) {
            var _index = -1
            loop@ for (i in list.indices) {
                val s = list[i].fileResult
                if (s != null && s.pages > 0) {
                    if (s.pages > 0) {
                        for (a in 0 until s.pages) {
                            _index++
                            if (_index == index) {
                                bigIndex = i
                                smallIndex = a
                                break@loop
                            }
                        }
                    }
                } else {
                    _index++
                    if (_index == index) {
                        bigIndex = i
                        smallIndex = 0
                        break
                    }
                }
            }
        }

        return if (bigIndex == -1 || smallIndex == -1) "" else "$bigIndex" + "-" + "$smallIndex"
    }

    /**
     * Builds the adapter cells: a title cell per step header and a content cell per procedure.
     */
    private fun getCell(): List<ItemCell> {
        // Only the content cell whose index equals selectIndex is flagged; the isChecked fields
        // are not read here.
        val mutableListOf = mutableListOf<ItemCell>()
        list.forEachIndexed { index, it ->
            if (it.itemType == 1) {
                mutableListOf.add(RtcCourseProcessTitleCell(it))
            }
            if (it.itemType == 0) {
                mutableListOf.add(RtcCourseProcessContentCell(it,selectIndex == index))
            }

        }
        return mutableListOf
    }

    /**
     * Adds a title row per step only when there is more than one step, then a content row per
     * procedure with a 1-based label.
     */
    private fun getData(): MutableList<LocalUseProcedure> {
        var mutableListOf = mutableListOf<LocalUseProcedure>()
        if (mCourseLessonInfo?.stepList != null) {
            mCourseLessonInfo?.stepList!!.forEach { step ->
                if (mCourseLessonInfo?.contentId == null && TextUtils.equals(
                        mCourseLessonInfo?.id,
                        "-101"
                    )
                ) {
                    return mutableListOf
                }
                if (mCourseLessonInfo?.stepList!!.size > 1) {
                    mutableListOf.add(LocalUseProcedure(1, -1, "", step.stepTitle, "-1", "-1"))
                }
                if (step.procedureList != null) {
                    step.procedureList!!.forEachIndexed { index, procedure ->
                        var url = procedure.snapshotUrl
                        // Falls back to the source helper's snapshot when the procedure's own URL
                        // is empty.
                        if (TextUtils.isEmpty(url) && procedure.sourceHelper != null) {
                            url = procedure.sourceHelper?.snapshotUrl
                        }
                        mutableListOf.add(
                            LocalUseProcedure(
                                0,
                                procedure.position,
                                url,
                                "",
                                "${index + 1}",
                                procedure.procedureIndex
                            )
                        )
                    }
                }
            }
        }
        return mutableListOf
    }

    private fun getDlLocations() {
        val location = IntArray(2)
        // Uses screen coordinates to match the rawX and rawY values that the interceptor compares
        // against.
        dl.getLocationOnScreen(location)
        dlX = location[0]
        dlY = location[1]
    }


    /**
     * These defaults hold until the first show call replaces them with measured values.
     */
    private fun initWindow() {
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}

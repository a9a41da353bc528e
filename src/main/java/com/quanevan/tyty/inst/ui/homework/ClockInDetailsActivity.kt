/*
 * Shows clock-in reports for one shared assignment over a chosen date range. The assignment comes
 * from the intent that Launcher.start builds. Its end is capped at the current time. The span from
 * start to that capped end is split into range maps keyed "startDay" and "endDay". initDisplay
 * runs before the lazily built ClockInDetailsSubView is applied as content, so the first
 * setDateRange call creates that view and loads its reports. setDateRange is the one place where a
 * range is applied: it stores the bounds, reloads reports and writes the header label. The label
 * opens a popup for picking another range when more than one exists.
 */
package com.quanevan.tyty.inst.ui.homework

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanevan.service.social.model.SShareAssignment
import com.quanevan.service.social.model.eWorkcellStatus
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInSelectTimeAdapter
import com.zhy.autolayout.AutoFrameLayout

import tracking.ClickTracker

import java.text.SimpleDateFormat
import java.util.Date

import resources.ResourceUtils2

import y9.DateFormatUtils

class ClockInDetailsActivity : HeaderTopMenuActivity() {

    /**
     * Read lazily on first access from the Serializable extra under the key "shareAssignment",
     * which Launcher.start writes.
     */
    private val sShareAssignment: SShareAssignment by lazy {
        intent.getSerializableExtra("shareAssignment") as SShareAssignment
    }
    /**
     * Stays null until the first setDateRange call creates a right-hand header text through
     * menuModel. Later calls reuse it.
     */
    private var dateView: TextView? = null
    private var popupWindow: PopupWindow? = null
    /**
     * startDay and endDay hold the bounds last passed to setDateRange.
     */
    private var startDay: String? = null
    private var endDay: String? = null
    private var timeAdapter: ClockInSelectTimeAdapter? = null

    /**
     * Keeps endDateTime when isPastTime reports it as past. Otherwise uses the current time as
     * "yyyy-MM-dd HH:mm:ss", so an assignment that has not ended is only covered up to now.
     */
    val finalEndDay by lazy {
        if (DateFormatUtils.isPastTime(sShareAssignment.endDateTime, "yyyy-MM-dd")) {
            sShareAssignment.endDateTime
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        }
    }
    /**
     * Each entry is a map with "startDay" and "endDay" keys. The first entry is the range shown at
     * start.
     */
    private val timeList by lazy { DateFormatUtils.splitRange(30, sShareAssignment.startDateTime, finalEndDay) }
    private val clockInDetailsSubView by lazy { ClockInDetailsSubView(this, sShareAssignment, finalEndDay) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDisplay()
        applyContentView(clockInDetailsSubView)
    }

    private fun initDisplay() {
        val totalDays = sShareAssignment.totalDays

        // Only an ongoing assignment shows its real progress. Any other status shows totalDays
        // over totalDays, for example "Title 10/10" followed by the day unit.
        val completedDays = if (sShareAssignment.workcellStatus == eWorkcellStatus.ongoing) {
            sShareAssignment.completedDays
        } else {
            totalDays
        }

        createTextMenu("${sShareAssignment.title} ${completedDays}/${totalDays}${ResourceUtils2.getString(R.string.description_tian)}")

        try {
            // With two or more ranges, the first is shown and the label becomes clickable. With
            // one or none, the whole capped span is shown, and the drawables are cleared so no
            // dropdown arrow appears on a label that does nothing.
            if (timeList.size > 1) {
                applyDateRange()
            } else {
                val startDateTime = sShareAssignment.startDateTime
                val endDateTime = finalEndDay
                // Adds one so both end days are counted. A span from the 1st to the 3rd gives 2 +
                // 1 = 3 days.
                val daysBetweenHyphens = DateUtils.dateFormat.daysBetween(startDateTime, endDateTime) + 1
                setDateRange(startDateTime, endDateTime, daysBetweenHyphens)
                dateView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyDateRange() {
        // initDisplay already checks for more than one entry. This check only guards the first()
        // call.
        if (timeList.size > 0) {
            val startEnd = timeList.first()
            val start = startEnd["startDay"]
            val end = startEnd["endDay"]
            val daysBetweenHyphens = DateUtils.dateFormat.daysBetween(start, end) + 1
            setDateRange(start, end, daysBetweenHyphens)
            dateView?.setOnClickListener {
                ClickTracker.onClick(it)
                AppContext.clickFeedback.perform()
                showSelectTimePop()
            }
        }
    }

    private fun showSelectTimePop() {
        try {
            // A tap while the popup is open closes it, so the label toggles the popup.
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
                return
            }
            val contentView = LayoutInflater.from(this).inflate(R.layout.clock_in_select_time_popup_layout, null)

            // More than four ranges get a fixed scaled height of 288, so the list scrolls instead
            // of growing. The change is posted because the inflated root has no layoutParams until
            // the popup attaches it.
            if (timeList.size > 4) {
                val mRlRoot = contentView.findViewById<AutoFrameLayout>(R.id.bg_root)
                mRlRoot?.post {
                    val layoutParams = mRlRoot.layoutParams
                    layoutParams.height = AppContext.AppFlags.screen.sizeScaler().scale(288)
                    mRlRoot.layoutParams = layoutParams
                }
            }

            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            val xOffSet = 0
            val yOffSet = AppContext.AppFlags.screen.heightScaler().scale(12)
            popupWindow?.showAsDropDown(dateView, xOffSet, yOffSet)

            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow?.isFocusable = true
            // The arrow points up while the popup is open and returns to the down arrow on any
            // dismissal, including a dismissal caused by picking an item.
            popupWindow?.setOnDismissListener {
                dateView?.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils2.getDrawable(R.drawable.clock_in_time_down), null)
            }
            dateView?.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils2.getDrawable(R.drawable.clock_in_time_up), null)

            val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)!!

            // The flag tells the adapter whether the start and the capped end fall in different
            // years.
            timeAdapter = ClockInSelectTimeAdapter(timeList, !DateFormatUtils.isSameYear(sShareAssignment.startDateTime, finalEndDay))
            // Reserves one scaled unit below each item and paints a line colour into that gap,
            // inset ten scaled units from both edges.
            val itemDecoration = object : RecyclerView.ItemDecoration() {
                private val divider: Drawable = ColorDrawable(ResourceUtils2.getColor(R.color.ls_new_color_line))
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(0, 0, 0, AppContext.AppFlags.screen.sizeScaler().scale(1))
                }
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    val dividerLeft = AppContext.AppFlags.screen.sizeScaler().scale(10)
                    val dividerRight: Int = parent.width - AppContext.AppFlags.screen.sizeScaler().scale(10)
                    for (i in 0 until parent.childCount) {
                        val child: View = parent.getChildAt(i)
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        val dividerTop = child.bottom + params.bottomMargin
                        val dividerBottom = dividerTop + AppContext.AppFlags.screen.sizeScaler().scale(1)
                        divider.setBounds(
                            dividerLeft,
                            dividerTop,
                            dividerRight,
                            dividerBottom
                        )
                        divider.draw(c)
                    }
                }
            }
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = timeAdapter
            // Applies the picked range exactly as the initial range is applied, then closes the
            // popup.
            timeAdapter?.setOnItemClickListener { adapter, view, position ->
                val map = timeAdapter!!.data[position] as Map<String, String>
                val start = map["startDay"]
                val end = map["endDay"]
                val daysBetweenHyphens = DateUtils.dateFormat.daysBetween(start, end) + 1
                setDateRange(start, end, daysBetweenHyphens)
                if (popupWindow?.isShowing == true) {
                    popupWindow?.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDateRange(start: String?, end: String?, days: Int) {
        startDay = start
        endDay = end

        // The sub view reloads for the new bounds before the label changes, so the list and the
        // label stay in step.
        clockInDetailsSubView.reloadReports(true, start, end)

        // Within one year the label reads "MM.dd-MM.dd". Across years both ends use "yy.MM.dd".
        // The day count and unit follow in parentheses, for example "(7" + day unit + ")".
        val oneYear = DateFormatUtils.isSameYear(start, end)
        var value = "${DateFormatUtils.format(start, if (oneYear) "MM.dd" else "yy.MM.dd")}"
        value += "-${DateFormatUtils.format(end, if (!oneYear) "yy.MM.dd" else "MM.dd")}"
        value += "(${days}${ResourceUtils2.getString(R.string.description_day)})"

        (dateView?.apply {
            // If dateView exists, the apply block returns it and only its text changes. If
            // dateView is null, the block yields null, so the elvis branch adds the header text
            // once and keeps it in dateView.
            text = value
        }) ?: menuModel?.addRightText(value)?.let { dateView = it }
    }

    companion object Launcher {

        @JvmStatic
        fun start(context: Context?, shareAssignment: SShareAssignment?) {
            // A null context builds the intent but starts nothing.
            val intent = Intent(context, ClockInDetailsActivity::class.java)
            intent.putExtra("shareAssignment", shareAssignment)
            context?.startActivity(intent)
        }

    }

}

/*
 * Shows a popup list of course pages, optionally grouped under unit title rows, and lets the user
 * jump between them. setLessonInfo or addPages fill the items list, buildAdapterItems turns it
 * into adapter rows, and selectedIndex marks the single highlighted row, shared by taps,
 * selectFromPage and the delayed scrolls. A tap goes through select, which turns the row position
 * into a unit and page pair for the callback set with setSelectCallBack, while selectFromPage
 * moves the highlight without calling it. show places the popup above the given view, and the
 * touch interceptor consumes outside touches that land on the anchor so they do not dismiss the
 * popup.
 */
package com.quanevan.tyty.inst.ui.live.ui.popupwindow

import adapter.createStableAdapter
import android.annotation.SuppressLint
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
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.StableAdapter
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.WindowRtcCourseProcessBinding
import item.ProcessChildItem
import item.ProcessHeaderItem
import model.CourseLessonInfo
import model.ProcessItem

/**
 * lessonMode decides how a tapped row is turned into callback arguments, and anchor is the view
 * whose screen rectangle is tested against outside touches.
 */
@SuppressLint("ResourceType")
class RtcCourseProcessPopupwindow(
    context: Context, private var lessonMode: Boolean, private val anchor: ViewGroup,
) :
    PopupWindow() {
	private lateinit var adapter: StableAdapter
	private lateinit var binding: WindowRtcCourseProcessBinding

    private var courseLessonInfo: CourseLessonInfo? = null

    /**
     * Index into items of the highlighted row; every item is type 0 or 1 and yields exactly one
     * adapter row, so this is also the adapter position used for scrolling.
     */
    private var selectedIndex = 0

    private var items = mutableListOf<ProcessItem>()

    // x坐标位置
    private var anchorX = -1
    /**
     * Receives the unit index and page index of a tapped row; does nothing until setSelectCallBack
     * is called.
     */
    private var selectCallBack: (unit: Int, page: Int) -> Unit = { _, _ -> }
    /**
     * Screen coordinates of the anchor, refreshed on every intercepted touch so they match rawX
     * and rawY; -1 until the first touch.
     */
    private var anchorLeft = -1
    private var anchorTop = -1

    init {
        contentView =
	        LayoutInflater.from(context).inflate(R.layout.window_rtc_course_process, null)

	    binding = WindowRtcCourseProcessBinding.bind(contentView)
        contentView = binding.root
        // Width wraps and height fills until show measures the target view on its first call.
        applyDefaultSize()

	    adapter = createStableAdapter {
		    // Taps outside the current items range are ignored.
		    onItemClick { position ->
			    if (position >= 0 && position < items.size) {
				    // 处理事件
				    select(position)
			    }
		    }
	    }

	    binding.courseProcessList.adapter = adapter

        // 设置背景
        setBackgroundDrawable(ColorDrawable(0x000000))
        // With the popup outside-touchable and not focusable, touches beyond it arrive at the
        // interceptor as ACTION_OUTSIDE.
        isOutsideTouchable = true
        isFocusable = false
        // 设置点击外面可消失

        this@RtcCourseProcessPopupwindow.touchInterceptor =
            View.OnTouchListener { _, event ->
                updateAnchorLocation()
                if ((event.rawX > anchorLeft && event.rawX < anchorLeft + anchor.width && event.rawY < anchorTop))
                    isFocusable = true
                isFocusable = false
                // Returns true only for an outside touch inside the anchor rectangle; a consumed
                // touch skips the default outside-touch dismissal, while any other touch returns
                // false and is handled normally.
                event.action == MotionEvent.ACTION_OUTSIDE && !isFocusable &&
                        event.rawX > anchorLeft && event.rawX < anchorLeft + anchor.width
                        && event.rawY > anchorTop && event.rawY < anchorTop + anchor.height
            }
    }

    private fun select(position: Int) {
        // Outside lesson mode the row position is used for both values, so tapping row 3 gives
        // "3-3" and callback(3, 3).
        val text = if (lessonMode) {
            lessonKeyFor(position)
        } else {
            "$position-$position"
        }
        // An empty key skips the callback, but the highlight still moves to the tapped row.
        if (!text.isNullOrEmpty()) {
            val split = text.split("-")
            selectCallBack(split[0].toInt(), split[1].toInt())
        }
        items[selectedIndex].selected = false
        selectedIndex = position
        items[selectedIndex].selected = true
	    adapter.submitList(buildAdapterItems())
    }

    /**
     * 将列表位置转换为 "unit-page" 形式，找不到时返回空串
     */
    private fun lessonKeyFor(position: Int): String {
        // Counts unit header rows up to the tapped page row. With items [H, P, P, H, P] and
        // position 4, two headers are counted and updateCount is 2. If the position is itself a
        // header, no page row matches, so every header in the list is counted.
        var cur = 0
        var headerCount = 0
        for (ite in items) {
            if (ite.itemType == 1) {
                headerCount++
            } else if (position == cur) {
                break
            }
            cur++
        }

        // 需要跳转到的位置（不计单元标题）
        val updateCount = position - headerCount

        // Walks contents in order, giving each page one slot. With unit 0 having 2 pages and unit
        // 1 having 1 page, slot 2 resolves to "1-0".
        var curPos = -1
        var unitIndex = -1
        var pageIndex = -1

        courseLessonInfo?.contents?.run {
            for ((index, content) in this.withIndex()) {
                val pageInfo = content.pageInfo
                // A content with no page info, or zero pages, still takes one slot and maps to
                // page 0.
                if (pageInfo != null && pageInfo.pages > 0) {
                    for (j in 0 until pageInfo.pages) {
                        curPos += 1
                        if (curPos == updateCount) {
                            unitIndex = index
                            pageIndex = j
                        }
                    }
                } else {
                    curPos += 1
                    if (curPos == updateCount) {
                        unitIndex = index
                        pageIndex = 0
                    }
                }
            }
        }
        return if (unitIndex != -1 && pageIndex != -1) {
            "$unitIndex-$pageIndex"
        } else {
            ""
        }
    }

	/**
	 * Type 1 rows become ProcessChildItem and type 0 rows become ProcessHeaderItem with the
	 * selected flag, so the whole list is rebuilt after every selection change.
	 */
	private fun buildAdapterItems(): List<AdapterItem> {
		val result = mutableListOf<AdapterItem>()
		for ((index, processItem) in items.withIndex()) {
			if(processItem.itemType == 1){
				result.add(ProcessChildItem(processItem))
			}
			if(processItem.itemType == 0){
				result.add(ProcessHeaderItem(processItem,selectedIndex == index))
			}
		}

		return result
	}

    private fun buildProcessItems(): MutableList<ProcessItem> {

        val processList = mutableListOf<ProcessItem>()

        courseLessonInfo?.units?.let { units ->
            for (unit in units) {

                // This test does not depend on the unit, so when it holds the list is returned
                // empty on the first iteration.
                if (courseLessonInfo?.lessonDetail == null && TextUtils.equals(
                    courseLessonInfo?.lessonId,
                    "-101"
                )
                ) {
                    return processList
                }

                // 处理unit
                if (units.size > 1) {
                    processList.add(
                        ProcessItem(
                            1,
                            -1,
                            "",
                            unit.title,
                            "-1",
                            "-1"
                        )
                    )
                }
                // 处理page
                unit.pages?.let { ps ->
                    for ((i, page) in ps.withIndex()) {
                        // The page image is preferred; the media snapshot is used only when the
                        // image URL is empty.
                        var text: String? = page.imageUrl
                        if (TextUtils.isEmpty(text) && page.media != null) {
                            text = page.media?.snapshotUrl
                        }
                        // Labels restart at 1 for each unit.
                        processList.add(
                            ProcessItem(
                                0, page.unitIndex, text, "", "${i + 1}",
                                page.pageId
                            )
                        )
                    }
                }
            }
        }
        return processList
    }

    private fun updateAnchorLocation() {
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        anchorLeft = loc[0]
        anchorTop = loc[1]
    }

    private fun applyDefaultSize() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Only clears state; the adapter keeps showing the old rows until setLessonInfo or addPages
     * submits a new list.
     */
    fun reset(lesson: Boolean) {
        this.courseLessonInfo = null
        selectedIndex = 0
        items.clear()
        this.lessonMode = lesson
    }

    fun setLessonInfo(courseLessonInfo: CourseLessonInfo, isCurLiveLesson: Boolean) {
        this.courseLessonInfo = courseLessonInfo
        // When this is not the current live lesson, the linked lesson is shown instead.
        if (!isCurLiveLesson) {
            this.courseLessonInfo = courseLessonInfo.linkedLessonInfo
        }
        items = buildProcessItems()
        if (!items.isNullOrEmpty()) {
            // Highlights the first page row, skipping any leading unit title.
            for ((index, processItem) in items.withIndex()) {
                if(processItem.itemType == 0){
                    selectedIndex = index
                    items[selectedIndex].selected = true
		            break
                }
            }
        }
	    adapter.submitList(buildAdapterItems())
    }

    /**
     * Pages are appended as unit-0 rows with labels starting at 1 on each call, and the selection
     * is left unchanged.
     */
    fun addPages(pages: List<String>?) {
        if (pages.isNullOrEmpty()) return
        for ((i, it) in pages.withIndex()) {
            items.add(
                ProcessItem(
                    0,
                    0,
                    it,
                    "",
                    "${i + 1}",
                    ""
                )
            )
        }
	    adapter.submitList(buildAdapterItems())
    }

    /**
     * page is a zero-based count of pages only; each header row seen shifts the target by one.
     * With [H, P, P, H, P] and page 2, the target becomes 4, the last row. This does not call
     * selectCallBack.
     */
    fun selectFromPage(page: Int) {
        var pagePos = page
        for (item in items.withIndex()) {
            if (item.value.itemType == 1) {
                pagePos++
                continue
            }
            if (pagePos == item.index) {
                items[selectedIndex].selected = false
                selectedIndex = pagePos
                items[selectedIndex].selected = true
	            adapter.submitList(buildAdapterItems())
            }
        }
        // The scroll runs 500 ms later even when no row matched.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.courseProcessList.scrollToPosition(selectedIndex)
        }, 500)
    }

    fun setSelectCallBack(callback: (Int, Int) -> Unit) {
        selectCallBack = callback
    }

    fun show(view: View) {
        // 判断是否需要初始化修改坐标
        if (anchorX == -1) {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            anchorX = location[0]
            // The popup height reaches down to 5 px above the view's top edge.
            height = location[1] - 5
            width = view.width
        }
        // Placed at the view's x position with its top at y 0 in the window.
        showAtLocation(
            view, Gravity.NO_GRAVITY,
            anchorX, 0
        )
        // 延迟滚动到选中位置
        Handler(Looper.getMainLooper()).postDelayed({
            binding.courseProcessList.scrollToPosition(selectedIndex)
        }, 500)
    }

}

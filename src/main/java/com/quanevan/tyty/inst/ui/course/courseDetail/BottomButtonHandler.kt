package com.quanevan.tyty.inst.ui.course.courseDetail

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.SLecture
import com.quanevan.service.social.model.course.eLectureStatus
import com.quanevan.tyty.common.app.ScreenAdapter
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.LectureApi
import reserve.ReserveStatusUtil
import resources.ResourceUtils2

/**
 * The bottom bar of the lecture detail screen. bind keeps the lecture and the bar, then
 * refreshStatus (one per role: student, the lecture's own teacher, anyone else) fills it.
 * Action buttons (made by createActionButton) stay in the bar; buttons made by obtainButton are
 * dropped by clearButtons.
 */
abstract class BottomButtonHandler {

    protected lateinit var mLecture: SLecture
    protected var groups: List<SGroupInfo> = emptyList()
    private var activity: BaseActivity? = null
    private var bar: LinearLayout? = null
    private var onChanged: (() -> Unit)? = null
    private val obtained = ArrayList<TextView>()

    fun bind(activity: BaseActivity, lecture: SLecture, container: ViewGroup, groups: List<SGroupInfo>, onChanged: () -> Unit) {
        this.activity = activity
        this.mLecture = lecture
        this.groups = groups
        this.onChanged = onChanged
        container.removeAllViews()
        val view = createView()
        container.addView(view)
        refreshStatus()
    }

    fun hostActivity(): BaseActivity = activity!!

    /** The bar the buttons go in. */
    open fun createView(): View {
        val layout = LinearLayout(hostActivity())
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bar = layout
        return layout
    }

    /** Fills the bar for the lecture's state. */
    abstract fun refreshStatus()

    /** The button that adds the lecture's books and remarks. */
    abstract fun addAddButton(): TextView

    /** The lecture's time status, as the rest of the screen reads it. */
    fun currentStatus(): eLectureStatus? = LectureApi.getStatus(mLecture)

    /** The lecture can still be booked: it has not begun. */
    fun isReservable(): Boolean = ReserveStatusUtil.canReserve(mLecture.startDateTime)

    /** A button at the end of the bar, dropped by clearButtons. */
    fun obtainButton(): TextView {
        val button = newButton(true)
        obtained.add(button)
        bar?.addView(button)
        return button
    }

    /**
     * A button at the start of the bar that clearButtons keeps; primary ones use the theme
     * colour, the others plain text.
     */
    fun createActionButton(primary: Boolean): TextView {
        val button = newButton(primary)
        bar?.addView(button, 0)
        return button
    }

    fun clearButtons() {
        for (button in obtained) {
            bar?.removeView(button)
        }
        obtained.clear()
    }

    /**
     * The online lecture's classroom button. Which classroom an online lecture opens is nowhere in
     * the tree (the main page's open button also only opens this screen), so it has no click.
     */
    fun addOnlineButton(): TextView {
        val button = obtainButton()
        button.text = ResourceUtils2.getString(R.string.button_today_schedule_open_class)
        return button
    }

    /**
     * What the lecture's record toggle shows is nowhere in the tree; left unwritten.
     */
    fun toggleRecord(show: Boolean) {
    }

    /** A leave was asked for or retracted: the screen reloads the lecture. */
    fun onLeaveChanged() {
        onChanged?.invoke()
    }

    private fun newButton(primary: Boolean): TextView {
        val button = TextView(hostActivity())
        val pad = ScreenAdapter.getInstance().scaler.scale(20)
        button.setPadding(pad, pad / 2, pad, pad / 2)
        button.gravity = Gravity.CENTER
        button.setTextColor(ResourceUtils2.getColor(if (primary) R.color.ls_color_theme else R.color.ls_my_profile_text_color2))
        return button
    }
}

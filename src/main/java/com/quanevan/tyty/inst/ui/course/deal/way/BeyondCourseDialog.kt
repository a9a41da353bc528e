/*
 * Shows a dialog that lists PeriodInfo entries, one row each with the course title and a count
 * text, under a message and a single button that dismisses it. onCreate sets the content layout
 * first and then wires the list, message and button in setupViews, because the RecyclerView lookup
 * needs the layout to be in place. The nested Adapter picks the count text from each entry's
 * period type.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.service.social.model.PeriodInfo
import com.quanevan.tyty.inst.R
import dialog.BaseDialog
import resources.ResourceUtils2
import tracking.ClickTracker

class BeyondCourseDialog(aty: BaseActivity, periodInfoList: List<PeriodInfo>) :
    BaseDialog<BaseView, BasePresenter<BaseView>>(aty) {

    private val periodInfos: List<PeriodInfo> = periodInfoList

    /**
     * Must run after setContentLayout: if R.id.rv is not in the inflated layout, findViewById
     * returns null and the !! throws.
     */
    private fun setupViews() {
        findViewById<RecyclerView>(R.id.rv)!!.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv)!!.adapter = Adapter(periodInfos)
        setMessage(ResourceUtils2.getString(R.string.description_period_exceeded))
        addButton(ResourceUtils2.getString(R.string.button_zdl), 0) { view ->
            ClickTracker.onClick(view)
            dismiss()
        }
        // With cancel turned off, the button's dismiss() is the path this code provides for
        // closing the dialog.
        setDialogCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.dialog_beyond_course)
        setupViews()
    }

    class Adapter(list: List<PeriodInfo>) :
        BaseQuickAdapter<PeriodInfo, BaseViewHolder>(R.layout.item_dialog_beyond_course, list) {
        private val periodInfos: List<PeriodInfo> = list

        /**
         * Chooses the count text by periodType. For example, day with periodNumber 5 formats 5
         * into the day string, month with periodNumber 2 formats 60 into that same day string, and
         * every other type formats the raw number into the keshi string.
         */
        override fun convert(helper: BaseViewHolder, item: PeriodInfo) {
            helper.setText(R.id.tv_name, item.courseTitle)
            val countText = when (item.periodType) {
                ePeriodType.day -> {
                    ResourceUtils2.formatString(
                        R.string.description_course_beyond_day,
                        PriceFormatter.format(item.periodNumber)
                    )
                }
                ePeriodType.month -> {
                    // months are shown as days, counting 30 days per month
                    ResourceUtils2.formatString(
                        R.string.description_course_beyond_day,
                        PriceFormatter.format(30 * item.periodNumber)
                    )
                }
                else -> {
                    ResourceUtils2.formatString(
                        R.string.description_course_beyond_keshi,
                        PriceFormatter.format(item.periodNumber)
                    )
                }
            }
            helper.setText(R.id.tv_count, countText)
        }
    }
}

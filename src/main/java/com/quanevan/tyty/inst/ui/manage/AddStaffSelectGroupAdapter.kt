/*
 * Lists groups to choose from when adding a staff member. Rows with item type 1 use the "add
 * group" layout, and rows with type 0 use the select-group layout showing the group title. Taps on
 * either kind go to the SelectGroupCallback passed in.
 */
package com.quanevan.tyty.inst.ui.manage

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.tyty.inst.R
import tracking.ClickTracker

public class AddStaffSelectGroupAdapter (
    private var date: List<SGroupInfo>,
    private var selectGroupCallback: SelectGroupCallback
) : BaseMultiItemQuickAdapter<SGroupInfo, BaseViewHolder>(date) {

    init {
        // Maps each item's type value to its row layout; a type with no registered layout has no
        // layout to inflate.
        addItemType(1, R.layout.cell_add_staff_add_group)
        addItemType(0, R.layout.cell_add_staff_select_group)
    }

    interface SelectGroupCallback {
        fun onGroupSelected(selectedInfo: SGroupInfo)
        fun onAddGroupClicked()
    }

    /**
     * Runs on every bind, so each call replaces the row's click listener with one tied to the
     * current item.
     */
    override fun convert(helper: BaseViewHolder?, item: SGroupInfo?) {

        if (helper?.itemViewType == 1){
            helper?.itemView?.setOnClickListener { view ->
                ClickTracker.onClick(view)
                selectGroupCallback.onAddGroupClicked() }
        }
        // A type-0 row with a null item is left unbound, with no title and no new listener.
        if (helper?.itemViewType == 0 && item != null) {
            helper?.getView<TextView>(R.id.tv_title)?.text = item.title
            helper?.itemView?.setOnClickListener { view ->
                ClickTracker.onClick(view)
                selectGroupCallback.onGroupSelected(item) }

        }
    }
}

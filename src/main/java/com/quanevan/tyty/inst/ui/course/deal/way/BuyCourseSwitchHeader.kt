/*
 * A header variant that shows the ll_switch area and lets the user choose a different buyer
 * through SelectUser4BuyCourseActivity. A returned SUser under the K_USER extra replaces both this
 * header's user and the presenter's user, and then the presenter refreshes. The click handler
 * casts the view's context to BaseActivity, so the view must be hosted directly in one.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.select.user.SelectUser4BuyCourseActivity
import com.zhy.autolayout.custom.RAutoLinearLayout
import tracking.ClickTracker

class BuyCourseSwitchHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    BuyCourseHeader(context, attrs, defStyle) {

    private val userExtraKey = "K_USER"
    private val switchLayout: RAutoLinearLayout

    init {
        // The !! throws if the inflated header layout has no ll_switch view.
        switchLayout = findViewById<RAutoLinearLayout>(R.id.ll_switch)!!
        switchLayout.visibility = View.VISIBLE
        switchLayout.setOnClickListener { v ->
            onSwitchClick(context, v)
        }
    }

    private fun onSwitchClick(context: Context, v: View) {
        ClickTracker.onClick(v)

        val activity = context as BaseActivity
        SelectUser4BuyCourseActivity.start(activity, false) { resultCode, data ->
            onUserSelected(resultCode, data)
        }
    }

    private fun onUserSelected(resultCode: Int, data: Intent?) {
        if (data == null) return

        val value = data.getSerializableExtra(userExtraKey)
        val user = value as? SUser
        if (user != null) {
            // Both users are updated before refresh() so the reload uses the new user. If
            // presenter is null, only the header's user changes.
            this.user = user
            presenter?.user = user
            presenter?.refresh()
        }
    }
}

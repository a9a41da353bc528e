/*
 * First screen for an institution that has no campus yet. It shows the parent institution's logo
 * and name, plus a tip built from that name, and passes the create tap to CreateCampusPresenter.
 * When the presenter calls navigateToCheckInfo, this screen is replaced by the check screen for
 * the new code. An intent flag read in onCreate decides whether the user may leave with back;
 * without it, back follows the double-press exit rule.
 */
package com.quanevan.tyty.qpinst.ui.createCampus

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.activity.BaseMVPActivity
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.tools.IntentHelper
import com.quanevan.tyty.inst.R
import contract.CreateCampusView
import resources.ResourceUtils2
import tracking.ClickTracker
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils

class CreateCampusActivity_H<P : CreateCampusPresenter<CreateCampusView>> :
    BaseMVPActivity<CreateCampusView, P>(),
    CreateCampusView {
    /**
     * Read from the intent in onCreate; false when the extra is absent, as it is with launch.
     */
    private var showBackButton: Boolean = false
    private var lastBackPressTime: Long = 0
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun isPortrait(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_campus_activity)
        // The extra key comes from CreateCampusActivity_V, so both screens use one extra name.
        showBackButton = intent.getBooleanExtra(CreateCampusActivity_V.getCanBackExtraKey(), false)
        AppContext.imageLoader.displayImage(AppContext.user.institution.branchParentLogoUrl, findCachedView(R.id.logo_iv) as ImageView)
        // 机构名称
        (findCachedView(R.id.name) as TextView).text = AppContext.user.institution.branchParentName
        (findCachedView(R.id.tip) as TextView).text =
            String.format(
                ResourceUtils2.getString(R.string.description_extern_tip_has_not_schools),
                AppContext.user.institution.branchParentName
            )
        (findCachedView(R.id.btn) as ColorFiltButton).setOnClickListener { view ->
            ClickTracker.onClick(view)
            presenter.createCampus()
        }
        (findCachedView(R.id.back_btn) as ColorFiltImageView).setOnClickListener { view ->
            ClickTracker.onClick(view)
            this.finish()
        }
        // The back button is visible only when leaving is allowed, matching the branch in
        // onKeyDown.
        if (showBackButton) {
            (findCachedView(R.id.back_btn) as ColorFiltImageView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.back_btn) as ColorFiltImageView).visibility = View.GONE
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // When leaving is allowed, every key, back included, gets default handling. The
        // double-press exit and the menu swallowing apply only otherwise.
        if (showBackButton) {
            return super.onKeyDown(keyCode, event)
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // a second back press within 2 seconds exits the app
            val current: Long = AppContext.app.clock.now()
            // Same 2000 ms window as the check screen. A press at 5000 ms after one stored at 4000
            // ms exits; after one at 2500 ms it only shows the toast again.
            if (current - lastBackPressTime > 2000) {
                ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show()
                lastBackPressTime = AppContext.app.clock.now()
            } else {
                IntentHelper.exitApp()
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Finishes before starting the next screen, so this screen is not left behind on the back
     * stack.
     */
    override fun navigateToCheckInfo(instCode: String?) {
        finish()
        CheckCampusInfoActivity_H.startWithInstCode(activity, instCode)
    }

    override fun createPresenter(): P = CreateCampusPresenter<CreateCampusView>() as P

    /**
     * Same caching lookup as the check screen: non-null views are kept per id, and missing ids are
     * looked up again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            val originView = this.findViewById<View>(id)
            if (originView != null) {
                viewCache[id] = originView
                view = originView
            }
        }
        return view
    }

    companion object {
        /**
         * Starts without the back extra, so the opened screen hides its back button and uses the
         * exit rule.
         */
        fun launch(context: BaseActivity) {
            val intent =
                Intent(
                    context,
                    CreateCampusActivity_H::class.java
                )
            context.startActivity(intent)
        }
    }
}

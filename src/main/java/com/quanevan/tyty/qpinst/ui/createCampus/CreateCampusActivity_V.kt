/*
 * Shows the screen for a parent institution with no campuses yet, loading its logo and name from
 * the app session. The create button asks the presenter to create a campus, which calls back
 * through navigateToCheckInfo. An intent flag decides whether the back button is visible. When the
 * flag is false, a double-press exit replaces normal back handling. View lookups go through a
 * per-activity cache.
 */
package com.quanevan.tyty.qpinst.ui.createCampus

import android.annotation.SuppressLint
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
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.common.UI.base.BaseView
import contract.CreateCampusView
import resources.ResourceUtils2 as ResourceUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import tracking.ClickTracker

class CreateCampusActivity_V<P:CreateCampusPresenter<CreateCampusView>> : BaseMVPActivity<CreateCampusView, P>(), CreateCampusView {

    private var canBack = false

    companion object{
        /**
         * This is the intent extra key that says whether the user may leave this screen; onCreate
         * reads it through getCanBackExtraKey.
         */
        private var canBackExtraKey = "canBack"
        /**
         * No extra is put on this intent, so a screen opened here gets canBack false, hides the
         * back button and uses the double-press exit.
         */
        fun start(context:BaseActivity){
            context.startActivity(Intent(context, CreateCampusActivity_V::class.java))
        }

        fun getCanBackExtraKey() = canBackExtraKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_campus_activity_port)
        canBack = intent.getBooleanExtra(getCanBackExtraKey(), false)
        AppContext.imageLoader.loadImage(AppContext.appSession.institution.branchParentLogoUrl, findViewCached(R.id.logo_iv) as ImageView)
        (findViewCached(R.id.tip) as TextView).text = String.format(ResourceUtils.getString(R.string.description_extern_tip_has_not_schools), AppContext.appSession.institution.branchParentName)
        (findViewCached(R.id.btn) as ColorFiltButton).setOnClickListener {
            ClickTracker.onClick(it)
            presenter.createCampus()
        }
        (findViewCached(R.id.back_btn) as ColorFiltImageView).setOnClickListener {
            ClickTracker.onClick(it)
            finish()
        }
        // INVISIBLE rather than GONE hides the button but keeps its layout space.
        if (canBack){
            (findViewCached(R.id.back_btn) as ColorFiltImageView).visibility = View.VISIBLE
        }else{
            (findViewCached(R.id.back_btn) as ColorFiltImageView).visibility = View.INVISIBLE
        }
    }

    override fun createPresenter(): P {
        // Generic types are erased at runtime, so this cast to P is unchecked and cannot fail
        // here.
        @Suppress("UNCHECKED_CAST")
        return CreateCampusPresenter<CreateCampusView>() as P
    }

    override fun isPortrait(): Boolean {
        return true
    }

    override fun navigateToCheckInfo(instCode: String?) {
        // Finishing first takes this screen off the back stack, so backing out of the check screen
        // does not return here.
        finish()
        CheckCampusInfoActivity_V.launch(activity, instCode)
    }

    private var lastBackPressTime: Long = 0

    // Without a back button, a second back press within 2 seconds exits the app; the menu key is swallowed
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (canBack){
            return super.onKeyDown(keyCode, event)
        }else{
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // A press more than 2000 ms after the last recorded one only shows the hint
                    // and restarts the window. For example, presses at 10000 and 11500 ms exit,
                    // while presses at 10000 and 12500 ms show the hint twice.
                    if (AppContext.session.clock.now() - lastBackPressTime > 2000) {
                        ToastUtils.makeText(this, ResourceUtils.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show()
                        lastBackPressTime = AppContext.session.clock.now()
                    } else {
                        IntentUtils.exitApp()
                    }
                }
                KeyEvent.KEYCODE_MENU -> {
                }
                else -> return super.onKeyDown(keyCode, event)
            }

            // Back and menu are reported as handled, so the system takes no default action for
            // them.
            return true
        }
    }

    @SuppressLint("UseSparseArrays")
    private val viewCache = HashMap<Int, View>()

    /**
     * Only views that are found get cached; a missing id returns null and is looked up again on
     * the next call.
     */
    fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = this.findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }

        return view
    }

}

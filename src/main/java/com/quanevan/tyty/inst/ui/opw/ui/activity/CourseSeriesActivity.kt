/*
 * Shows the course-series screen. The title comes from the launch extra, then one page of
 * custom-source series is requested. That result decides the layout: either a tab strip with a
 * custom tab and a system tab, or the plain title with only a system tab. The tabs and their
 * course subviews are built only inside the presenter callback, so the tab fields stay unset until
 * the result arrives. Back either finishes the screen or, for a switched account, first asks to
 * confirm a logout.
 */
package com.quanevan.tyty.inst.ui.opw.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.social.model.offlineCourse.eCourseSourceType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.customView.TabMenu
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.opw.presenter.SeriesPresenter
import com.quanevan.tyty.inst.ui.opw.ui.view.CourseUISubview
import com.zhy.autolayout.utils.AutoLayoutHelper

import dialog.ConfirmDialog2
import y9.FontUtils
import resources.ResourceUtils2
import subview.ItemListView
import tracking.ClickTracker

class CourseSeriesActivity : ViewBaseActivity<BaseView, SeriesPresenter>() {

    @Volatile
    private var seriesParam: String? = null
    companion object {
        /**
         * seriesParam may be null; onCreate reads it back under the same "seriesParam" key.
         */
        fun start(activity: Context, seriesParam: String?) {
            val starter = Intent(activity, CourseSeriesActivity::class.java)
            starter.putExtra("seriesParam", seriesParam)
            activity.startActivity(starter)
        }
    }

    private lateinit var tabSubviewManager: ItemListView

    /**
     * Runs from the loadSeries callback, where haskck means custom series exist. Tabs are added in
     * order, so with custom data the custom tab sits at index 0 and the system tab at index 1;
     * without it the system tab alone is at index 0.
     */
    private fun setupTabs(haskck: Boolean) {
        tabSubviewManager = ItemListView(findView(R.id.layout_frame) as ViewGroup)

        if (haskck) {
            val customBt = findViewById<TabMenu>(R.id.tab_menu).addTab(ResourceUtils2.getString(R.string.title_course_series_custom))
            styleTab(customBt)
            customCourseUISubview = CourseUISubview(activity, presenter, eCourseSourceType.custom)
            tabSubviewManager.addSubview(customBt, customCourseUISubview, false, "0")
        }

        val systemBtn = findViewById<TabMenu>(R.id.tab_menu).addTab(ResourceUtils2.getString(R.string.title_course_series_systom))
        styleTab(systemBtn)

        // Every tab added so far, custom or system, gets the same auto-layout width, height and
        // text-size values.
        val count = findViewById<TabMenu>(R.id.tab_menu).count
        for (i in 0 until count) {
            val tabBt = findViewById<TabMenu>(R.id.tab_menu).getTabSlide(i)
            val layoutParam = tabBt.layoutParams as AutoLayoutHelper.AutoLayoutParams
            layoutParam.autoLayoutInfo.setWithVal(6, 6)
            layoutParam.autoLayoutInfo.setTextSizeVal(0, 0)
            layoutParam.autoLayoutInfo.setHeightVal(6, 6)

        }
        systemCourseUISubview = CourseUISubview(activity, presenter, eCourseSourceType.system)

        tabSubviewManager.addSubview(systemBtn, systemCourseUISubview, false, "1")


        // Starts on the first tab and subview: the custom one when present, otherwise the system
        // one.
        findViewById<TabMenu>(R.id.tab_menu).selectTab(0)
        tabSubviewManager.showSubview(0)

        // Both callbacks parse the identity string given to addSubview back to an Int and select
        // that tab, keeping the strip in step with the shown subview.
        tabSubviewManager.setTabSelectListener(object : ItemListView.TabSelectListener{
            override fun onTabClicked(btn: View, identity: String) {
                findViewById<TabMenu>(R.id.tab_menu).selectTab(identity.toInt())
            }

            override fun onTabSelected(btn: View, identity: String) {
                findViewById<TabMenu>(R.id.tab_menu).selectTab(identity.toInt())
            }
        })

    }

    /**
     * Assigned only in setupTabs. The custom subview is assigned only when custom series exist, so
     * reading it otherwise throws UninitializedPropertyAccessException.
     */
    private lateinit var customCourseUISubview: CourseUISubview
    private lateinit var systemCourseUISubview: CourseUISubview

    /**
     * Only TextView tabs are styled. Width is capped at 300 scaled to the screen, and the
     * FontUtils size is applied in raw pixels.
     */
    private fun styleTab(bt: View?) {
        if (bt is TextView) {
            bt.maxWidth = AppConfig.global.screen.sizeScaler().scale(300)
            bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, com.quanevan.tyty.common.R.dimen.common_text_first_level_tab, com.quanevan.tyty.common.R.dimen.text_content_small_font).toFloat())
        }
    }

    private fun initView() {
        // A null or empty extra falls back to the string-resource title.
        if (TextUtils.isEmpty(seriesParam)){
            findViewById<TextView>(R.id.mTvSeriesTitle).setText(ResourceUtils2.getString(R.string.button_course_kck))
        }else{
            findViewById<TextView>(R.id.mTvSeriesTitle).text = seriesParam
        }

        // Fetches start 0, count 20 only to learn whether any custom series exist. A non-empty
        // list swaps the title for the tab strip, and an empty one does the reverse; either way
        // the tabs are built next.
        presenter.loadSeries(0, 20, eCourseSourceType.custom) {
            val result = it.isNotEmpty()
            if (result){
                findViewById<TextView>(R.id.mTvSeriesTitle).visibility = View.GONE
                findViewById<TabMenu>(R.id.tab_menu).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.mTvSeriesTitle).visibility = View.VISIBLE
                findViewById<TabMenu>(R.id.tab_menu).visibility = View.GONE
            }
            onSeriesLoaded(result)
        }
    }

    private fun onBackClick(view: View?) {
        ClickTracker.onClick(view)

        // For a switched account, leaving means confirming a logout; otherwise the screen just
        // finishes.
        if (AppConfig.userSession.isSwitchedAccount()) {
            showExitDialog()
        } else {
            finish()
        }
    }

    private fun showExitDialog() {
        // 退出登录
        val confirmDialog = ConfirmDialog2(activity)
        // Only the positive button has a handler, and it logs out.
        confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_tcdl))
            .setMessage(ResourceUtils2.getString(R.string.message_dig_confirm_exit_current_login))
            .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao))
            .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding)) { logout() }
            .show()
    }

    private fun logout() {
        IntentUtils.logout(activity)
    }

    fun getLayoutResId(): Int {
        return R.layout.activity_course_series
    }

    override fun createPresenter(): SeriesPresenter {
        return SeriesPresenter()
    }

    /**
     * seriesParam must be read before initView uses it for the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(getLayoutResId())
        seriesParam = intent.getStringExtra("seriesParam")
        initView()

        initListeners()
    }

    //有自定义系列数据时才显示custom标签
    private fun onSeriesLoaded(hasCustomSeries: Boolean) {
        setupTabs(hasCustomSeries)
    }

    private fun initListeners() {
        findViewById<ColorFiltImageView>(R.id.mImageSeriesBack).setOnClickListener { v -> onBackClick(v) }
    }
}

/*
 * Shows the finished state of a batch purchase as soon as the activity is created, and closes when
 * the finish button is tapped. onCreate sets the content layout before showDoneView, whose lookups
 * all go through findCachedView and the cache it fills. Entering the done state also posts an
 * order event on the app event bus.
 */
package com.quanevan.tyty.inst.ui.course.deal.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.order.model.SOrder
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.zhy.autolayout.AutoLinearLayout
import titlebar.TitleBar2
import resources.ResourceUtils2
import tracking.ClickTracker

class DealResult4BatchBuyActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>() {

    /**
     * Maps view ids to views already found; only findCachedView writes to it.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    private fun showDoneView() {
        (findCachedView(R.id.course_deal_done_vs) as ViewStub).inflate()
        // After the done stub is inflated, the waiting layout and the continue-buying row are
        // hidden, leaving only the finish button to act on.
        findCachedView(R.id.course_waiting_include_layout)!!.visibility = View.GONE
        (findCachedView(R.id.result_go_on_buy_layout) as AutoLinearLayout).visibility = View.GONE
        (findCachedView(R.id.result_finish_btn) as ColorFiltButton).text = ResourceUtils2.getString(R.string.button_g_bi)

        (findCachedView(R.id.result_finish_btn) as ColorFiltButton).setOnClickListener {
            ClickTracker.onClick(it)
            finish()
        }

        // 广播订单事件
        AppContext.appFlags.eventBus.post(101, SOrder())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content layout must be set before any lookup, because findCachedView and
        // findViewTyped search it.
        setContentLayout(R.layout.course_deal_result_activity)
        setTitleBar(TitleBar2(ResourceUtils2.getString(R.string.title_course_result_gk)))

        applyBackground(findViewTyped<View>(R.id.course_deal_result_container), R.drawable.top_rec_half_circle_white)

        showDoneView()
    }

    // 按 id 缓存查找到的视图
    fun findCachedView(id: Int): View? {
        // Only non-null lookups are stored, so an id missing from the layout is searched again on
        // every call, while a hit returns the cached view without calling findViewById.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {

        fun start(context: Context) {
            // Calls finishActivity on the activity tracker for this class before starting a new
            // instance.
            AppContext.flags.activityTracker.finishActivity(DealResult4BatchBuyActivity::class.java)
            context.startActivity(Intent(context, DealResult4BatchBuyActivity::class.java))
        }
    }

}

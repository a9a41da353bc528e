/*
 * Hosts the point detail screen: a pull-to-refresh list of point records, a point type selector
 * popup and a remark popup. All loading goes through the view model: the first idle callback, pull
 * to refresh and a type selection call refresh, and loading more calls loadMore. Every list the
 * view model emits returns through the pointItems observer, which stops the refresh indicator and
 * hands the list to the adapter. The type passed on refresh and load more is read from the popup
 * helper each time, so both follow the last selection.
 */
package com.quanevan.tyty.inst.ui.prize.pointdetail

import android.os.Bundle
import androidx.activity.viewModels
import adapters.createStableAdapter
import extensions.finishLoading
import com.quanevan.common.UI.activity.BaseKtActivity
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.StableAdapter
import com.quanevan.tyty.common.ui.base.DefDividerItemDecoration
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ActivityPrizePointDetailBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import resources.ResourceUtils2

class PrizePointDetailActivity : BaseKtActivity<ActivityPrizePointDetailBinding>() {

    private val viewModel: PrizePointDetailVM by viewModels()
    private lateinit var stableAdapter: StableAdapter
    /**
     * Created during construction with the activity itself; it holds the selected point type that
     * every request reads.
     */
    private val popupHelper = PointTypePopupHelper(this)

    override fun createBinding(): ActivityPrizePointDetailBinding {
        return ActivityPrizePointDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initRequest()
    }

    override fun onFirstIdle() {
        viewModel.refresh(this, popupHelper.currentType())
    }

    private fun initRequest() {
        viewModel.pointItems.observe(this) { items ->
            onListLoaded(items)
        }
    }

    private fun onListLoaded(items: List<AdapterItem>) {
        // Every response path in the view model posts a list, so each completed request ends here
        // and stops the indicator, including empty or failed loads.
        binding.refreshLayout.finishLoading()
        stableAdapter.submitList(items) {
            // Scrolls to the top only after the new list has been applied and only for refreshes,
            // so loading more keeps the user's position.
            if (viewModel.isRefreshing) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    private fun initView() {
        // 忽略一秒内的重复点击
        var lastCloseClickTime = 0L
        binding.prizeDetailTitle.closeButton.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastCloseClickTime > 1000L) {
                lastCloseClickTime = now
                finish()
            }
        }

        stableAdapter = createStableAdapter {
            // pos comes from the holder's adapterPosition; a cell that isn't a PointDetailItem, or
            // a record without a remark, opens nothing.
            itemClickListener = { pos ->
                val itemCell = stableAdapter.getCurrentList()[pos] as? PointDetailItem
                if (itemCell != null && !itemCell.pointRecordList.remark.isNullOrEmpty()) {
                    popupHelper.showRemark(itemCell.pointRecordList.remark)
                }
            }
        }
        binding.recyclerView.adapter = stableAdapter
        binding.recyclerView.addItemDecoration(
            DefDividerItemDecoration(
                this,
                1,
                ResourceUtils2.getColor(R.color.ls_color_course_bg_gray),
                2,
                true
            )
        )

        // 忽略一秒内的重复点击
        var lastTypeClickTime = 0L
        // Uses the same one-second debounce as the close button, with its own timestamp.
        binding.contentTitle.typeLayout.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastTypeClickTime > 1000L) {
                lastTypeClickTime = now
                showPopwindow()
            }
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore(this@PrizePointDetailActivity, popupHelper.currentType())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh(this@PrizePointDetailActivity, popupHelper.currentType())
            }
        })
    }

    private fun showPopwindow() {
        // The arrow is turned when the popup opens and turned back in onDismiss, so each show
        // needs a matching dismiss to keep the arrow in step.
        binding.contentTitle.typeImg.rotation += 180f
        popupHelper.show(
            anchor = binding.contentTitle.typeLayout,
            onTypeSelected = { type -> viewModel.refresh(this@PrizePointDetailActivity, type) },
            onDismiss = { binding.contentTitle.typeImg.rotation -= 180f }
        )
    }
}

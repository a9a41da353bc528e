/*
 * Shows the prizes from PrizeListVM in a three-column grid and returns the one the user picks to
 * the calling screen. Pull-to-refresh and load-more both ask the view model for shelved items. The
 * view model posts the whole list loaded so far through cells, and the observer stops the refresh
 * spinner and submits that list to the adapter. A tap passes the item's position to
 * returnSelectedMdse, which either rejects the item or finishes the activity with it as the
 * result.
 */
package com.quanevan.tyty.inst.ui.prize.prizelist

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.quanevan.common.UI.activity.BaseKtActivity
import com.quanevan.common.UI.adapter.StableAdapter
import com.quanevan.service.social.model.SMdse
import com.quanevan.service.social.model.eMdseStatusType
import com.quanevan.tyty.common.tools.IntentHelper
import com.quanevan.tyty.common.ui.base.CommonItemDivider
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ActivityPrizeListBinding
import density.DensityUtils
import adapters.createStableAdapter
import extensions.finishLoading
import com.scwang.smartrefresh.layout.api.RefreshLayout
import refreshlistener.RefreshListener
import resources.ResourceUtils2
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils

class PrizeListActivity:BaseKtActivity<ActivityPrizeListBinding>() {
   private val viewModel by viewModels<PrizeListVM>()

   private lateinit var stableAdapter: StableAdapter

   /**
    * Items with no inventory data are ignored without feedback. Items with zero quantity show a
    * low-stock toast and keep the screen open. Otherwise the item goes into the result intent
    * under result code 209 and the activity closes, so the caller must check for 209 to read it.
    */
   private fun returnSelectedMdse(mdse: SMdse){
      val bBool=mdse.invt==null

      if (bBool){
         return
      }else{
         if (mdse.invt.quantity==0){
            ToastUtils.show( getActivity2(),ResourceUtils2.getString(R.string.message_dig_low_stock))
         }else{
            val data= Intent()
            IntentHelper.putExtra(data,mdse)
            setResult(209,data)
            finish()

         }
      }
   }

   private fun initView() {
      binding.titleBar.title.setText(ResourceUtils2.getString(R.string.description_prize_can_exchange))
      binding.titleBar.closeButton.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_new_style_back_btn))
      binding.titleBar.closeButton.setOnSingleClickListener{
         finish()
      }

      stableAdapter = createStableAdapter {
         itemClickListener = {
            (stableAdapter.getCurrentList()[it] as PrizeListItem).mdse.let { mdse ->
               returnSelectedMdse(mdse)

            }
         }


      }

      binding.recyclerView.let {
         it.adapter = stableAdapter
         it.layoutManager = GridLayoutManager(this, 3)
         it.addItemDecoration(
            CommonItemDivider(
               DensityUtils.dpToPx(18),
               DensityUtils.dpToPx(18)
            )
         )
      }

      // Pull-down reuses onFirstIdle, so a manual refresh takes the same reset-to-first-page path
      // as onFirstIdle.
      binding.refreshLayout.setOnRefreshLoadMoreListener(object :RefreshListener{
         override fun onLoadMore(refreshLayout: RefreshLayout) {
            viewModel.loadMore(this@PrizeListActivity, eMdseStatusType.shelve)
         }

         override fun onRefresh(refreshLayout: RefreshLayout) {
            onFirstIdle()
         }
      })
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      initView()
      observeData()
   }

   private fun observeData() {


      viewModel.cells.observe(this) {
         // The spinner is stopped on every emission, and the view model posts one even when a
         // request fails.
         binding.refreshLayout.finishLoading()
         stableAdapter.submitList(it) {
            // After a refresh the list starts again from the first page, so it jumps back to the
            // top; load-more keeps the current scroll position.
            if (viewModel.isRefreshing) {
               binding.recyclerView.scrollToPosition(0)
            }
         }
      }

   }

   override fun onFirstIdle() {
      viewModel.refresh(this,eMdseStatusType.shelve)
   }

   override fun createBinding() = ActivityPrizeListBinding.inflate(layoutInflater)

}

/*
 * Fills a four-column grid with the subassemblys list handed to the constructor, and opens the
 * matching module in a WordBookDialog when a cell is tapped. initViews does all the wiring in
 * order: it prepares the empty view, hands it to the adapter, sets the grid layout and adapter,
 * submits the list, then registers the click handler. The handler indexes the constructor list by
 * adapter position, so the adapter data and that list must stay in the same order.
 */
package com.quanevan.tyty.inst.ui.books

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import board.BaseBoardFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quanevan.common.UI.ListEmptyView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.apppages.model.SubassemblyBean
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.adapter.NewReadAreaAdapter

class NewReadAreaSubView(activity: BaseActivity, private var subassemblys: List<SubassemblyBean>?) : BaseBoardFragment<BaseView, BasePresenter<BaseView>>(activity, R.layout.activity_new_read_area) {

    private val mRecyclerView by lazy { findView(R.id.recycleView) as RecyclerView }
    /**
     * Created with no data; the list arrives in initViews through setNewData.
     */
    private val mAdapter by lazy { NewReadAreaAdapter(null) }
    private val mEmptyView by lazy { ListEmptyView(activity2) }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Each tapped item needs at least one entry in subassemblyTitle, since only its first
        // title is passed as the dialog title.
        WordBookDialog(activity2).openModule(
            subassemblys!![position].subassemblyTitle[0].title,
            subassemblys!![position].moduleApplyType,
            subassemblys!![position].moduleId,
            subassemblys!![position].moduleLinkUrl,
            subassemblys!![position].hasReadModule
        )
    }


    private fun initEmptyView() {
        mEmptyView.setImage(R.drawable.ls_word_default_teaching_material_icon)
        mEmptyView.setHeader(R.string.nodata_message_header_no_data_yet)
    }

    override fun initViews() {
        super.initViews()
        initEmptyView()
        // Set before the data is submitted, so an empty or null list shows the no-data image and
        // header.
        mAdapter.emptyView = mEmptyView
        mRecyclerView?.run {
            layoutManager = GridLayoutManager(activity2, 4)
            adapter = this@NewReadAreaSubView.mAdapter
        }
        mAdapter.setNewData(subassemblys)
        // Registered after setNewData; position maps straight into subassemblys because the
        // adapter was given that same list.
        mAdapter.setOnItemClickListener { quickAdapter, itemView, position ->
            onItemClick(quickAdapter, itemView, position)
        }
    }

}

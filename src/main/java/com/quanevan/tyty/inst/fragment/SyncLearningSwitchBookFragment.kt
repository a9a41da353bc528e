/*
 * Shows a paged, searchable four-column grid of book papers for one category and passes the tapped
 * item to a listener. newInstance puts the category and a content id into the arguments, and lazy
 * properties read them back. onViewCreated sets up the grid, pull-to-refresh, load-more and the
 * search button, then starts the first load. Every load goes through loadPapers, which resets the
 * paging window on refresh, asks the share service for one page, then replaces or appends adapter
 * data and closes the refresh and load-more states. searchKeyword is shared state: each change to
 * it restarts from the first page.
 */
package com.quanevan.tyty.inst.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.quanevan.common.UI.ListEmptyView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.LSCategory
import com.quanevan.service.social.model.PapersResponse
import com.quanevan.service.social.model.SShare
import com.quanevan.service.social.model.eSearchType
import com.quanevan.tyty.common.customView.InputDialog
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.adapter.SyncLearningSwitchBookAdapter
import kotlinx.android.synthetic.main.fragment_sync_learning_switch_book.*
import resources.ResourceUtils2
import y9.FontUtils

class SyncLearningSwitchBookFragment : Fragment() {

    /**
     * Read lazily from the arguments; when it is missing, loadPapers sends no request at all.
     */
    private val mLSCategory: LSCategory? by lazy { arguments?.getSerializable("LSCategory") as LSCategory? }

    /**
     * Created with no data; the content id defaults to an empty string when the argument is
     * absent.
     */
    private val mAdapter: SyncLearningSwitchBookAdapter by lazy { SyncLearningSwitchBookAdapter(null, mCurrentContentId) }
    private val mEmptyView: ListEmptyView by lazy { ListEmptyView(context) }
    private val pageSize = 20
    /**
     * Offset sent with each request; it starts at 0 and grows by pageSize after each successful
     * response.
     */
    private var startIndex = 0
    /**
     * Moves in step with startIndex but is not passed to the request, e.g. 0..19 becomes 20..39
     * after the first page.
     */
    private var endIndex = pageSize - 1
    private var searchKeyword = ""
    private var listener: OnShareSelectListener? = null
    private val mCurrentContentId: String by lazy { arguments?.getString("contentId") ?: "" }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sync_learning_switch_book, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mEmptyView.setImage(R.drawable.ls_word_default_teaching_material_icon)
        mEmptyView.setHeader(R.string.nodata_message_header_no_content_for_this_category)


        mRecyclerView?.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = mAdapter
        }
        // The lookup and the SShare cast sit inside try, so a bad position or a failed cast only
        // prints a stack trace.
        mAdapter.setOnItemClickListener { _, _, position ->
            try {
                listener?.onShareSelected(mAdapter.data[position] as SShare)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        // A refresh restarts at offset 0, while load more continues from the current startIndex.
        mSmartRefreshLayout?.setOnRefreshListener {
            loadPapers(true)
        }
        mSmartRefreshLayout?.setOnLoadMoreListener {
            loadPapers(false)
        }

        fragment_syncLearningSwitchBook_search.apply {
            FontUtils.applyFont(this@apply)
            setOnClickListener {
                // With a keyword active, the button clears the search and reloads the first page
                // unfiltered; the return keeps the input dialog from opening.
                if (searchKeyword.isNotBlank()) {
                    searchKeyword = ""
                    updateSearchView()
                    loadPapers(true)
                    return@setOnClickListener

                }
                // The host context must be a BaseActivity; blank input is ignored, so only this
                // dialog sets a non-blank keyword, capped at 50 characters.
                InputDialog(this@SyncLearningSwitchBookFragment.context as BaseActivity, ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkwmc),
                    InputDialog.SearchCallback { str ->
                        if (str.isNotBlank()) {
                            searchKeyword = str
                            updateSearchView()
                            loadPapers(true)
                        }
                    }).apply {
                    setCancelOnTouchOutside(false)
                    setMaxLength(50)
                    setAutoDismiss(true)
                }.show()
            }
        }


        loadPapers(true)
    }

    private fun showLoading() {
        // Covers a detached fragment or a host that is not a BaseActivity; the exception is only
        // printed.
        try {
            (activity as BaseActivity).showProgressOnUi()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideLoading() {
        try {
            (activity as BaseActivity).dismissLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Loads the page between startIndex and endIndex; the window moves on by pageSize after each successful request
    private fun loadPapers(isRefresh: Boolean) {
        // A refresh resets the window to the first page, indexes 0 to 19.
        if (isRefresh) {
            startIndex = 0
            endIndex = pageSize - 1
        }
        mLSCategory?.let {
            showLoading()
            // Asks for pageSize items from startIndex, filtered by the current keyword.
            ServiceApi.shareService.getCategoryPapers(eSearchType.book, it.id, searchKeyword, startIndex, pageSize, object : ResponseCallback<PapersResponse> {
                override fun onResponse(response: PapersResponse?, excp: Exception?) {
                    val isSuccess = ResponseChecker2.check(activity, response, excp, ResourceUtils2.getString(R.string.message_tst_get_book))
                    if (isSuccess) {
                        // The window moves on after any successful check, even when the response
                        // is null or the page is empty.
                        startIndex += pageSize
                        endIndex += pageSize
                        if (response == null) {
                            mSmartRefreshLayout?.finishLoadMore(false)
                        } else {
                            // On refresh an empty page clears the old list so stale results
                            // disappear; in both cases further load-more is turned off.
                            if (response.papers.isNullOrEmpty()) {
                                if (isRefresh) {
                                    mAdapter.setNewData(null)
                                }
                                mSmartRefreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                val list = arrayListOf<SShare>()
                                response.papers.forEach {
                                    list.add(it.toShare())
                                }
                                if (isRefresh) {
                                    mAdapter.setNewData(list)
                                } else {
                                    mAdapter.addData(list)
                                }
                                mSmartRefreshLayout?.finishLoadMore(true)
                            }
                        }
                    } else {
                        mSmartRefreshLayout?.finishLoadMore(false)
                    }
                    hideLoading()
                    // Runs on success and failure alike, so the refresh spinner always stops once
                    // a response arrives.
                    mSmartRefreshLayout?.finishRefresh()
                    // The placeholder is attached only once, after the first response, so it
                    // cannot show before any data has been requested.
                    if (mAdapter.emptyView == null) {
                        mAdapter.setEmptyView(mEmptyView)
                    }
                }
            })
        }
    }

    private fun updateSearchView() {
        // A new keyword starts a new result set, so load-more is turned back on after an empty
        // page may have turned it off.
        mSmartRefreshLayout.resetNoMoreData()
        // With a keyword, the icon is hidden and the label switches to R.string.button_q_xiao;
        // without one, the icon returns with the search label.
        if (searchKeyword.isNotBlank()) {
            img_syncLearningSwitchBook_search.visibility = View.GONE
            ResourceUtils2.setText(txt_syncLearningSwitchBook_search, R.string.button_q_xiao)
        } else {
            img_syncLearningSwitchBook_search.visibility = View.VISIBLE
            ResourceUtils2.setText(txt_syncLearningSwitchBook_search, R.string.description_s_suo)
        }
    }

    /**
     * May be null, and taps then reach no one.
     */
    fun setListener(listener: OnShareSelectListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores both values under the keys the lazy properties read; a null contentId becomes an
         * empty string when read.
         */
        fun newInstance(lsCategory: LSCategory, contentId: String?): SyncLearningSwitchBookFragment = SyncLearningSwitchBookFragment().apply {
            this.arguments = Bundle().apply {
                this.putSerializable("LSCategory", lsCategory)
                this.putString("contentId", contentId)
            }
        }

        /**
         * The host implements this to receive the SShare at the tapped grid position.
         */
        interface OnShareSelectListener {

            fun onShareSelected(share: SShare)
        }
    }
}

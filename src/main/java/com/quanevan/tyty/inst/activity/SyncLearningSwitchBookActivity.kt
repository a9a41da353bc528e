/*
 * Shows a screen for switching a bound book, with a category list next to a content pane that
 * holds one cached page of shares per category. Choosing a share binds it as a public book.
 * onCreate sets the layout, wires the adapter and then requests categories from the share service.
 * The adapter reports the bound category through onCategoryBound, which swaps the visible page.
 * Each page calls back onShareSelected, which sends the bind request, posts the result on the app
 * event bus and opens the bind dialog.
 */
package com.quanevan.tyty.inst.activity

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.model.eBindType
import com.quanevan.service.social.model.BindBookResponse
import com.quanevan.service.social.model.CategoriesResponse
import com.quanevan.service.social.model.LSCategory
import com.quanevan.service.social.model.SShare
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.adapter.SyncSwitchBookCategoryAdapter
import com.quanevan.tyty.inst.fragment.SyncLearningSwitchBookFragment
import tracking.ClickTracker
import bindbook.BindBookHelper
import resources.ResourceUtils2

class SyncLearningSwitchBookActivity: BaseActivity(), SyncSwitchBookCategoryAdapter.CategoryListener,
    SyncLearningSwitchBookFragment.Companion.OnShareSelectListener{


    companion object{
        @JvmStatic
        fun start(context: Context, contentId: String?, title: String?){
            Intent(context, SyncLearningSwitchBookActivity::class.java).apply {
                putExtra("contentId", contentId)
                putExtra("title", title)
            }.also(context::startActivity)
        }
    }

    /**
     * The adapter is created on first use, once the intent is available, with no data and the
     * current title; its rows arrive later from loadCategories.
     */
    private val categoryAdapter:SyncSwitchBookCategoryAdapter by lazy { SyncSwitchBookCategoryAdapter(null, currentTitle) }

    private val currentContentId:String by lazy { intent.getStringExtra("contentId")?:"" }
    private val currentTitle:String by lazy { intent.getStringExtra("title")?:"" }

    /**
     * Pages are keyed by category title, so each category's page is created once and afterwards
     * only hidden or shown. Two categories with the same title share one page.
     */
    private val fragmentCache = HashMap<String, Fragment>()
    private var currentFragment: Fragment?=null

    private fun loadCategories() {
        showProgressOnUi()
        // The loading indicator is dismissed on every reply before the reply is checked. An empty
        // or missing list leaves the adapter unchanged.
        ServiceApi.shareService.getCategories(0, 0, null) { response: CategoriesResponse?, e: Exception? ->
            dismissLoading()
            if (ResponseChecker2.checkResponse(response, e,
                            ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
                if (response?.categories != null && response.categories.size != 0) {
                    categoryAdapter.setNewData(response.categories)
                    // Scrolls the list to the adapter's selected row once the data is set.
                    findViewById<RecyclerView>(R.id.mRecyclerView)?.smoothScrollToPosition(categoryAdapter.getSelectedIndex())
                }
            }
        }
    }

    override fun onCategoryBound(category: LSCategory?) {
        category?.let { showCategory(it) }
    }

    private fun showCategory(category:LSCategory){
        // All steps go into one transaction: add the new page if needed, hide the previous page,
        // show the chosen one, and commit only at the end.
        supportFragmentManager.beginTransaction().also {
            if(fragmentCache[category.title] == null){
                val fragment = SyncLearningSwitchBookFragment.newInstance(category, currentContentId)
                fragment.setListener(this)
                fragmentCache[category.title] = fragment
                if(!fragment.isAdded){
                    it.add(R.id.mFlRightContent, fragment, fragment.tag)
                }
            }

            // If the same category is chosen again, its page is hidden and shown in the same
            // transaction, so it stays visible.
            currentFragment?.let { fragment ->  it.hide(fragment) }
            currentFragment = fragmentCache[category.title]
            // currentFragment is non-null here because the cache entry was filled above, so the
            // transaction is always committed.
            currentFragment?.let { fragment -> it.show(fragment).commit() }
        }
    }

    private fun initViews(){
        setSkinLocked(true)

        // The click is recorded before the activity closes.
        findViewById<ColorFiltImageView>(R.id.mActivityCloseBtn)?.setOnClickListener {
            ClickTracker.onClick(it)
            finish()
        }

        findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@SyncLearningSwitchBookActivity)
            adapter = categoryAdapter
        }

        // A tap only changes the adapter's selection; the page switch happens when the adapter
        // calls onCategoryBound.
        categoryAdapter.setOnItemClickListener { _, _, i -> categoryAdapter.setSelectedIndex(i) }

        categoryAdapter.setListener(this)
    }

    override fun onShareSelected(sShare: SShare) {
        showProgressOnUi()
        ServiceApi.shareService.bindBook(sShare.mediaId, eBindType.Public_Book, object : ResponseCallback<BaseResponse> {
            override fun onResponse(response: BaseResponse?, e: java.lang.Exception?) {
                dismissLoading()
                if (ResponseChecker2.checkResponseWithContext(activity2, response, e,
                                ResourceUtils2.getString(R.string.tst_q_qiu), false, true)){
                    // The share's id, type, title and snapshot are copied into one model, which
                    // both the posted event and the dialog receive.
                    var model  = BindBookResponse(sShare.mediaId,
                            sShare.contentType,
                            sShare.title,
                            sShare.snapshotUrl)
                    AppContext.AppFlags.events.post(151, model)

                    // The success toast appears only when the dialog reports a positive result.
                    val bindSuccessListener = BindBookHelper.BindSuccessListener { isResult: Boolean
                        ->
                        if (isResult) {
                            ToastUtils.show(activity2.applicationContext,
                                    ResourceUtils2.getString(R.string.message_tst_bind_book_success))
                        }
                    }

                    var dialog = BindBookHelper()
                    dialog.show(this@SyncLearningSwitchBookActivity, model, true, bindSuccessListener)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews looks up the views, and the adapter must be
        // attached before loadCategories fills it.
        setContentView(R.layout.activity_sync_learning_switch_book)

        initViews()

        loadCategories()
    }
}

/*
 * Searches words as the user types and shows a recent-search history whenever the field is empty.
 * Every edit reaches afterTextChanged: non-empty text calls presenter.search, whose result comes
 * back through showSearchResult, while empty text hides the result views and calls
 * presenter.loadHistory, which answers through showHistory. Both display methods check the current
 * text and view visibility before drawing, so a response that arrives after the user has moved to
 * the other state is dropped. Tapping a word in either list opens its detail preview and moves
 * that word to the front of history through saveSearchWord.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.search

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.quanevan.service.media.model.Word
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.customView.ColorFilterTextView
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.memorizeWords.wordDetail.WordDetailPreviewActivity
import com.zhy.autolayout.AutoFrameLayout
import com.zhy.autolayout.AutoLinearLayout
import gh.SearchWordsView
import tracking.ClickTracker
import dialog.ConfirmDialog2
import resources.ResourceUtils2
import y9.FontUtils

class SearchWordsActivity : ViewBaseActivity<SearchWordsView, SearchWordsPresenter>(), SearchWordsView, TextWatcher, TextView.OnEditorActionListener {
    private lateinit var noDataLayout: AutoLinearLayout
    private lateinit var edText: EditText
    private lateinit var recycleHistory: RecyclerView
    /**
     * Search results and history use separate adapters, each created on its first response and
     * then reused, so each list keeps its own data.
     */
    private var searchAdapter: SearchWordsAdapter? = null
    private var historyAdapter: SearchWordsAdapter? = null
    private lateinit var recycleSearch: RecyclerView
    private lateinit var searchRoot: ViewGroup
    private lateinit var ivClear: ColorFiltImageView
    private lateinit var tvCancel: ColorFilterTextView
    private var cancelled = false
    private lateinit var historyLayout: AutoFrameLayout

    override fun createPresenter(): SearchWordsPresenter {
        return SearchWordsPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_search_words
    }

    /**
     * Also runs for setText calls made by this class, so clearing the field from ivClear or from
     * startSearch ends up here as well.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable.toString().isNotEmpty()) {
            startSearch()
        } else {
            // Both views must be GONE before loadHistory, because showHistory draws nothing while
            // either is visible.
            recycleSearch.visibility = View.GONE
            noDataLayout.visibility = View.GONE
            presenter.loadHistory()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootLayout = findViewTyped<View?>(R.id.root_layout)
        rootLayout?.setFitsSystemWindows(true)
        ImmersionBar.with(activity).keyboardEnable(true, 37).setOnKeyboardListener { _: Boolean, _: Int -> }.init()
        noDataLayout = findViewTyped<AutoLinearLayout>(R.id.layout_no_data)
        historyLayout = findViewTyped<AutoFrameLayout>(R.id.layout_history)
        searchRoot = findViewTyped<ViewGroup>(R.id.fl_search_root)
        tvCancel = findViewTyped<ColorFilterTextView>(R.id.tv_cancel)
        searchRoot = findViewTyped<ViewGroup>(R.id.fl_search_root)
        edText = findViewTyped<EditText>(R.id.ed_text)
        recycleHistory = findViewTyped<RecyclerView>(R.id.recycle_history_search)
        recycleSearch = findViewTyped<RecyclerView>(R.id.recycle_search)
        // Both lists scroll vertically.
        recycleSearch.layoutManager = LinearLayoutManager(this)
        recycleHistory.layoutManager = LinearLayoutManager(this)
        tvCancel.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            cancelled = true
            finish()
        }
        // The activity is its own TextWatcher and editor-action listener, so the override methods
        // below handle this field's edits and keyboard actions.
        edText.addTextChangedListener(this)
        edText.setOnEditorActionListener(this)
        ivClear = findViewTyped<ColorFiltImageView>(R.id.iv_clear)
        // Clearing the text runs afterTextChanged, which hides the no-data view and loads history.
        ivClear.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            edText.setText("")
            FontUtils.showKeyboard(edText)
            noDataLayout.visibility = View.GONE
            recycleSearch.visibility = View.GONE
            presenter.loadHistory()
        }


        // Shows a search key on the soft keyboard and stops the full-screen extract editor from
        // appearing in landscape.
        edText.imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        edText.requestFocus()
        // The field is still empty at this point, so showHistory's gate passes whenever a saved
        // history file has words.
        presenter.loadHistory()
        val tv_clear_history = findViewTyped<ColorFilterTextView>(R.id.tv_clear_history)
        tv_clear_history.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            // History is deleted only on the positive button; the negative button runs an empty
            // handler.
            val dialog = ConfirmDialog2(activity)
            dialog.setMessage(R.string.description_word_search_qdqklsjl)
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao)) { }
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding)) { v1: View? ->
                presenter.deleteHistory()
                // The layout is hidden here because loadHistory never calls showHistory once the
                // file is gone.
                historyLayout.visibility = View.GONE
            }
            dialog.show()
        }
    }

    /**
     * The trimmed text is used only for the emptiness test, and the untrimmed text is sent. With "
     * " the test fails, setText("") re-enters afterTextChanged with empty text, history is
     * reloaded, and the toast is then shown.
     */
    private fun startSearch() {
        historyLayout.visibility = View.GONE
        noDataLayout.visibility = View.GONE
        if (!TextUtils.isEmpty(edText.text.toString().trim())) {
            presenter.search(getActivity(), edText.text.toString())
        } else {
            edText.setText("")
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.description_qsrnr))
        }
    }

    /**
     * Used by the Enter-key path.
     */
    private fun clearFocusAndSearch() {
        edText.clearFocus()
        startSearch()
    }

    override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // The query has already run from afterTextChanged, so the search key only hides the
        // keyboard and consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            FontUtils.hideKeyboard(activity, edText)
            return true
        }
        //回车键 响应
        if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
            FontUtils.hideKeyboard(activity, edText)
            clearFocusAndSearch()
            return true
        }
        // Returning false leaves other actions to the default handling.
        return false
    }

    /**
     * Reloads only when the history list is showing, for example to pick up the reordering saved
     * by a tap. Visible search results are left as they are.
     */
    override fun onRestart() {
        super.onRestart()
        if (historyLayout.visibility == View.VISIBLE) {
            presenter.loadHistory()
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    /**
     * The clear icon is shown only while the field has text.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        val text = edText.text.toString()
        ivClear.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE

    }

    /**
     * Results are dropped when the field is now empty. An empty list shows the no-data view
     * instead of the list.
     */
    override fun showSearchResult(word: List<Word>) {
        if (edText.text.toString().trim().isNotEmpty()) {
            if (searchAdapter == null) {
                searchAdapter = SearchWordsAdapter(object : SearchWordsAdapter.WordClickListener {
                    // Each tap opens the detail preview and then stores the word at the front of
                    // the history file.
                    override fun onWordClick(word: Word) {
                        WordDetailPreviewActivity.startHideMastered(activity, word)
                        presenter.saveSearchWord(word)
                    }
                })

                recycleSearch.adapter = searchAdapter
            }
            if (word.isNotEmpty()) {
                // setNewData replaces the previous results instead of appending to them.
                searchAdapter!!.setNewData(word)
                recycleSearch.visibility = View.VISIBLE
                noDataLayout.visibility = View.GONE
            } else {
                recycleSearch.visibility = View.GONE
                noDataLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun showHistory(word: List<Word>) {
        // Draws only when the field is empty and neither the result list nor the no-data view is
        // visible.
        if (edText.text.toString().trim().isEmpty() && recycleSearch.visibility == View.GONE && noDataLayout.visibility == View.GONE) {
            if (historyAdapter == null) {
                historyAdapter = SearchWordsAdapter(object : SearchWordsAdapter.WordClickListener {
                    override fun onWordClick(word: Word) {
                        WordDetailPreviewActivity.startHideMastered(activity, word)
                        presenter.saveSearchWord(word)
                    }
                })
                recycleHistory.adapter = historyAdapter
            }
            historyAdapter!!.setNewData(word)
            recycleSearch.visibility = View.GONE
            noDataLayout.visibility = View.GONE
            historyLayout.visibility = View.VISIBLE
        }

    }

    companion object {
        /**
         * Starts the screen with no extras. It always opens on history.
         */
        fun start(context: Context) {
            val intent = Intent(context, SearchWordsActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the exercise lessons of one book as a card list with category tabs and a search dialog,
 * and opens an exercise page when an unlocked lesson is tapped. The source is either a book looked
 * up by mediaId or a DailyTask read from CacheStore. In both cases loadArguments drops every unit
 * with no exam or with a locked exam lesson, then every lesson without an exam, before anything is
 * shown. onCreate runs loadArguments, then initViews, then initData, and finishes early when no
 * book could be built. The state currentCategory, focusPosition and hasSelected is shared between
 * the tab listener, the search handler and the list callbacks loadData and bindItem.
 */
package com.quanevan.tyty.inst.activity

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterDataSource
import ba.PagedDataSource
import callback.UploadCallback
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.model.eContentType
import com.quanevan.service.media.model.eInComeEnum
import com.quanevan.service.media.model.eVoiceAssessType
import com.quanevan.service.media.model.gson.eActiveOrigin
import com.quanevan.service.social.model.PaidBookTypeConstant
import com.quanevan.service.social.model.Paper
import com.quanevan.service.social.model.eOpenType
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.model.DataCallback
import com.quanevan.tyty.common.model.ListDataSource
import com.quanevan.tyty.common.model.bookview.BVBook
import com.quanevan.tyty.common.model.bookview.BVCategory
import com.quanevan.tyty.common.model.bookview.BookItem
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook
import com.quanevan.tyty.common.model.bookview.book.BookHolder
import com.quanevan.tyty.common.model.bookview.task.TaskBook
import com.quanevan.tyty.common.model.bookview.BookViewModel
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem
import com.quanevan.tyty.common.model.task.DailyTask
import com.quanevan.tyty.common.model.task.TaskElement
import com.quanevan.tyty.common.provider.table.BookRow
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.Utils.CacheStore
import com.quanevan.tyty.inst.Utils.ExamUrlUtils
import com.quanevan.tyty.inst.customView.LSHorizontalScrollView
import com.quanevan.tyty.inst.ui.books.HmketangBookOpener
import com.quanevan.tyty.inst.ui.books.lessonlist.SyncPracticeViewHolder
import hc.CategoryBinder
import lb.SearchLocation
import lb.BookUtils
import tracking.ClickTracker
import dialog.SearchDialog
import unlock.DialogHelper
import unlock.PaidBookOpener
import resources.ResourceUtils2
import y9.FontUtils
import y9.SpanUtils

/**
 * Serves as both the list's data source and its adapter: the RecyclerViewBinder calls loadData for
 * the items, createItemHolder for the views and bindItem to fill them.
 */
class SyncPracticeActivity : BaseActivity(), ListDataSource<BookItem>, AdapterDataSource<BookItem, SyncPracticeViewHolder> {
    /**
     * Stays null until loadArguments succeeds; onCreate finishes when it is still null, so the
     * later non-null assertions depend on that order.
     */
    private var bvBook: BookViewModel? = null
    lateinit var titleTv: TextView
    /**
     * Index of the shown category; loadData, the tab cells and the search handler all read it.
     */
    private var currentCategory = 0
    private var currentPosition = 0

    /**
     * Lesson index to scroll to; -1 means no scroll, and the tab listener resets it to -1.
     */
    private var focusPosition = -1
    /**
     * True only after a search pick, so bindItem highlights a card only in that case and not for
     * the task-mode start position.
     */
    private var hasSelected = false

    private var mediaId: String? = null
    /**
     * Task element from the intent, used only to pick the starting tab and lesson in task mode.
     */
    private var initTaskElement: TaskElement? = null
    private var isPreviewMode = false
    private var isUnassigned = false
    private var paidBookType: String? = null

    /**
     * Set in initViews, which is skipped when onCreate finishes early, so onDestroy checks
     * isInitialized first.
     */
    private lateinit var categoryAdapterHelper: CategoryBinder<String>
    /**
     * Null until initData runs; the search dialog receives it as is.
     */
    private var searchItems: java.util.ArrayList<BookUtils>? = null
    private var voiceAssessType: eVoiceAssessType = eVoiceAssessType.none

    /**
     * Adds one search entry for every lesson of every category, built from the already filtered
     * book, so each stored position matches the filtered categories.
     */
    private fun buildSearchItems(){
        searchItems = java.util.ArrayList()
        for (c in 0 until bvBook!!.categoryCount) {
            val category = bvBook!!.getCategory(c)
            for (i in 0 until category.lessonCount) {
                val item = BookUtils()
                item.name =  category.getLesson(i).title
                val info = SearchLocation()
                info.lessonId = category.getLesson(i).lessonId
                // Indices are kept as strings; the search handler converts them back with toInt.
                info.categoryIndex = c.toString()
                info.lessonIndex = i.toString()
                item.container = info
                searchItems?.add(item)
            }
        }
    }

    /**
     * Reads the intent and builds bvBook; mediaId is checked first, so the cached DailyTask is
     * used only when no mediaId is passed.
     */
    private fun loadArguments() {
        // Read before the branch, so a task left in CacheStore is ignored whenever mediaId is
        // present; start() does not store it.
        val task = CacheStore.getInstance().get("DailyTask")        // 任务点 task 从CacheStore获取
        mediaId = intent.getStringExtra("mediaId")
        paidBookType = intent.getStringExtra("kPaidBookType")
        if (mediaId != null) {
            val book = AppContext.bookManager.getBook(mediaId)
            // finish() followed by return leaves bvBook null, so onCreate also returns before any
            // view setup.
            if (null == book) {
                finish()
                return
            }
            val bvBookFilter = BVBookFilter(book)
            // A unit is kept only if it has at least one exam lesson and none of its exam lessons
            // is locked; e.g. lessons (exam, unlocked) and (no exam, locked) keep the unit, while
            // (exam, unlocked) and (exam, locked) drop it.
            val it = bvBookFilter.units.iterator()
            while (it.hasNext()) {
                var hasSingleStory = false
                for (item in it.next().lessons) {
                    if (item.hasExamine()) {
                        // One locked exam lesson decides the unit, whatever its order among the
                        // other lessons.
                        if (item.isLocked) {
                            hasSingleStory = false
                            break
                        }
                        hasSingleStory = true
                    }
                }
                if (!hasSingleStory) {
                    it.remove()
                }
            }

            // Second pass over the kept units, removing lessons without an exam, so the shown list
            // and the search entries hold exam lessons only.
            for (unit in bvBookFilter.units) {
                val it1 = unit.lessons.iterator()
                while (it1.hasNext()) {
                    if (!it1.next().hasExamine()) {
                        it1.remove()
                    }
                }
            }

            bvBook = bvBookFilter
            // Only the book path takes its assessment type from the book.
            voiceAssessType = bvBook!!.voiceAssessType
        } else if (task is DailyTask) {
            voiceAssessType = eVoiceAssessType.ok
            isPreviewMode = intent.getBooleanExtra("IsPreviewMode", false)
            isUnassigned = intent.getBooleanExtra("kIsUnAsigned", false)

            // Built with the preview and unassigned flags from the intent; both default to false
            // when missing.
            val bvTaskBook = TaskBook(task, isPreviewMode, isUnassigned, false)

            initTaskElement = intent.getSerializableExtra("InitTaskElement") as TaskElement?

            val it = bvTaskBook.pages.iterator()
            // Same unit rule as the book path, applied to the task pages.
            while (it.hasNext()) {
                var hasSingleStory = false
                for (item in it.next().lessons) {
                    if (item.hasExamine()) {
                        if (item.isLocked) {
                            hasSingleStory = false
                            break
                        }
                        hasSingleStory = true
                    }
                }
                if (!hasSingleStory) {
                    it.remove()
                }
            }

            for (unit in bvTaskBook.pages) {
                val it1 = unit.lessons.iterator()
                while (it1.hasNext()) {
                    if (!it1.next().hasExamine()) {
                        it1.remove()
                    }
                }
            }

            // Picks the tab whose task type matches the initial element, then the lesson in that
            // tab that is the same task, so the list opens scrolled there.
            if (initTaskElement != null) {
                if (bvTaskBook.categoryCount>0){
                    var i = 0
                    while (i<bvTaskBook.categoryCount)  {
                        val bvTestCategory = bvTaskBook.getCategory(i)
                        if (bvTestCategory!=null)   {
                            if (bvTestCategory.taskType == initTaskElement!!.task.taskType) {
                                currentCategory = i
                                for (n in 0 until bvTestCategory.lessonCount) {
                                    // The cast assumes every item of a task category is a
                                    // BookTaskItem.
                                    val item = bvTestCategory.getItem(n) as BookTaskItem
                                    if (item.isSameTask(initTaskElement)) {
                                        currentPosition = n
                                        focusPosition = n
                                        break
                                    }
                                }
                                // Stops at the first matching category even when no lesson in it
                                // matched, in which case positions stay 0 and -1.
                                break
                            }
                        }
                        i++
                    }
                }
            }

            bvBook = bvTaskBook
        }
    }

    private var recyclerView: RecyclerView? = null

    /**
     * Must run after initViews, because bindRecycler needs recyclerView and the search button
     * needs searchItems.
     */
    private fun initData() {
        bindRecycler(false)

        buildSearchItems()
    }

    /**
     * isSearch only changes how the list moves to focusPosition: a plain scroll for the first
     * bind, a smooth centring after a search pick.
     */
    private fun bindRecycler(isSearch: Boolean){
        // The first call creates the binder, sets this activity as requester and adapter, and
        // reloads; later calls only release the existing binder.
        if (binder == null){
            binder = RecyclerViewBinder(
                    activity2,
                    recyclerView,
                    LSDividerItemDecoration(1, 0, 0),
                    2,
                    5
            )
            binder!!.setRequester(this, this, -1)
            binder?.reload()
        }
        else{
            binder?.release()
        }

        // The listener is added on every call of this method, including each search pick.
        binder?.addItemClickListener(object : RecyclerAdapterBase.ItemClickListener<BookItem, SyncPracticeViewHolder> {
            override fun onItemClick(v: SyncPracticeViewHolder?, position: Int, itemData: BookItem?) {
                val item = itemData!!
                // A locked lesson is handled by the unlock flows and never reaches the exercise
                // code.
                if (handleStoryClick(item)) return

                if (item is BVStoryBook) {
                    val it = item
                    if (it.hasExamine()) {
                        // Teachers get a preview URL, others the exam URL; both take the item's
                        // exercised flag, and the origin parameter is then appended.
                        val url = if (AppContext.appSession.isTeacher()) {
                            ExamUrlUtils.buildPreviewCompleteUrl(item.examUrl, true, item.isExercised)
                        } else {
                            ExamUrlUtils.buildCompleteExamUrl(item.examUrl, item.isExercised)
                        }
                        val exerciseUrl = ExamUrlUtils.exerciseOriginParam(eInComeEnum.MATERIALS_EXERCISE)
                        val examUrl = url + exerciseUrl
                        ExerciseActivity.start(resultHelper, ExerciseActivity.Parameter(examUrl, eContentType.Exam)) { code, _ ->
                            if (10 == code){
                                AppContext.lessonManager.markExercised(item.lessonId, true)
                                binder?.release()

                                AppContext.flags.eventBus.post(175, null)
                            }
                        }
                    }
                    return
                }
            }
        })
        // Skipped when focusPosition is -1, so tab changes, which reset it, do not scroll.
        if (focusPosition >=0) {
            if (isSearch == false)
                binder?.scrollToPosition(focusPosition, true)
            else
                binder?.smoothScrollToCenter(focusPosition)
        }
    }

    /**
     * Returns true for a locked item after starting one unlock path: the paid-book opener for
     * open_2 items of NG-like books, the Hmketang opener for open_2 items of that paid type, and
     * the exchange-code dialog otherwise.
     */
    private fun handleStoryClick(item: BookItem): Boolean {
        if (isStoryLocked(item)) {
            if (item.getOpenType() === eOpenType.open_2 && PaidBookTypeConstant.likeNGBook(bvBook!!.paidBookType)) {
                // Both openers call reloadBook only when their callback reports that a reload is
                // needed.
                PaidBookOpener.open(activity2, item, true, eActiveOrigin.other, true, bvBook!!.paidBookType) { shouldReload ->
                    if (shouldReload) {
                        reloadBook()
                    }
                }
            }
            else if (item.getOpenType() === eOpenType.open_2 && "Hmketang_Book" == bvBook!!.paidBookType) {
                HmketangBookOpener.open(activity2, item, true, eActiveOrigin.other, true) { shouldReload ->
                    if (shouldReload) {
                        reloadBook()
                    }
                }
            }
            else {
                showExchangeDialog(item)
            }
            return true
        }
        return false
    }

    private fun isStoryLocked(item: BookItem): Boolean {
        return item.isLocked
    }

    private var binder: RecyclerViewBinder<BookItem, SyncPracticeViewHolder>? = null
    private var searchButton: ColorFiltButton? = null
    private var categoryContainer: LSHorizontalScrollView? = null
    private var listItemNameView: View? = null
    /**
     * Binds the title, search, back button, list and category tabs; it runs after loadArguments
     * and relies on bvBook being set.
     */
    private fun initViews() {
        titleTv = findViewById<TextView>(R.id.lessonlist_title_tv)!!
        titleTv.setText(bvBook?.title)

        searchButton = findViewById(R.id.lessonlist_search)
        searchButton?.setOnClickListener{ view ->
            ClickTracker.onClick(view)

            var desc  = ResourceUtils2.getString(R.string.description_qsrkwmcjxs)
            SearchDialog.show(activity2, searchItems, desc) { item: BookUtils?, msg: String?, callback: SearchDialog.Handle ->
                if (item == null){
                    if (TextUtils.isEmpty(msg)) {
                        var msg  = ResourceUtils2.getString(R.string.message_tst_input_bookName)
                        ToastUtils.makeText(activity2, msg , Toast.LENGTH_SHORT).show()
                    } else {
                        val format  = ResourceUtils2.getString(R.string.message_tst_book_nonexistence_text_enq_s)
                        ToastUtils.makeText(activity2, String.format(format, msg), Toast.LENGTH_SHORT).show()
                    }
                }
                else{
                    // Lets bindItem highlight the picked card; the search pick is the only place
                    // that sets this to true.
                    hasSelected = true

                    val info = item.container as SearchLocation
                    // Restores the tab and lesson from the indices saved by buildSearchItems, and
                    // sets the lesson as scroll target.
                    currentCategory = (info.categoryIndex.toInt())
                    currentPosition = info.lessonIndex.toInt()
                    focusPosition = currentPosition

                    // Rebinds with smooth centring, then refreshes the tabs so the picked category
                    // shows as selected.
                    bindRecycler(true)

                    categoryAdapterHelper.refresh()
                    categoryAdapterHelper.scrollTo(currentCategory)
                    callback.dismiss()
                }
            }
        }

        val backButton = findViewById<View>(R.id.lessonlist_back_btn)!!
        backButton.setOnClickListener { v ->
            ClickTracker.onClick(v)
            finish()
        }

        recyclerView = findViewById<View>(R.id.rv_book) as RecyclerView
        // Kept hidden until the spacing decoration below has been added, so cards are not first
        // drawn with the wrong spacing.
        recyclerView!!.visibility = View.INVISIBLE

        var itemWidth = 0
        var itemWidth2 = 0
        // Runs after layout, when the first card has a measured width; when the list has no
        // children yet, no decoration is added but the list is still shown.
        recyclerView!!.post{
            if (recyclerView!!.childCount > 0){
                itemWidth = recyclerView!!.getChildAt(0).findViewById<View>(R.id.cl_sync_item)!!.width
                itemWidth2 = recyclerView!!.getChildAt(0).width
                recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val itemPosition = parent.getChildAdapterPosition(view)
                        // Column spacing: the space left over by 5 cards is split into steps of
                        // 1/20. With screenWidth 1000 and card width 180, (1000-900)/20 = 5, so
                        // column 3 gets a left offset of 15.
                        val columnIndex = itemPosition % 5
                        // Width available to the cards: the screen width minus 80 dp.
                        val screenWidth = resources.displayMetrics.widthPixels - AppContext.appFlags.screenAdapter.screen().dp(80)
                        if (state.getItemCount() > 4) {
                            outRect.left = columnIndex * (screenWidth - itemWidth * 5) / (5 * (5 - 1))
                        } else {
                            // For fewer than 5 items the whole row is shifted right by half the
                            // width of the empty slots; with cell width 200, inner width 180 and 3
                            // items: 20/2 + 200*2/2 = 210.
                            outRect.left =
                                    ((itemWidth2-itemWidth)/2 + itemWidth2
                                            .times(5 - state.itemCount).div(2f)).toInt()
                            // The negative right offset equals the left one, so each card moves
                            // right instead of being squeezed.
                            outRect.right = -outRect.left
                        }
                    }
                })
            }
            recyclerView!!.visibility = View.VISIBLE
        }

        categoryContainer = findViewById<View>(R.id.lessonlist_category_container) as LSHorizontalScrollView
        listItemNameView = findViewById<View>(R.id.rll_list_item_name)
        // With a single category the tab bar and its header are hidden, and the list shows that
        // category.
        if (bvBook!!.categoryCount == 1) {
            listItemNameView!!.visibility = View.GONE
            categoryContainer!!.visibility = View.GONE
        }
        val categorySource: PagedDataSource<String> = object : PagedDataSource<String> {
            // These fields point at the last created or bound cell, so bindCell looks the views up
            // again on the view it receives.
            private var typeContainer: View? = null
            private var categoryView: TextView? = null
            private val normalColor: Int
            private val selectedColor: Int
            override fun createCellView(container: ViewGroup?): View {
                val view = layoutInflater.inflate(R.layout.sync_practice_cell_category, container, false)
                typeContainer = view.findViewById(R.id.type_container)
                categoryView = view.findViewById<View>(R.id.category_child) as TextView
                view.tag = this
                return view
            }

            override fun setCellVisible(v: View?, visible: Boolean) {
            }

            override fun bindCell(position: Int, v: View?, title: String?) {
                typeContainer = v!!.findViewById(R.id.type_container)
                categoryView = v.findViewById<View>(R.id.category_child) as TextView
                if (title != null) {
                    // The selected tab gets the theme colour and selected background, the others
                    // the gray colour and normal background.
                    categoryView!!.setTextColor(if (position == currentCategory) selectedColor else normalColor)

                    if (position == currentCategory) {
                        ResourceUtils2.setTextColor(categoryView, R.color.ls_color_theme)
                        typeContainer!!.background = ResourceUtils2.getDrawable(R.drawable.sync_type_view_select_new_background)
                    }
                    else{
                        ResourceUtils2.setTextColor(categoryView, R.color.ls_color_userlist_loop_light_gray)
                        typeContainer!!.background = ResourceUtils2.getDrawable(R.drawable.sync_type_view_normal_new_background)
                    }
                    categoryView!!.setText(title)
                }
            }

            // Returns the class of this anonymous source object.
            override fun getCellClass(): Class<*> {
                return javaClass
            }

            // Colours are read once, when the source object is created.
            init {
                normalColor = ResourceUtils2.getColor(R.color.black_text_color_2)
                selectedColor = ResourceUtils2.getColor(R.color.ls_color_white)
            }
        }
        categoryAdapterHelper = CategoryBinder(categoryContainer!!, categorySource)
        categoryAdapterHelper.setOnSelectListener(object : CategoryBinder.OnSelectListener<String> {
            // A tab change clears the scroll target and the search highlight and starts at the
            // first lesson of the new tab, then releases the binder so loadData is asked again for
            // the new category.
            override fun onSelect(v: View, position: Int, name: String?) {

                //设置选择条
                focusPosition = -1
                currentPosition = 0
                currentCategory = (position)
                categoryAdapterHelper.refresh()
                hasSelected = false

                binder?.release()
            }
        })

        // Tab titles follow category order, so a tab position is also the index used by
        // getCurrentCategory.
        val categories: MutableList<String> = java.util.ArrayList()
        for (c in 0 until bvBook!!.categoryCount) {
            val category = bvBook!!.getCategory(c)
            categories.add(category.title)
        }
        categoryAdapterHelper.setData(categories)
    }

    /**
     * With an empty date the plain title is set on titleTv; otherwise the title gets a date suffix
     * in full-width parentheses.
     */
    private fun setTitleWithDate(tv: TextView, validDate: String) {
        if (TextUtils.isEmpty(validDate)) {
            titleTv.setText(bvBook!!.title)
        } else {
            val date = DateUtils.formatDateTimeChinese(validDate)
            val bookTitle = bvBook!!.title
            val content = bookTitle + "（" + getString(R.string.title_sub_dqkcyxqz, date) + "）"
            // The part after the title, from the opening parenthesis on, is styled in black at the
            // small content font size.
            val spannable = SpanUtils.highlight(
                    content,
                    content.substring(bookTitle.length), ResourceUtils2.getColor(R.color.ls_color_black), FontUtils.getFontSize(activity2, R.dimen.text_content_small_font)
            )
            tv.text = spannable
        }
    }

    /**
     * Valid only while currentCategory is within the category count; every place that sets it
     * takes a tab position or a saved index.
     */
    private fun getCurrentCategory(): BVCategory {
        return bvBook!!.getCategory(currentCategory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync_practice)
        loadArguments()
        // Covers a missing book, no mediaId together with no DailyTask in the cache, and a book
        // whose ID was not found.
        if (bvBook == null) {
            finish()
            return
        }
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when onCreate finished before initViews.
        if (::categoryAdapterHelper.isInitialized) {
            categoryAdapterHelper.release()
        }
    }

    /**
     * Wraps the exchange-code dialog in DialogHelper and reloads the book if the dialog reports
     * success.
     */
    private fun showExchangeDialog(item: BookItem) {
        DialogHelper.show(activity2, true) { dialog ->
            val paper = Paper()
            // The paper carries this activity's mediaId and the locked item's open type.
            paper.contentId = mediaId
            paper.contentType = eContentType.EduBook
            paper.openType = item.getOpenType()
            ExchangeCodeDialog_V3.launchLegacy(activity, paper, eActiveOrigin.other) { shouldReload ->
                if (shouldReload) {
                    reloadBook()
                }
            }
        }
    }

    /**
     * Reloads the current book with the cache bypassed; failure shows a toast, and success updates
     * the title only for amuse or attainment book types.
     */
    private fun reloadBook() {
        val paper = Paper()
        paper.mediaId = mediaId
        paper.contentId = mediaId
        paper.contentType = eContentType.EduBook
        paper.useCache = false
        loadBook(paper, object : UploadCallback<BookHolder?> {
            override fun onResult(isSuccess: Boolean, holder: BookHolder?) {
                if (!isSuccess) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show()
                } else {
                    // Only these two paid types show the validity date in the title.
                    if (isAmuseOrAttainment) {
                        setTitleWithDate(titleTv, holder!!.row.validDate)
                    }
                }
            }
        })
    }

    /**
     * Both checks use paidBookType from the intent, not the type stored on the book.
     */
    private val isAttainmentMode: Boolean
        private get() = PaidBookTypeConstant.isAttainmentType(paidBookType)

    private val isAmuseOrAttainment: Boolean
        private get() = isAttainmentMode || PaidBookTypeConstant.isAmuseLearn(paidBookType)


    /**
     * A null paper finishes the activity. When the book manager has no holder for the ID, a new
     * one is created with the current user and the mediaId before loading.
     */
    private fun loadBook(paper: Paper?, callback: UploadCallback<BookHolder?>) {
        if (paper == null) {
            finish()
            return
        }
        var holder = AppContext.bookManager.getBook(paper.mediaId)
        if (holder == null) {
            val row = BookRow()
            row.userId = AppContext.appSession.user.userId
            row.mediaId = paper.mediaId
            holder = BookHolder(row, paper.mediaId)
        }
        // The paper's useCache flag decides whether a cached copy may be used; reloadBook always
        // passes false.
        AppContext.bookManager.load(holder, paper.useCache, this, ResultForwarder(callback))
    }

    /**
     * Passes the result and holder through unchanged to the wrapped callback.
     */
    class ResultForwarder internal constructor(private val callback: UploadCallback<BookHolder?>) : UploadCallback<BookHolder?> {
        override fun onResult(result: Boolean, data: BookHolder?) {
            callback.onResult(result, data)
        }
    }

    /**
     * skip and pageSize are ignored: each call returns the whole current category in a single
     * callback.
     */
    override fun loadData(skip: Int, pageSize: Int, dataCallback: DataCallback<BookItem>?) {
        val data = java.util.ArrayList<BookItem>()
        val category = getCurrentCategory()
        if (category != null) {
            for (i in 0 until category.lessonCount) {
                val book = category.getLesson(i)
                if (book != null) {
                    // Offline, items with video are left out. Online they
                    // are kept. Both paths require an exam and an unlocked item.
                    if (!AppContext.flags.isOnline() && !book.hasVideo()) {
                        if (book.hasExamine() && !book.isLocked){
                            data.add(book)
                        }
                    } else if (AppContext.flags.isOnline()) {
                        if (book.hasExamine() && !book.isLocked){
                            data.add(book)
                        }
                    }
                }
            }
            // When the first item is a story book, the callback waits until that item's lesson
            // cache check finishes, then runs on the UI thread; otherwise it runs at once on the
            // caller's thread.
            if (data.size > 0 && data[0] is BVStoryBook) {
                val storyBook = data[0] as BVStoryBook
                storyBook.checkLessonCache{
                    runOnUiThread{
                        dataCallback!!.onLoaded(data,null)
                    }
                }
            } else {
                dataCallback!!.onLoaded(data,null)
            }
        }
    }

    override fun bindItem(holder: SyncPracticeViewHolder?, position: Int, groupPosition: BookItem?) {
            // The local name shadows the bvBook field; it is the list item at this position.
            val bvBook = binder?.getItem(position)
            AppContext.imageLoader.load(bvBook!!.coverUrl, holder?.coverView, false)
            holder?.titleTv?.text = bvBook.title

            // Only a card picked by search gets the selected background; the task-mode start
            // position is scrolled to but not highlighted.
            if (focusPosition == position && hasSelected == true)  ResourceUtils2.setBackground(holder?.bgView,R.drawable.new_card_bg_select)
            else ResourceUtils2.setBackground(holder?.bgView,R.drawable.new_card_bg)
        }

    override fun createItemHolder(parent: ViewGroup?, viewType: Int): SyncPracticeViewHolder? {
        return SyncPracticeViewHolder(parent, viewType)
    }

    companion object {
        /**
         * Puts all arguments into the intent; a task-mode caller must also have stored the
         * DailyTask in CacheStore under "DailyTask" beforehand.
         */
        fun start(context: BaseActivity, mediaId: String?, isPreviewMode: Boolean?, isUnassigned: Boolean?, taskElement: TaskElement?, paidBookType: String?) {
            // Records the page with the session tracker before the activity is started.
            AppContext.session.tracker.recordPage(SyncPracticeActivity::class.java)
            val intent = Intent(context, SyncPracticeActivity::class.java)
            intent.putExtra("mediaId", mediaId)
            // A null flag is stored as a null extra and reads back as false in loadArguments.
            intent.putExtra("IsPreviewMode", isPreviewMode)
            intent.putExtra("kIsUnAsigned", isUnassigned)
            intent.putExtra("InitTaskElement", taskElement)
            intent.putExtra("kPaidBookType", paidBookType)
            context.startActivity(intent)
        }
    }
}

/*
 * Drives the title bar of a list screen: filter spinners, a search toggle, a manage sheet and a
 * confirm/cancel pair, all placed on a FilterTitleBar. Each filter choice is stored in a
 * private-set property, and then the subclass's refreshList(true) is called. Subclasses read those
 * values back through public getters such as getGrade or getPubStatus. Manage-menu keys switch the
 * bar into a mode, and the confirm button then acts on the subclass's selection through
 * getSelectedIds and getSelectedCount. onCreate runs initViews, then uses the is_group extra to
 * trim moreMenuItems and preset filters.
 */
package com.quanevan.tyty.inst.ui.homework

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.common.UI.base.PageDateStatusHelper
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.ClockInActivityLevelFilteringResponse
import com.quanevan.service.social.model.ePubTempStatus
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.customView.InputDialog
import com.quanevan.tyty.common.customView.LSSheetMenu
import com.quanevan.tyty.common.customView.SheetMenuBuilder
import com.quanevan.tyty.common.customView.SheetMenuControllerView
import com.quanevan.tyty.common.tools.FilterMenuHelper
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.homework.dialog.CollectionHomeworkMoveDialog
import com.quanevan.tyty.inst.ui.homework.dialog.CreateClockInSetDialog
import resources.ResourceUtils2
import titlebar.FilterTitleBar
import a5.ClickGuard
import dialog.ConfirmDialog
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import views.setClickEnabled
import views.setViewEnabled
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Subclasses own the list itself: loading, selection and moving, through the abstract hooks below.
 * This class owns only the bar widgets and the filter state, which stays null until a menu choice
 * or an intent extra sets it.
 */
abstract class CollectionHomeworkBaseActivity : ViewBaseActivity<BaseView, BasePresenter<BaseView>>() {

    private var gradeMenu: SheetMenuControllerView? = null
    private var stageMenu: SheetMenuControllerView? = null
    /**
     * Created only when isAddActivityToSet is false, so it stays null in the add-to-set flow and
     * every use goes through a safe call.
     */
    private var sectionMenu: SheetMenuControllerView? = null      // 管理菜单
    private var subjectMenu: SheetMenuControllerView? = null
    private var levelMenu: SheetMenuControllerView? = null
    private var durationMenu: SheetMenuControllerView? = null
    private var statusMenu: SheetMenuControllerView? = null       // 状态
    private var searchButton: ColorFiltButton? = null             // 搜索按钮
    /**
     * Visible only while a manage mode is on; its click clears all three mode flags and restores
     * the normal bar.
     */
    private var sortButton: ColorFiltButton? = null               // 取消按钮
    /**
     * Readable from outside with a private setter; it starts click-disabled, and
     * updateSubmitVisible enables it once at least one item is selected.
     */
    var submitButton: ColorFiltButton? = null                     // 确认按钮
        private set

    /**
     * Each filter holds the title text of the chosen FilterMenuHelper entry, and null means
     * unfiltered. Outside group mode, grade, level and duration may be preset from intent extras.
     */
    var levelFilter: String? = null
        private set
    var durationFilter: String? = null
        private set
    var gradeFilter: String? = null
        private set
    var gradeStageFilter: String? = null
        private set
    var subjectFilter: String? = null
        private set
    /**
     * Starts as all, but outside group mode onCreate overwrites it from the tempStatus extra,
     * which leaves it null when that extra is absent.
     */
    var currentStatus: ePubTempStatus? = ePubTempStatus.all       // 状态
        private set
    /**
     * Empty while no search is active; onSearchInput sets it and clearSearch empties it.
     */
    var searchText: String = ""
        private set
    /**
     * Read from the workcellCollectorId extra in onCreate and may be null; it is the target for
     * moveToWorkcell, moveCollectionTo and the add-to-set launch.
     */
    var workcellCollectorId: String? = null
        private set

    /**
     * Its isSearching state decides whether a tap on the search button opens the input dialog or
     * clears the current search.
     */
    private val searchHelper = PageDateStatusHelper()

    /**
     * Read lazily from the is_group extra and defaults to true. When false, onCreate removes menu
     * keys 1, 2 and 5 and presets filters; when true, it removes key 7.
     */
    val isGroupAndActivityMode: Boolean by lazy {
        this.intent.getBooleanExtra("is_group", true)
    }

    /**
     * Subclasses set these three flags through setPage3Selected, setPage4Selected and
     * setPage6Selected, and the cancel button clears them all. Confirm checks isAddMode before
     * isStatusMode, so add mode wins if both are set.
     */
    var isSortMode = false
    var isStatusMode = false
    var isAddMode = false
    private var headerBar: FilterTitleBar? = null
    /**
     * Defaults to false. When true, the manage menu is never created, confirm is visible from the
     * start, and confirming calls moveToWorkcell instead of the mode actions.
     */
    val isAddActivityToSet: Boolean by lazy {
        this.intent.getBooleanExtra("isAddActivityToSet", false)
    }


    /**
     * The order here is the order of the status sheet's items and the index that
     * currentStatusIndex returns.
     */
    private val statusList = arrayListOf(ePubTempStatus.all, ePubTempStatus.save, ePubTempStatus.modify, ePubTempStatus.publish, ePubTempStatus.publishError)
    /**
     * LinkedHashMap keeps insertion order, so key 7 is listed third. Handlers receive the key
     * rather than the position, and onCreate removes entries by key.
     */
    private val moreMenuItems = LinkedHashMap<Int, String?>().apply {
        put(1, ResourceUtils2.getString(R.string.menu_create_clock_in_set))
        put(2, ResourceUtils2.getString(R.string.menu_create_activity_template))
        put(7, ResourceUtils2.getString(R.string.button_t_jia))        // 添加
        put(3, ResourceUtils2.getString(R.string.menu_text_move))      // 移动
        put(4, ResourceUtils2.getString(R.string.menu_text_p_xu))      // 排序
        put(5, ResourceUtils2.getString(R.string.menu_synchronous_sorting))    // 同步排序
        put(6, ResourceUtils2.getString(R.string.menu_text_delete))    // 删除
    }

    /**
     * Returns null when bar is null. Otherwise it adds a spinner to the bar, sized from
     * button_top_margin_top scaled by the vertical dimens, labelled with text and with its arrow
     * down.
     */
    private fun createSheetMenu(bar: FilterTitleBar?, text: String?): SheetMenuControllerView? {
        val view = bar?.createSpinnerMenu(
            false,
            AppConfig.app.dimens.vertical().px(resources.getDimensionPixelOffset(R.dimen.button_top_margin_top)),
            AppConfig.app.dimens.vertical().heightPx(resources.getDimensionPixelOffset(R.dimen.button_top_margin_top)),
            -1
        )
        view?.setText(text)
        view?.setTextColor(R.color.ls_new_color_main)
        view?.setSpinnerIconMargin(AppConfig.app.dimens.horizontal().px(10), 0, 0, 0)
        view?.setArrowUp(false)
        return view
    }

    /**
     * Must run before any show or set method, since those reach the widgets only through nullable
     * fields. Each spinner flips its arrow up on click, and the matching menu's dismiss handler
     * flips it back.
     */
    private fun initViews() {
        val bar = FilterTitleBar(ResourceUtils2.getString(R.string.title_hdmb))
        headerBar = bar
        this.setTitleBar(bar)

        // 年级筛选按钮
        gradeMenu = createSheetMenu(headerBar, ResourceUtils2.getString(R.string.button_nian_ji))
        gradeMenu?.setOnClickListener {
            gradeMenu?.setArrowUp(true)
            showGradeFilter()
        }

        subjectMenu = createSheetMenu(headerBar, ResourceUtils2.getString(R.string.facility_value))
        // Tapping subjectMenu opens the difficulty menu through showLevelFilter, which writes
        // levelFilter.
        subjectMenu?.setOnClickListener {
            subjectMenu?.setArrowUp(true)
            showLevelFilter()
        }

        levelMenu = createSheetMenu(headerBar, ResourceUtils2.getString(R.string.description_kclx))
        // Starts GONE, and nothing in this class makes it visible again.
        levelMenu?.visibility = View.GONE
        // Tapping levelMenu opens the course-type menu through showSubjectFilter, which writes
        // subjectFilter.
        levelMenu?.setOnClickListener {
            levelMenu?.setArrowUp(true)
            showSubjectFilter()
        }

        stageMenu = createSheetMenu(headerBar, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_grade_stage))
        stageMenu?.visibility = View.GONE
        stageMenu?.setOnClickListener {
            stageMenu?.setArrowUp(true)
            showGradeStageFilter()
        }

        durationMenu = createSheetMenu(headerBar, ResourceUtils2.getString(R.string.description_dkts))
        durationMenu?.setOnClickListener {
            durationMenu?.setArrowUp(true)
            showDurationFilter()
        }

        //状态筛选按钮
        statusMenu = createSheetMenu(headerBar, ResourceUtils2.getString(R.string.button_z_tai))
        statusMenu?.setOnClickListener {
            statusMenu?.setArrowUp(true)
            showStatusMenu()
        }

        // 搜索按钮
        searchButton = headerBar?.addButton(R.string.button_s_suo)
        searchButton?.setOnClickListener {
            showSearchDialog()
        }

        // 管理菜单只在非添加到活动集时显示
        if (!isAddActivityToSet) {
            sectionMenu = headerBar?.addRightSheetMenu(false, AppConfig.app.dimens.horizontal().px(8), 0, 0, 0)
            sectionMenu?.setText(ResourceUtils2.getString(R.string.button_manage))
            sectionMenu?.setArrowUp(false)
            sectionMenu?.setOnClickListener {
                sectionMenu?.setArrowUp(true)
                showManageMenu()
            }
        }

        // 确认按钮
        submitButton = headerBar?.addButton(R.string.button_q_ding)
        submitButton?.setOnClickListener {
            // Returns early when ClickGuard.isFastClick reports the tap, so a quick double tap
            // acts once.
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            if (isAddActivityToSet) {
                moveToWorkcell()
            } else {
                // When neither isAddMode nor isStatusMode is set, confirm does nothing outside the
                // add-to-set flow.
                if (isAddMode) {
                    showMoveDialog()
                } else if (isStatusMode) {
                    moveCollection()
                }
            }
        }
        // Stays disabled until updateSubmitVisible receives a count above zero.
        submitButton.setClickEnabled(false)
        submitButton?.visibility = if (isAddActivityToSet) View.VISIBLE else View.GONE

        // 取消按钮
        sortButton = headerBar?.addButton(R.string.button_q_xiao)
        sortButton?.setOnClickListener {
            // Clears every mode, then tells the subclass through setProgressFlags(false) and
            // setSectionEnabled(false). It then hides the confirm/cancel pair and re-enables the
            // filters.
            isAddMode = false
            isStatusMode = false
            isSortMode = false
            setProgressFlags(false)
            setSectionEnabled(false)
            setActionsVisible(false)
            setFilterVisible(true)
        }
        sortButton?.visibility = View.GONE
    }

    /**
     * Sends the selected ids to the collector in workcellCollectorId; the progress shown here is
     * dismissed in onMoveResult.
     */
    private fun moveToWorkcell() {
        showProgressOnUi()
        ServiceApi.workcellCollectorService.movePubWorkCell(workcellCollectorId, getSelectedIds()) { result, e ->
            onMoveResult(result, e)
        }
    }

    /**
     * When ResponseChecker2 accepts the response, this shows a success toast and finishes with
     * RESULT_OK. Otherwise the screen stays open and only the loading indicator is dismissed.
     */
    private fun onMoveResult(result: BaseResponse?, e: Exception?) {
        dismissLoading()
        if (ResponseChecker2.check(
                activity,
                result,
                e,
                ResourceUtils2.getString(R.string.descrip_q_qiu)
            )
        ) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_success))
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Each filter setter stores the value and calls refreshList(true), so the subclass reloads
     * with the new value already readable through the getters.
     */
    private fun setGradeFilter(filter: String) {
        this.gradeFilter = filter
        refreshList(true)

    }

    private fun setGradeStageFilter(filter: String) {
        this.gradeStageFilter = filter
        refreshList(true)
    }

    /**
     * Called with the manage-menu key, 1 to 7, before this class handles that key.
     */
    abstract fun onPageSelected(position: Int)

    /**
     * Key 2 only clears the selection, and key 6 shows the confirm/cancel pair just as key 3 does.
     * Key 4 shows only the cancel button and disables the filters. Key 7 opens
     * CollectionHomeworkActivity in add-to-set mode for the current collector and sends notifier
     * event 155 when it calls back.
     */
    private fun onMenuItemSelected(index: Int) {
        onPageSelected(index)
        when (index) {
            1 -> showScheduleDialog()
            2 -> clearSelection()
            3 -> {
                setActionsVisible(true)
            }
            4 -> {
                setSummaryEnabled(true)
                setFilterVisible(false)
            }
            5 -> showSortConfirm()
            6 -> setActionsVisible(true)
            7 -> CollectionHomeworkActivity.launchAddToSet(this, this.workcellCollectorId) { _, _ ->
                AppConfig.app.notifier.sendEvent(155, null)
            }
        }
    }

    /**
     * Items appear in map order, with whatever keys onCreate left in place. A selected index of -1
     * leaves no item marked.
     */
    private fun showManageMenu() {
        val builder = SheetMenuBuilder.Builder()
        moreMenuItems.forEach { (key, value) ->
            builder.addItem(value) { onMenuItemSelected(key) }
        }
        builder.setOnDismissListener {
            sectionMenu?.setArrowUp(false)
        }
        builder.setStyle(LSSheetMenu.Style.itemStyle)
        builder.setWidth(180)
        builder.show(activity, sectionMenu)
        builder.setSelectedIndex(-1)

        // 有筛选或搜索条件时不能排序
        if (!TextUtils.isEmpty(gradeFilter) || !TextUtils.isEmpty(levelFilter) || !TextUtils.isEmpty(durationFilter)
            || currentStatus != ePubTempStatus.all || !TextUtils.isEmpty(searchText)
        ) {
            builder.getMenuDialog()?.adapter?.setHighlightedItem(ResourceUtils2.getString(R.string.menu_text_p_xu))
        }
    }

    private fun setSubjectFilter(filter: String) {
        this.subjectFilter = filter
        refreshList(true)
    }

    /**
     * Returns true after clearing an active search, which stops showSearchDialog from opening the
     * input; it returns false when nothing was active.
     */
    private fun clearSearch(): Boolean {
        if (searchHelper.isSearching()) {
            searchHelper.reset()
            searchButton?.text = ResourceUtils2.getString(R.string.button_s_suo)
            searchText = ""
            refreshList(true)
            return true
        }
        return false
    }

    private fun setStatusFilter(status: ePubTempStatus) {
        this.currentStatus = status
        refreshList(true)
    }

    /**
     * Choosing all restores the default spinner label, and any other status shows its own name.
     * The current status is pre-selected by its index in statusList.
     */
    private fun showStatusMenu() {
        val builder = SheetMenuBuilder.Builder()
        statusList.forEach { status ->
            builder.addItem(status.getName()) {
                setStatusFilter(status)
                if (ePubTempStatus.all == status) {
                    statusMenu?.setText(ResourceUtils2.getString(R.string.button_z_tai))
                } else {
                    statusMenu?.setText(status.getName())
                }
            }
        }
        builder.setOnDismissListener { statusMenu?.setArrowUp(false) }
        builder.setStyle(LSSheetMenu.Style.itemStyle)
        builder.setWidth(180)
        builder.show(activity, statusMenu)
        builder.setSelectedIndex(currentStatusIndex())
    }

    /**
     * Returns -1 when currentStatus is null or not in statusList.
     */
    private fun currentStatusIndex() = statusList.indexOf(currentStatus)

    /**
     * A null title from the menu leaves durationFilter unchanged.
     */
    private fun showDurationFilter() {
        FilterMenuHelper.getInstance().showDurationMenu(activity, durationFilter, durationMenu, object : FilterMenuHelper.FilterMenuListener {
            override fun onSelected(title: ClockInActivityLevelFilteringResponse.Title?) {
                if (title != null) {
                    setDurationFilter(title.title)
                }
            }

            override fun onDismiss() {
                durationMenu?.setArrowUp(false)
            }
        }, true)
    }

    private fun setDurationFilter(filter: String) {
        this.durationFilter = filter
        refreshList(true)
    }

    /**
     * Works as a toggle: while a search is active the tap clears it, otherwise it opens an input
     * dialog with empty starting text.
     */
    private fun showSearchDialog() {
        if (!clearSearch()) {
            InputDialog(activity, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_s_suo), "", ResourceUtils2.getString(R.string.message_tst_input_name)) { name ->
                onSearchInput(name)
            }.show()
        }
    }

    /**
     * Empty or null input is ignored, so the button stays in its search state. searchText is set
     * before refreshList, so the subclass reads the new keyword through getSearchKeyword. The
     * button then takes the same label as the cancel button and the active style.
     */
    private fun onSearchInput(name: String?) {
        if (TextUtils.isEmpty(name)) return
        searchText = name ?: ""
        refreshList(true)
        searchHelper.search(name)
        searchButton?.text = ResourceUtils2.getString(R.string.button_q_xiao)
        searchButton?.applyActiveStyle()
    }

    /**
     * Does nothing with an empty selection; otherwise it hands the current collector id to the
     * subclass.
     */
    private fun moveCollection() {
        if (getSelectedCount() <= 0) return
        moveCollectionTo(workcellCollectorId)
    }

    private fun setLevelFilter(filter: String) {
        this.levelFilter = filter
        refreshList(true)
    }

    /**
     * The confirm/cancel pair and the manage menu with the right layout are always set to opposite
     * visibility: true shows the pair and hides the rest.
     */
    private fun setActionsVisible(visible: Boolean) {
        sortButton?.visibility = if (visible) View.VISIBLE else View.GONE
        submitButton?.visibility = if (visible) View.VISIBLE else View.GONE
        sectionMenu?.visibility = if (visible) View.GONE else View.VISIBLE
        headerBar?.getRightLayout()?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Enables or disables the filter controls instead of hiding them, and leaves stageMenu and
     * levelMenu untouched.
     */
    private fun setFilterVisible(visible: Boolean) {
        gradeMenu.setViewEnabled(visible)
        subjectMenu.setViewEnabled(visible)
        durationMenu.setViewEnabled(visible)
        statusMenu.setViewEnabled(visible)
        searchButton.setViewEnabled(visible)
    }

    /**
     * Like setActionsVisible, but leaves submitButton and the right layout as they are, so sort
     * mode gets only the cancel button.
     */
    private fun setSummaryEnabled(visible: Boolean) {
        sortButton?.visibility = if (visible) View.VISIBLE else View.GONE
        sectionMenu?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun showSortConfirm() {
        val dialog = ConfirmDialog(this, ResourceUtils2.getString(R.string.tips_pbpx), ResourceUtils2.getString(R.string.tips_pbpx_2))
        // The dialog is passed on so that syncSort closes it only after the response passes the
        // check.
        dialog.setOnConfirmListener { syncSort(dialog) }
        dialog.show()
    }

    private fun syncSort(dialog: ConfirmDialog) {
        showProgressOnUi()
        ServiceApi.workcellCollectorService.syncSort { response, e ->
            dismissLoading()
            // If the check fails, the confirm dialog stays open.
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.descrip_q_qiu)) && dialog.isShowing) dialog.dismiss()
        }
    }

    private fun showScheduleDialog() {
        val dlg = CreateClockInSetDialog(this)
        dlg.setOnFinishListener { dialog: DialogInterface -> onScheduleDismiss(dialog) }
        dlg.show()
    }

    /**
     * Reloads however the dialog finishes; the dialog argument is not used.
     */
    private fun onScheduleDismiss(dialog: DialogInterface) {
        reload()
    }

    /**
     * Needs at least one selected item. It passes isGroupAndActivityMode and the selected ids to
     * the dialog, and reloads only when the dialog reports success.
     */
    private fun showMoveDialog() {
        if (getSelectedCount() <= 0) return
        val dialog = CollectionHomeworkMoveDialog(this, isGroupAndActivityMode, getSelectedIds())
        dialog.setMoveListener(object : CollectionHomeworkMoveDialog.MoveListener {
            override fun onMoveSuccess() {
                reload()
            }
        })
        dialog.show()
    }

    private fun showSubjectFilter() {
        // Anchored on levelMenu and writes subjectFilter; its dismiss handler reaches the same
        // levelMenu through getSectionView.
        FilterMenuHelper.getInstance().showCourseTypeMenu(activity, subjectFilter, levelMenu, object : FilterMenuHelper.FilterMenuListener {
            override fun onSelected(title: ClockInActivityLevelFilteringResponse.Title?) {
                if (title != null) {
                    setSubjectFilter(title.title)
                }
            }

            override fun onDismiss() {
                getSectionView()?.setArrowUp(false)
            }
        }, true)
    }

    // The filter menus under the names the subject-specific layout of CollectionHomeworkActivity uses.
    protected fun getLanguageOptionLayout() = gradeMenuOwner()
    protected fun getEnglishOptionLayout() = levelMenuOwner()
    protected fun getCalligraphyOptionLayout() = stageMenuOwner()
    protected fun getCalligraphyExtraLayout() = getSectionView()

    // The manage menu's modes (keys 3, 4 and 6) under the names the subclass sets them by.
    protected fun setPage3Selected(selected: Boolean) { isAddMode = selected }
    protected fun setPage4Selected(selected: Boolean) { isSortMode = selected }
    protected fun setPage6Selected(selected: Boolean) { isStatusMode = selected }

    protected fun getSectionTitleView(): TextView? {
        return headerBar?.getTitleView()
    }

    /**
     * Returns levelMenu, not sectionMenu.
     */
    protected fun getSectionView(): SheetMenuControllerView? {
        return levelMenu
    }

    /**
     * Returns subjectMenu, the spinner that opens the difficulty menu.
     */
    protected fun levelMenuOwner(): SheetMenuControllerView? {
        return subjectMenu
    }

    protected fun gradeMenuOwner(): SheetMenuControllerView? {
        return gradeMenu
    }

    protected fun stageMenuOwner(): SheetMenuControllerView? {
        return stageMenu
    }

    private fun showLevelFilter() {
        // Anchored on subjectMenu and writes levelFilter; its dismiss handler resets subjectMenu's
        // arrow through levelMenuOwner.
        FilterMenuHelper.getInstance().showDifficultyMenu(activity, levelFilter, subjectMenu, object : FilterMenuHelper.FilterMenuListener {
            override fun onSelected(title: ClockInActivityLevelFilteringResponse.Title?) {
                if (title != null) {
                    setLevelFilter(title.title)
                }
            }

            override fun onDismiss() {
                levelMenuOwner()?.setArrowUp(false)
            }
        }, true)
    }

    private fun showGradeFilter() {
        FilterMenuHelper.getInstance().showGradeMenu(activity, gradeFilter, gradeMenu, object : FilterMenuHelper.FilterMenuListener {
            override fun onSelected(title: ClockInActivityLevelFilteringResponse.Title?) {
                if (title != null) {
                    setGradeFilter(title.title)
                }
            }

            override fun onDismiss() {
                gradeMenuOwner()?.setArrowUp(false)
            }
        }, true)
    }

    /**
     * Reachable only from stageMenu, which starts GONE.
     */
    private fun showGradeStageFilter() {
        FilterMenuHelper.getInstance().showGradeStageMenu(activity, gradeStageFilter, stageMenu, object : FilterMenuHelper.FilterMenuListener {
            override fun onSelected(title: ClockInActivityLevelFilteringResponse.Title?) {
                if (title != null) {
                    setGradeStageFilter(title.title)
                }
            }

            override fun onDismiss() {
                stageMenuOwner()?.setArrowUp(false)
            }
        }, true)
    }

    /**
     * Enables confirm for a count above zero and disables it for zero or less. Only clickability
     * changes here; visibility is left to setActionsVisible.
     */
    fun updateSubmitVisible(selectedCount: Int) {
        submitButton.setClickEnabled(selectedCount > 0)
    }

    // The screen's state under the names CollectionHomeworkSubView reads it by.
    fun isPubLibrary() = isGroupAndActivityMode
    fun isSelectWorkcellMode() = isAddActivityToSet
    /**
     * isAssignMode reports the flag that setPage3Selected sets, and isCopyMode the one that
     * setPage6Selected sets.
     */
    fun isAssignMode() = isAddMode
    fun isCopyMode() = isStatusMode
    fun updateSelectedCount(count: Int) = updateSubmitVisible(count)
    fun getCollectorId() = workcellCollectorId
    fun getSearchKeyword() = searchText
    fun getPubStatus() = currentStatus
    fun getDuration() = durationFilter
    fun getDifficultyLevel() = levelFilter
    fun getGrade() = gradeFilter
    fun getCourseType() = subjectFilter
    fun getAgeStep() = gradeStageFilter

    /**
     * Called when the schedule dialog finishes and after a successful move through the move
     * dialog.
     */
    abstract fun reload()

    /**
     * Every filter and search change in this class calls it with true.
     */
    abstract fun refreshList(keepScroll: Boolean)

    abstract fun setSectionEnabled(enabled: Boolean)

    abstract fun clearSelection()

    /**
     * Reached from moveCollection only when getSelectedCount is above zero, and receives the
     * current collector id.
     */
    abstract fun moveCollectionTo(workcellCollectorId: String?)

    abstract fun setProgressFlags(show: Boolean)

    /**
     * moveToWorkcell and showMoveDialog send these ids as the items to move.
     */
    abstract fun getSelectedIds(): ArrayList<String>

    abstract fun getSelectedCount(): Int

    /**
     * initViews runs first, so confirm visibility and the manage menu already depend on
     * isAddActivityToSet. The map edits below still apply, because showManageMenu reads
     * moreMenuItems each time it opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // Outside group mode, the spinner labels are not updated to show the presets read from the
        // extras.
        if (!isGroupAndActivityMode) {
            moreMenuItems.remove(1)
            moreMenuItems.remove(2)
            moreMenuItems.remove(5)
            gradeFilter = intent?.getStringExtra("grade")
            levelFilter = intent?.getStringExtra("level")
            durationFilter = intent?.getStringExtra("duration")
            // A missing tempStatus extra leaves currentStatus null.
            currentStatus = intent?.getSerializableExtra("tempStatus") as ePubTempStatus?
        } else {
            moreMenuItems.remove(7)
        }
        // Read in both modes, after the mode-specific setup.
        workcellCollectorId = intent?.getStringExtra("workcellCollectorId")

    }

    companion object

}

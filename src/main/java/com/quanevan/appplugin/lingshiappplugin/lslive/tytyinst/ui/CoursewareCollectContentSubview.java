/*
 * Shows the coursewares of one collection, or of a whole school, as a paged pull-to-refresh grid
 * and acts on taps according to the current show type. initView binds this subview as data
 * requester and cell adapter, registers a MessageRouter so message 27 loads more, and asks for the
 * first page. Each page request goes to the courseware service with the current search key, and
 * the reply is passed back to the binder's receiver. Searching or cancelling changes the key and
 * resets the data so paging starts over. Normal mode opens or hands out a tapped item, share and
 * move modes toggle a selection, and delete mode removes it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;


import app.syroro.callbacks.CallbackRouter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.InputFieldClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.NoDataMsgUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.CoursewareCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.listener.iSelectedItemsListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件集内容
 */
public class CoursewareCollectContentSubview extends RightBaseSubview
        implements iPageDataRequester<SCoursewares>, iAdapterItem<SCoursewares> {

    /**
     * Id sent with every page request, either to the collection query or to the school query
     * depending on fromSchool.
     */
    private final String mCoursewareId;
    /**
     * Filter passed to the service; it stays null until a search is applied and is set back to
     * null on cancel.
     */
    private String mSearchKey;
    private RefreshRecyclerView<SCoursewares> mDataBinder;

    private boolean mIsSearching;
    /**
     * Decides both what a tap does in handleItemSelect and which icons updateCellView shows on
     * each cell.
     */
    private eShowType mShowType = eShowType.eNormal;

    private iSelectedItemsListener<SCoursewares> mSelectedItemsListener;

    /**
     * Selection for share and move modes; membership is tested by contentId through contain, not
     * by object identity.
     */
    private List<SCoursewares> mSelectedCourseware = new ArrayList<>();

    private iSelectShareListener mAddSelectListener;
    /**
     * Set from the isAgg flag; when true and no add-select listener is set, a normal-mode tap does
     * nothing.
     */
    private boolean mFromSource = false;
    private String title;
    private iCloseSubview mCloseSubview;
    private boolean mCanManage;

    /**
     * Manage-oriented constructor: it leaves title null, so initView adds no title bar, and
     * mAddSelectListener stays null.
     */
    public CoursewareCollectContentSubview(BaseActivity baseActivity, String coursewareId, boolean isAgg,
                                           boolean canManager, boolean isSchoolCourseware) {
        super(baseActivity);
        this.mCoursewareId = coursewareId;
        this.mFromSource = isAgg;
        mCanManage = canManager;
        mIsFullScreen = true;
        fromSchool = isSchoolCourseware;
    }

    /**
     * Picker-oriented constructor: mCanManage and fromSchool keep their false defaults, so data
     * comes from the collection query and the teacher-share empty message is used; mCloseSubview
     * is supplied only here.
     */
    public CoursewareCollectContentSubview(BaseActivity baseActivity, String coursewareId,
                                           String title, iSelectShareListener mAddSelectListener,
                                           iCloseSubview mCloseSubview) {
        super(baseActivity);

        this.mCoursewareId = coursewareId;
        this.mAddSelectListener = mAddSelectListener;
        this.title = title;
        this.mCloseSubview = mCloseSubview;

    }

    // 供回调类转发调用的入口
    public static boolean dispatchItemSelect(CoursewareCollectContentSubview subview, int position, SCoursewares data) {
        return subview.handleItemSelect(position, data);
    }

    public static void loadNextPage(CoursewareCollectContentSubview subview, int messageID, Object messageData) {
        subview.onLoadMoreMessage(messageID, messageData);
    }

    public static void dispatchSearch(CoursewareCollectContentSubview subview, ColorFiltButton vSearch,
                                      ColorFiltButton vCancel, String key) {
        subview.applySearch(vSearch, vCancel, key);
    }

    public static void dispatchCloseClick(CoursewareCollectContentSubview subview, View v) {
        subview.onCloseClicked(v);
    }

    public static void dispatchSearchClick(CoursewareCollectContentSubview subview, ColorFiltButton vSearch, View v) {
        subview.onSearchClicked(vSearch, v);
    }

    public static void dispatchAddSelected(CoursewareCollectContentSubview subview, SCoursewares data,
                                           boolean mCanMultiSelect) {
        subview.onAddSelected(data, mCanMultiSelect);
    }

    /**
     * Used as the callback of the delete helper in handleItemSelect, so a true result resets the
     * list.
     */
    public static void dispatchResetRequested(CoursewareCollectContentSubview subview, boolean refresh) {
        subview.onResetRequested(refresh);
    }

    public static void dispatchDataResponse(CoursewareCollectContentSubview subview, iArrayDataReceiver dataReceiver,
                                            CoursewareListResponse response, Exception e) {
        subview.onDataResponse(dataReceiver, response, e);
    }

    public static void dispatchSearchKey(CoursewareCollectContentSubview subview, ColorFiltButton search, String key) {
        subview.applySearchKey(search, key);
    }

    public void setSelectedItemsListener(iSelectedItemsListener<SCoursewares> mSelectedItemsListener) {
        this.mSelectedItemsListener = mSelectedItemsListener;
    }

    /**
     * 是否加载全校课件
     */
    private boolean fromSchool;

    /**
     * Selection for add-select multi mode; onAddSelected only adds to it, and contains uses the
     * items' equals.
     */
    public List<SCoursewares> mSelectList = new ArrayList<>();

    private boolean mIsFullScreen;

    @Override
    public void initView() {
        super.initView();
        if (!TextUtils.isEmpty(title)) {
            initTitle();
        }

        // The binder is created before bind and nextPage below, which both need it.
        this.mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, 4);
        this.mDataBinder.getRv().setPadding(0, 0, 0, Global.var.scale.margin().scaleY(20));
        // With clipToPadding off, the last rows can scroll up through the scaled bottom padding
        // instead of being cut at it.
        this.mDataBinder.getRv().setClipToPadding(false);

        this.mDataBinder.bind(this, new DefaultItemCreateAdapter<>(this));

        // Id 0 makes the router call loadNextPage, which appends the page after the rows already
        // held.
        this.registerMessage(27, new MessageRouter(this, 0));

        // Empty-list message: managers get one by role (teacher, app user with custom text parts,
        // or anyone else); non-managers get the teacher-share message with an empty second text.
        if (mCanManage) {
            if (Global.user.amITeacher()) {
                this.mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, AppResources.string.nodata_message_header_tea_no_creation_work_yet);
            } else if (Global.isTytyAppAndUser()) {
                this.mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, NoDataMsgUtil.getNoCustomHeaderMsg(), NoDataMsgUtil.getNoCustomContentMsg(),
                        NoDataMsgUtil.getNoCustomContentSpanMsg_1(), NoDataMsgUtil.getNoCustomContentSpanMsg_2());
            } else {
                this.mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, AppResources.string.nodata_message_header_no_creation_work_yet);
            }
        } else {
            mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share), "");
        }

        this.mDataBinder.setOnClickItem((position, item) -> handleItemSelect(position, item));
        // Runs after bind so the first request reaches onRequesterData with this subview as
        // requester.
        this.mDataBinder.nextPage();
    }

    private void initTitle() {
        // Title bar with a search button and a close button; only built when a title was passed
        // in.
        HeaderTitleBar titleBar = new HeaderTitleBar(SkinResourcesUtils.getString(AppResources.string.title_xznr));
        this.setHeaderResView(titleBar);
        View vSearch = titleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo), AppResources.dimen.spinner_2_length_w);
        vSearch.setOnClickListener(new InputFieldClickListener(this, vSearch, 3));
        // 关闭
        titleBar.addButton(AppResources.drawable.ls_close_chat_btn)
                .setOnClickListener(new ClickDispatcher(this, 4));
    }

    private void onSearchClicked(ColorFiltButton vSearch, View v) {
        search(vSearch);
    }

    private void onCloseClicked(View v) {
        // 关闭
        mCloseSubview.closeSubview();
    }

    /**
     * Starts the load one past the current count, so with 20 rows held it calls loadData(21).
     */
    private void onLoadMoreMessage(int messageID, Object messageData) {
        if (this.mDataBinder != null) {
            this.mDataBinder.loadData(this.mDataBinder.getDataCount() + 1);
        }
    }

    public void cancel(ColorFiltButton textView) {
        this.mSearchKey = null;
        this.mIsSearching = false;
        if (textView != null) {
            SkinResourcesUtils.setText(textView, AppResources.string.button_s_suo);
            textView.resetState();
        }
        this.resetData();
    }

    /**
     * Two-button variant: shows the search button again and hides the cancel button; vCancel is
     * only touched when textView is non-null.
     */
    public void cancel(ColorFiltButton textView, ColorFiltButton vCancel) {
        this.mSearchKey = null;
        this.mIsSearching = false;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.resetState();
            vCancel.setVisibility(View.GONE);
        }
        this.resetData();
    }


    public boolean isSearchStatus() {
        return this.mIsSearching;
    }

    /**
     * One-button toggle: while searching it cancels, otherwise it opens the input dialog whose
     * result goes to applySearchKey.
     */
    public void search(ColorFiltButton textView) {
        if (this.mIsSearching) {
            this.cancel(textView);
        } else {
            (new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), key -> applySearchKey(textView, key))).show();
        }
    }

    /**
     * Two-button toggle; the dialog result is routed through a CallbackRouter holding both
     * buttons.
     */
    public void search(ColorFiltButton vSearch, ColorFiltButton vCancel) {
        if (this.mIsSearching) {
            this.cancel(vSearch, vCancel);
        } else {
            (new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new CallbackRouter(4, this, vSearch, vCancel))).show();
        }
    }

    private void onResetRequested(boolean refresh) {
        if (refresh) {
            this.resetData();
        }
    }

    /**
     * Toggles one item and then reports whether anything is selected, e.g. tapping A twice leaves
     * the list empty and the listener gets false.
     */
    private void multiSelect(SCoursewares we) {
        if (mSelectedCourseware == null) {
            mSelectedCourseware = new ArrayList<>();
        }
        if (contain(we)) {
            mSelectedCourseware.remove(we);
        } else {
            mSelectedCourseware.add(we);
        }
        if (mSelectedItemsListener != null) {
            mSelectedItemsListener.getItems(!mSelectedCourseware.isEmpty(), mSelectedCourseware);
        }
    }

    private boolean contain(SCoursewares we) {
        if (mSelectedCourseware == null || mSelectedCourseware.isEmpty()) {
            return false;
        }
        for (SCoursewares courseware : mSelectedCourseware) {
            if (courseware.contentId.equals(we.contentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new show type is stored only when the binder exists, so a call before initView or after
     * onDestoryView changes nothing.
     */
    public void reload(eShowType showType) {
        if (this.mDataBinder != null) {
            this.mShowType = showType;
            this.mDataBinder.reloadData();
        }
    }

    public void resetData() {
        if (this.mDataBinder != null) {
            this.mDataBinder.resetData();
        }
    }

    public eShowType getCurrentShowType() {
        return this.mShowType;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return CoursewareCell.createView(this.getLayoutInflater(), parent, AppResources.layout.me_works_item_layout);
    }

    @Override
    public Class<?> getCellClass() {
        return CoursewareCell.class;
    }

    /**
     * Only views tagged with a CoursewareCell are filled; others are left as they are.
     */
    @Override
    public void updateCellView(int position, View cellView, SCoursewares data) {
        Object tag = cellView.getTag();
        if (tag instanceof CoursewareCell) {
            CoursewareCell coursewareCell = (CoursewareCell) tag;
            Global.imageLoader.displayBookCover(data.snapshotUrl, coursewareCell.photo, false);
            coursewareCell.time.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_light));
            coursewareCell.title.setText(data.title);
            coursewareCell.time.setText(DateUtils.dateTime.getDateMDHMBefore(data.date));

            // The delete icon appears only in delete mode.
            coursewareCell.delete.setVisibility(mShowType == eShowType.eDelete ? View.VISIBLE : View.GONE);
            SkinResourcesUtils.setImageResource(coursewareCell.delete, AppResources.drawable.ls_works_delete);

            // In share or move mode the collect icon shows selected or normal art according to
            // contain.
            coursewareCell.collect.setVisibility(mShowType == eShowType.eShare || eShowType.eMove == mShowType ? View.VISIBLE : View.GONE);
            SkinResourcesUtils.setImageResource(coursewareCell.collect,
                    contain(data) ? AppResources.drawable.ls_cell_theme_new_selected : AppResources.drawable.ls_cell_theme_new_normal);
            // In normal mode with a multi-select listener, the collect icon is instead driven by
            // mSelectList: selected art if the item was added, hidden otherwise.
            if (mShowType == eShowType.eNormal && mAddSelectListener != null && mAddSelectListener.canMultiSelect()) {
                if (mSelectList.contains(data)) {
                    setThemeImageResource(coursewareCell.collect, AppResources.drawable.ls_cell_theme_new_selected);
                    coursewareCell.collect.setVisibility(View.VISIBLE);
                } else {
                    coursewareCell.collect.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    /**
     * Every branch returns false; only the side effect differs by show type.
     */
    private boolean handleItemSelect(int paramInt, SCoursewares data) {
        switch (this.mShowType) {
            case eNormal:
                if (mAddSelectListener != null) {
                    // Multi-select passes a FinishDispatchListener tied to this item; single
                    // select passes no follow-up listener.
                    if (mAddSelectListener.canMultiSelect()) {
                        mAddSelectListener.onSelectShare(data.toShare(), new FinishDispatchListener(this, data, 1));
                    } else {
                        mAddSelectListener.onSelectShare(data.toShare(), null);
                    }
                } else if (!mFromSource) {
                    BookViewUtils.openShare(BookUtils.getDefaultServiceParam(), this.getActivity(),
                            data.toShare(), eLoadStoryType.noRecord, eBVShowType.Play, null, null);
                }

                return false;
            case eShare:
            case eMove:
                this.multiSelect(data);
                // Reload redraws the cells so the collect icons match the new selection.
                this.mDataBinder.reloadData();
                return false;
            case eDelete:
                CoursewareHelper coursewareHelper = new CoursewareHelper();
                coursewareHelper.deleteCourseAgc(this.getActivity(), data, b -> dispatchResetRequested(this, b));
                return false;
            default:
                return false;
        }
    }

    private void onAddSelected(SCoursewares data, boolean mCanMultiSelect) {
        // Nothing happens in single-select mode; in multi-select a repeated item is not added
        // twice, and the grid is redrawn either way.
        if (mCanMultiSelect) {
            if (!mSelectList.contains(data)) {
                mSelectList.add(data);
            }

            mDataBinder.reloadData();
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();

        if (this.mDataBinder != null) {
            // Later calls such as resetData, reload and onLoadMoreMessage check the null binder
            // and become no-ops.
            this.mDataBinder.onDestoryView();
            this.mDataBinder = null;
        }
    }

    @Override
    public void onRequesterData(int start, int count,
                                iArrayDataReceiver<SCoursewares> receiver) {
        // start and count come from the binder; the lambda carries the receiver so the reply
        // reaches the request that asked for it.
        onServiceListener dispatcher = (response, e) -> onDataResponse(receiver, (CoursewareListResponse) response, e);
        if (fromSchool) {
            DCPService.coursewareService.getCoursewaresOfSchool(this.mCoursewareId, this.mSearchKey, start, count, dispatcher);
        } else {
            DCPService.coursewareService.getCoursewaresInCollection(this.mCoursewareId, this.mSearchKey, start, count, dispatcher);
        }
    }

    private void onDataResponse(iArrayDataReceiver<SCoursewares> dataReceiver,
                                CoursewareListResponse response, Exception e) {
        // A passing check hands over the returned list; otherwise an LSError wrapping the
        // exception is delivered so the binder still gets a reply.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, "", false, true)) {
            dataReceiver.receiveArray(response.coursewares, null);
        } else {
            dataReceiver.receiveArray(null, new LSError(null, e));
        }
        // While searching, each reply turns the no-data view on so an empty result shows the
        // message.
        if (this.mIsSearching && this.mDataBinder != null) {
            this.mDataBinder.setShowNoDataView(true);
        }
    }

    /**
     * One-button search: stores the key, relabels the button as cancel, and resets so paging
     * restarts with the filter.
     */
    private void applySearchKey(ColorFiltButton search, String key) {
        this.mSearchKey = key;
        this.mIsSearching = true;
        SkinResourcesUtils.setText(search, AppResources.string.button_q_xiao);
        this.resetData();
        search.resetState();
        if (this.mDataBinder != null) {
            this.mDataBinder.setShowNoDataView(true);
        }
    }

    /**
     * Two-button search: hides the search button, shows the cancel button, and resets the data
     * with the new key.
     */
    private void applySearch(ColorFiltButton vSearch, ColorFiltButton vCancel, String key) {
        this.mSearchKey = key;
        this.mIsSearching = true;

        vSearch.setVisibility(View.GONE);
        vCancel.setVisibility(View.VISIBLE);

        this.resetData();
        vSearch.resetState();

        if (this.mDataBinder != null) {
            this.mDataBinder.setShowNoDataView(true);
        }
    }

    /**
     * Returns to normal mode, clears the share and move selection, and reloads so the icons
     * disappear.
     */
    @Override
    public void resetStatus() {
        this.mShowType = eShowType.eNormal;
        if (mSelectedCourseware != null) {
            mSelectedCourseware.clear();
        }
        reload(mShowType);
    }
}

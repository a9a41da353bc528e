/*
 * Shows a paged grid of courses for one series and lets the user pick a course, search by key or
 * switch series from a sheet menu. In select mode it first loads the series list, makes the first
 * filtered series current and only then pages courses; otherwise it pages the given series at
 * once. Each page request sends mSeriesId and mSearchKey to the course service, so changing either
 * and calling resetData reloads the grid. Picking a course opens a course selection screen whose
 * result is set on the host activity and then either handed to a registered listener or ends the
 * activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ManagerButtonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.utils.FilterData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectOpwCourseActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the page data source and the cell adapter for its own grid, so initView binds the
 * grid to this one object for both roles.
 */
public class OpwSelectSubview extends RightBaseSubview implements iPageDataRequester<CourseResponse.Course>, iAdapterItem<CourseResponse.Course> {
    public RefreshRecyclerView<CourseResponse.Course> mGridView;
    private HeaderTitleBar mHeaderTitleBar;
    /**
     * When true, initView loads the categories before any page is requested instead of paging at
     * once.
     */
    public boolean isFromSelect;
    /**
     * Sent as the search filter with every page request; null means no filter, which is what
     * cancelSearch sets.
     */
    public String mSearchKey;
    public ColorFiltButton mSureBtn;
    public ColorFiltButton mSearchBtn;
    private List<SeriesResponse.Series> mCategories;
    /**
     * Current series sent with every page request; it is replaced by the first filtered series
     * after loading and by each menu pick.
     */
    private String mSeriesId;
    /**
     * Menu row last picked, passed back to the menu so that row is marked the next time it opens.
     */
    private int mSelectIndex;
    /**
     * Anchor and flag are kept when the menu is asked for before the categories arrive, so
     * handleCategoriesResult can open it then.
     */
    private View mMenuAttachView;
    private boolean mNeedShowMenu;
    /**
     * Stays null until the series list loads; showCategoryMenu reads null as not loaded yet.
     */
    private LSSheetMenu popupWindow;
    public List<CourseResponse.Course> mSelectList = new ArrayList<>();
    public eShowType mShowType = eShowType.eNormal;
    protected iSelectShareListener mSelectShareListener;
    /**
     * Decides what the search button does: true makes doSearch cancel, false opens the input
     * dialog.
     */
    public boolean mIsSearching;
    public String mSeriesTitle;
    public ManagerButtonUtils mManagerButtonUtils;
    private String[] mCategoryTitles;
    private final iActivityListenerCreator selectRecordCreator;


    public OpwSelectSubview(BaseActivity activity, String mSeriesId, String mSeriesTitle, boolean isFromSelect, iSelectShareListener selectShareListener, iActivityListenerCreator selectRecordCreator) {
        this(activity, mSeriesId, mSeriesTitle, isFromSelect, selectShareListener, selectRecordCreator, false);
    }

    public OpwSelectSubview(BaseActivity activity, String mSeriesId, String mSeriesTitle, boolean isFromSelect, iSelectShareListener selectShareListener, iActivityListenerCreator selectRecordCreator, boolean isDialog) {
        // The layout depends on the host: the select-book activity gets its own layout, and any
        // other host gets the shared right-panel layout.
        super(activity, activity instanceof SelectBookActivity_H ? AppResources.layout.subview_right_select_book : AppResources.layout.fragment_right_base, isDialog);
        this.mSeriesId = mSeriesId;
        this.mSeriesTitle = mSeriesTitle;
        this.isFromSelect = isFromSelect;
        this.mSelectShareListener = selectShareListener;
        this.selectRecordCreator = selectRecordCreator;
    }


    private void addListener() {
        mSearchBtn.setOnClickListener(v -> onSearchButtonClicked(v));
    }

    /**
     * 选取书籍
     */
    private boolean selectCourse(int position, CourseResponse.Course course) {
        // Opens the course selection screen for the tapped course with default service params and
        // this view's dialog mode. Its result comes back through handleActivityResult, and the
        // method always returns false.
        ServiceParam serviceParam = BookUtils.getDefaultServiceParam();
        SelectOpwCourseActivity_H.start(getActivity(), serviceParam, course.getCourseId(), "", "",
                selectRecordCreator,
                mIsDialog, this::handleActivityResult);
        return false;
    }

    /**
     * One button both starts and ends a search: while a search is active it cancels it, otherwise
     * it asks for a key in an input dialog.
     */
    public void doSearch() {
        if (mIsSearching) {
            cancelSearch();
        } else {
            //输入
            new MInputDialog(getActivity(),
                    SkinResourcesUtils.getString(AppResources.string.button_s_suo),
                    "",
                    SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc),
                    new OpwSelectListener(this)).show();
        }
    }

    /**
     * 取消搜索
     */
    private void cancelSearch() {
        // Clearing the key and resetting reloads the unfiltered list; when no search was active, a
        // plain reload is enough.
        if (mIsSearching) {
            resetSearchData(null);
        } else {
            if (mGridView != null) {
                mGridView.reloadData();
            }
        }
        mIsSearching = false;
        if (mManagerButtonUtils != null) {
            mManagerButtonUtils.showView();
            mGridView.setPreventDuplicate(true);
        }
        // Gives the button back its search look: an icon in the select-book activity and text
        // elsewhere, matching how initTitle built it.
        if (mSearchBtn != null) {
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
        }
    }

    /**
     * 根据搜索条件进行获取数据
     */
    public void resetSearchData(String searchKey) {
        // The key is stored before resetData so the next page request, which starts over, carries
        // it.
        this.mSearchKey = searchKey;
        mGridView.resetData();
    }

    @Override
    public void initView() {
        super.initView();
        //init title
        initTitle();

        // The grid has to exist before either branch, because both paging and category loading go
        // on to use it.
        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridView.bind(this, new DefaultItemCreateAdapter(this));
        // Outside select mode the given series is paged now; in select mode paging waits until the
        // categories set mSeriesId and call resetData.
        if (!isFromSelect) {
            mGridView.nextPage();
        } else {
            getCategories();
        }

        mGridView.setOnClickItem(new OpwSelectListener(this));
        // Image and message shown when the grid has no courses to show.
        mGridView.setNoDataMessage(LSDefaultImageUtils.getDefaultImage(101),
                SkinResourcesUtils.getString(AppResources.string.message_course_zwccxl_tips));
        addListener();
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // The grid is set to null after it is torn down, so later calls that check for null skip
        // it.
        if (mGridView != null) {
            mGridView.onDestoryView();
            mGridView = null;
        }
    }


    private void initTitle() {
        // A missing title falls back to the app's configured name for series courses.
        if (TextUtils.isEmpty(mSeriesTitle)) {
            mSeriesTitle = MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses);
        }
        // In the select-book host, full-screen mode sets an empty main header and puts the real
        // bar in the other header slot with an image search button. Other hosts use a single bar
        // with a text button.
        if (getActivity() instanceof SelectBookActivity_H) {
            if (!mIsDialog) {
                setHeaderResView(new HeaderTitleBar(""));
            }
            mHeaderTitleBar = new HeaderTitleBar("", AppResources.layout.header_title_select_book);
            setOtherHeaderResView(mHeaderTitleBar);
            //搜索按钮
            mSearchBtn = mHeaderTitleBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 8, 0);
        } else {
            mHeaderTitleBar = new HeaderTitleBar("", false);
            setHeaderResView(mHeaderTitleBar);
            //搜索按钮
            mSearchBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
        }
    }


    /**
     * Returns the touch listener to attach to the view that opens the series menu.
     */
    public View.OnTouchListener showBookMenuView() {
        return new TouchRouter(2, this);
    }


    private void getCategories() {
        DCPService.courseService.getSeriesList(0, 0, new OpwSelectListener(this));
    }

    /**
     * The static methods in this class only forward to private handlers, so separate listener
     * objects can reach them.
     */
    public static void onCategoriesLoaded(OpwSelectSubview subview, SeriesResponse res, Exception e) {
        subview.handleCategoriesResult(res, e);
    }

    @Override
    public void onRequesterData(int pageIndex, int pageSize, final iArrayDataReceiver<CourseResponse.Course> arrayDataReceiver) {
        // Each page asks for the current series and search key, with pageIndex and pageSize
        // supplied by the grid.
        DCPService.courseService.getCourse(mSeriesId, pageIndex, pageSize, mSearchKey, true,
                new com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.MultiCallbackAdapter(this, arrayDataReceiver,
                        16));
    }

    public static void onCoursesLoaded(OpwSelectSubview subview, iArrayDataReceiver arrayDataReceiver, CourseResponse res, Exception e) {
        subview.handleCoursesResult(arrayDataReceiver, res, e);
    }

    @Override
    public View createCellView(ViewGroup parent) {
        if (getActivity() instanceof SelectBookActivity_H) {
            return BookCell.createView(getActivity().getLayoutInflater(), parent, AppResources.layout.book_item_layout_select_book);
        } else {
            return BookCell.createView(getActivity().getLayoutInflater(), parent);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    /**
     * The paid tag shows only for a paid course in the full-screen select-book activity when that
     * activity reports it was opened from a task. Every other case hides it.
     */
    private boolean showPaidSign(boolean isPaid){
        if(!isPaid) return false;
        if(mIsDialog) return false;
        if(getActivity() == null) return false;
        if(!(getActivity() instanceof SelectBookActivity_H)) return false;
        return ((SelectBookActivity_H) getActivity()).isFromTask();
    }
    @Override
    public void updateCellView(int position, View cellView, CourseResponse.Course course) {
        //选择页不显示删除和序号
        BookCell bookCell = (BookCell) cellView.getTag();
        bookCell.updateCellView(position, course, false);
        bookCell.delete.setVisibility(View.INVISIBLE);
        bookCell.index.setVisibility(View.INVISIBLE);
        // The collect mark shows only in collect or share mode. In other modes it is made
        // INVISIBLE, so it still takes up its space.
        bookCell.collect.setVisibility((mShowType == eShowType.eCollect || mShowType == eShowType.eShare) ? View.VISIBLE : View.INVISIBLE);

        //收费标签
        if(bookCell.paidSign != null){
            // The paid tag is only set when the cell layout has one; GONE removes its space when
            // it is hidden.
            SkinResourcesUtils.setText(bookCell.paidSign, AppResources.string.description_pay);
            bookCell.paidSign.setVisibility(showPaidSign(course.paid) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Tags that are not an iCell are ignored, and those cells stay as they are.
        if (cellView.getTag() instanceof iCell) {
            iCell cell = (iCell) cellView.getTag();
            cell.setCellVisiable(visible);
        }
    }


    public static boolean startCourseSelect(OpwSelectSubview subview, int position, CourseResponse.Course course) {
        return subview.selectCourse(position, course);
    }

    public static void onSearchClick(OpwSelectSubview subview, View v) {
        subview.onSearchButtonClicked(v);
    }

    public static boolean onBookMenuTouch(OpwSelectSubview subview, View v, MotionEvent event) {
        return subview.handleBookMenuTouch(v, event);
    }

    public static void onCategoryItemSelected(OpwSelectSubview subview, AdapterView<?> parent, View view, int position, long id) {
        subview.handleCategorySelected(parent, view, position, id);
    }

    public static void applySearch(OpwSelectSubview subview, String searchKey) {
        subview.applySearchText(searchKey);
    }

    private void onSearchButtonClicked(View v) {
        doSearch();
    }

    private void applySearchText(String searchKey) {
        // Empty input is ignored, and the search state and button stay unchanged.
        if (!TextUtils.isEmpty(searchKey)) {
            mIsSearching = true;
            if (getActivity() instanceof SelectBookActivity_H) {
                // The button switches to its cancel look, so the next press of the same button
                // runs cancelSearch through doSearch.
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            }
            resetSearchData(searchKey);
        }
    }

    private void handleCategoriesResult(SeriesResponse res, Exception e) {
        // Stops on a failed request, an empty list, or a list that filtering leaves empty. In each
        // of these cases no page is loaded and popupWindow stays null.
        if (!ServiceUtils.checkRequestServiceResponse(getActivity(), res, e)) return;
        if (res.getSeriesList() == null || res.getSeriesList().isEmpty()) return;
        mCategories = FilterData.filter(res.getSeriesList());
        if (mCategories.isEmpty()) return;

        // The first remaining series becomes current, and the grid reloads from its first page.
        mSeriesId = mCategories.get(0).getSeriesId();
        mSeriesTitle = mCategories.get(0).getSeriesTitle();
        mHeaderTitleBar.setTitle(mSeriesTitle);
        mGridView.resetData();

        List<String> list = new ArrayList<>();
        for (SeriesResponse.Series series : mCategories) {
            list.add(series.getSeriesTitle());
        }
        // Titles keep the series order, so a menu row position equals its index in mCategories,
        // which handleCategorySelected relies on.
        mCategoryTitles = list.toArray(new String[0]);
        popupWindow = new LSSheetMenu(mHostActivity, mCategoryTitles);
        // A menu request made before loading is honoured now, but only when the app is not
        // portrait-only. In a portrait app the flag stays set and no menu opens here.
        if (mNeedShowMenu && !Global.isPortraitApp()) {
            mNeedShowMenu = false;
            showCategoryMenu(mMenuAttachView);
        }
    }

    private void handleActivityResult(int requestCode, Intent data) {
        resultHandler(data);
    }

    private void handleCoursesResult(iArrayDataReceiver arrayDataReceiver, CourseResponse res, Exception e) {
        // On success the course list goes to the grid; otherwise the grid gets a null list and an
        // error that wraps the exception, so it can end its load.
        if (ServiceUtils.checkRequestServiceResponse(getActivity(), res, e)) {
            arrayDataReceiver.receiveArray(res.getCourseList(), null);
        } else {
            arrayDataReceiver.receiveArray(null, new LSError(null, e));
        }
    }

    private boolean handleBookMenuTouch(View v, MotionEvent event) {
        // The menu opens when the finger lifts; returning false leaves the touch to the view's own
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCategoryMenu(v);
        }
        return false;
    }

    private void handleCategorySelected(AdapterView<?> parent, View view, int position, long id) {
        // Picks made before the categories load are ignored; the row position is used directly as
        // the index into mCategories.
        if (mCategories == null || mCategories.isEmpty()) return;
        mSelectIndex = position;
        mSeriesTitle = mCategories.get(position).getSeriesTitle();
        mSeriesId = mCategories.get(position).getSeriesId();
        mHeaderTitleBar.setTitle(mSeriesTitle);
        mGridView.resetData();
    }

    private void showCategoryMenu(View view) {
        if (popupWindow == null) {
            // 分类尚未加载，记下锚点，加载完成后再弹出
            mMenuAttachView = view;
            mNeedShowMenu = true;
            return;
        }

        // The maximum height is the space from the anchor's top to the screen bottom, but never
        // less than six menu rows. Example: a screen height of 1920 with the anchor at y 1700
        // gives 220; with a minimum row height of 80, the floor of 480 is used instead.
        int[] screen = UIUtils.getScreenLength(getActivity());
        int[] position = new int[2];
        view.getLocationInWindow(position);
        int height = screen[1] - position[1];
        popupWindow.setSelectIndex(mSelectIndex);
        if (height < popupWindow.getMinItemHeight() * 6) {
            height = popupWindow.getMinItemHeight() * 6;
        }
        // Dialog mode and the select-book host use the dialog-style menu; otherwise the menu is
        // anchored at the right with a width scaled from 250.
        if (mIsDialog || getActivity() instanceof SelectBookActivity_H) {
            popupWindow.setDialogStyle();
            popupWindow.showRightByMaxHeightDialog(view, height);
        } else {
            popupWindow.showRightByMaxHeight(view, Global.var.scale.size().scaleX(250), 0, 5, true, height);
        }
        popupWindow.setItemClickListener(new ItemClickRouter(3, this));
    }

    private void resultHandler(Intent data) {
        // A null result means the course screen returned nothing, and it is ignored.
        if (data != null) {
            // The result is set on this activity first, so it is in place both when the activity
            // finishes and when a listener handles it.
            getActivity().setResult(Activity.RESULT_OK, data);
            String className = getActivity().getIntent().getStringExtra("from_live_type");
            LSLogUtils.d(getClass().getName() + "onActivityForResult className = " + className);
            // With a from_live_type extra, the listener registered under that name gets the result
            // and the activity stays open. Without the extra, the activity finishes and returns
            // the result to its caller.
            if (!TextUtils.isEmpty(className)) {
                ActivityForResult.ResultListener listener = SelectBookActivity_H.mResultListenerHashMap.get(className);
                LSLogUtils.d(getClass().getName() + "onActivityForResult listener = " + listener);
                if (listener != null) {
                    listener.onActivityForResult(Activity.RESULT_OK, data);
                }
            } else {
                getActivity().finish();
            }
        }
    }
}

/*
 * Abstract base for right-side select panels that show a four-column pull-to-refresh grid under a
 * header, either a titled bar with an optional search button or a tab menu of media kinds. Search
 * state (searchStatus, mSearchKey, mSearchType) is driven by the search button as a toggle: with
 * no active search a press opens a search dialog, and once a non-empty key is applied the button
 * turns into a cancel control whose next press clears the state instead. Subclasses supply
 * initDataHelper, resetBookType and reset, and reset is called after every change of key, type or
 * tab so the subclass can reload. The static dispatch methods give code outside the class a way
 * into its private handlers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MediasResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.iSearchKey;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iSearchViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.MultiCallbackAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SelectSubview extends RightBaseSubview implements iSearchViewListener {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }

    /**
     * Values for tabType, read by initUgcHeader: ALL adds five tab titles, OTHERS the same four
     * without dubbing, and DUBBING only the dubbing tab.
     */
    public static final int ALL = 0;
    public static final int OTHERS = 1;
    public static final int DUBBING = 2;

    protected RefreshRecyclerView mGridView;

    protected String mTitle;
    protected ColorFiltButton mSearchBtn;

    /**
     * True only while a search key is applied; resetSearchBtn uses it to decide whether a button
     * press cancels the search rather than opening a dialog.
     */
    private boolean searchStatus = false;

    /**
     * Set back to book whenever a search is cleared; only setSearchType gives it another value.
     */
    protected eSearchType mSearchType = eSearchType.book;
    /**
     * Read only by initNormalHeader, so it must be set before that call for the search button to
     * appear.
     */
    protected boolean mAbleSearch;
    protected boolean isOnlySearchBook;
    protected	String mSearchKey;
    protected	int tabType = ALL;

    /**
     * 设置NormalHeader
     */
    private boolean mNoHeader = false;

    public void setNoHeader() {
        this.mNoHeader = true;
    }

    /**
     * Returns the live mSearchKey on each call, so whoever holds this listener sees later changes
     * to the key, including null after a cancel.
     */
    protected iSearchKey mSearchKeyListener = new iSearchKey() {
        @Override
        public String getSearchKey() {
            return mSearchKey;
        }
    };

    public SelectSubview(BaseActivity activity) {
        super(activity);
    }

    /**
     * The layout depends on the activity: SelectBookActivity_H gets the select-book layout, every
     * other activity the base right layout.
     */
    public SelectSubview(BaseActivity activity, String title, boolean ableLongClick) {
        super(activity, activity instanceof SelectBookActivity_H ? AppResources.layout.subview_right_select_book : AppResources.layout.fragment_right_base, ableLongClick);
        mTitle = title;
    }

    /**
     * The dispatch methods below only forward to private members, letting classes outside this one
     * trigger search, tab and data handling.
     */
    public static void dispatchSearchKey(SelectSubview subview, String key) {
        subview.searchWithKey(key);
    }

    public static void dispatchSearchButtonClick(SelectSubview subview, View view) {
        subview.onSearchButtonClicked(view);
    }

    public static void dispatchUgcSearchButtonClick(SelectSubview subview, View view) {
        subview.onUgcSearchButtonClicked(view);
    }

    public static void dispatchOriginalSearchKey(SelectSubview subview, String key) {
        subview.searchWithOriginalKey(key);
    }

    public static void dispatchUgcTabSelected(SelectSubview subview, TabMenu tabMenu, View view, int position) {
        subview.onUgcTabSelectedInternal(tabMenu, view, position);
    }

    public static void dispatchSearchType(SelectSubview subview, eSearchType type) {
        subview.setSearchType(type);
    }

    public static void dispatchHasData(SelectSubview subview, MediasResponse resp, Exception e) {
        subview.onHasData(resp, e);
    }

    @Override
    public void initView() {
        super.initView();

        // Creates the grid with four columns and passes it to the subclass hook at once, before
        // fonts are applied to its inner RecyclerView.
        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, 4);
        initDataHelper(mGridView);

        UIUtils.setFontInView(getActivity(), mGridView.getRv());
    }

    public abstract void initDataHelper(RefreshRecyclerView grid);

    public void getHasData() {
        // In a non-dialog SelectBookActivity_H the second header is resized to a scaled height of
        // 112 before the media request is sent.
        if (!mIsDialog && getActivity() instanceof SelectBookActivity_H) {
            View head2 = findView(AppResources.id.header_fbr_layout);
            ViewGroup.LayoutParams layoutParams = head2.getLayoutParams();
            layoutParams.height = Global.var.scale.size().scaleY(112);
            head2.setLayoutParams(layoutParams);
        }

        ServiceParam param = BookUtils.getDefaultServiceParam();

        // Asks the media service for the user's ugc media of all book types; the response goes to
        // a SelectSubviewListener built on this view.
        DCPService.mediaService.getMyMedia(param, eBookType.all, eMyMediaQueryType.ugc, 0, 19, null, new SelectSubviewListener(this, 0));
    }

    /**
     * Empty by default; it runs after each search, cancel and tab change, so subclasses override
     * it to reload their data.
     */
    public void reset() {
    }

    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    /**
     * 初始化 传统 head
     */
    public void initNormalHeader() {
        if (!mNoHeader) {
            String title = mTitle;
            // A null title falls back to the skin string; an empty title is kept as it is.
            if (title == null) title = SkinResourcesUtils.getString(AppResources.string.title_xznr);

            // In dialog mode no main header is set; the select-book title bar always goes into the
            // other-header slot.
            if (!mIsDialog) setHeaderResView(new HeaderTitleBar(""));
            HeaderBaseBar bar = new HeaderTitleBar(title, AppResources.layout.header_title_select_book);
            setOtherHeaderResView(bar);

            if (mAbleSearch) {
                mSearchBtn = bar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
                registSearchListener(mSearchBtn);
            }
        }
    }

    /**
     * 初始化 带有分类标签的 head
     */
    public void initUgcHeader() {
        // Unlike initNormalHeader, this header always gets a search button, whatever mAbleSearch
        // holds.
        if (!mIsDialog) setHeaderResView(new HeaderTitleBar(""));
        HeaderMenuBar bar = new HeaderMenuBar();
        setOtherHeaderResView(bar);

        TabMenu tabBar = bar.getTabMenu();
        tabBar.setSubTabSecondaryStyle();
        tabBar.setPadding(Global.var.scale.padding().scaleX(16), 0, 0, 0);
        // 自定义颜色和背景
        tabBar.setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light, AppResources.drawable.select_book_top_tab_selected, AppResources.drawable.select_book_top_tab_unselected);
        mSearchBtn =  bar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 8, 0);

        mSearchBtn.setOnClickListener(new SelectClickListener(this, 0));

        // The order of titles must match the position mapping in onUgcTabSelectedInternal (0 book,
        // 1 video, 2 slide, 3 audio, 4 dubbing); with DUBBING the only tab sits at position 0, and
        // any other tabType adds no titles.
        switch (tabType) {
            case 0:
                tabBar.addTitles(new String[]{SkinResourcesUtils.getString(AppResources.string.description_k_ben),
                        SkinResourcesUtils.getString(AppResources.string.title_s_pin),
                        SkinResourcesUtils.getString(AppResources.string.description_ppt),
                        SkinResourcesUtils.getString(AppResources.string.title_y_pin),
                        SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing)});
                break;
            case 1:
                tabBar.addTitles(new String[]{SkinResourcesUtils.getString(AppResources.string.description_k_ben),
                        SkinResourcesUtils.getString(AppResources.string.title_s_pin),
                        SkinResourcesUtils.getString(AppResources.string.description_ppt),
                        SkinResourcesUtils.getString(AppResources.string.title_y_pin)});
                break;
            case 2://配音
                tabBar.addTitles(new String[]{SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing)});
                break;
            default:
                break;
        }

        tabBar.setOnItemClickListener(new MultiCallbackAdapter(this, tabBar, 0x17));
    }

    private void onUgcSearchButtonClicked(View view) {
        searchAction();
    }

    private void onSearchButtonClicked(View view) {
        searchAction();
    }

    /**
     * Replaces any earlier mSearchBtn, so later icon changes and resets act on this button.
     */
    public void registSearchListener(ColorFiltButton btn) {
        mSearchBtn = btn;
        mSearchBtn.setOnClickListener(new SelectClickListener(this, 1));
    }

    /**
     * Returns true only when it cleared an active search; if mSearchBtn is null it returns false
     * and leaves searchStatus and the key untouched.
     */
    private boolean resetSearchBtn() {
        if (searchStatus && mSearchBtn != null) {
            searchStatus = false;
            mSearchKey = null;
            mSearchType = eSearchType.book;
            // The button goes back to an icon in SelectBookActivity_H and to text elsewhere,
            // mirroring the cancel styles set in searchWithKey.
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
            mSearchBtn.resetState();
            reset();

            return true;
        }

        return false;
    }


    public String getTitle() {
        return mTitle;
    }


    // region tab的时候  view显示的时候 调用
    @Override
    public void onShowTab(boolean lastTab) {
        super.onShowTab(lastTab);

        // Showing the tab drops any active search, so coming back to it starts unfiltered.
        resetSearchBtn();
    }
    // endregion

    // region 搜索
    @Override
    public void search(String key) {
        // Sets the key without touching searchStatus or the button, so the button keeps its
        // current look.
        mSearchKey = key;

        reset();
    }

    @Override
    public void cancelSearch() {
        // Clears key and type but not searchStatus or the cancel icon, so the next button press
        // still goes through resetSearchBtn.
        mSearchKey = null;
        mSearchType = eSearchType.book;

        reset();
    }

    public void searchAction() {
        // A press during an active search only cancels it; a dialog opens only when no search was
        // active.
        if (resetSearchBtn()) return;

        SeachDialog inputDialog = new SeachDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new SelectSubviewListener(this, 1));
        // A second listener is attached to the dialog for changes of the searched book type.
        inputDialog.setSeachBookTypeExChangeListener(new SelectSubviewListener(this, 2));
        inputDialog.show();
    }

    public void searchOriginaAction() {
        if (resetSearchBtn()) return;

        // Same toggle as searchAction, but with a plain input dialog and no book-type listener.
        MInputDialog inputDialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new SelectSubviewListener(this, 3));
        inputDialog.show();
    }

    private void searchWithKey(String key) {
        // A null or empty key is ignored: search state, button and data all stay as they were.
        if (!TextUtils.isEmpty(key)) {
            searchStatus = true;
            mSearchKey = key;
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            }
            mSearchBtn.resetState();
            reset();
        }
    }

    private void searchWithOriginalKey(String key) {
        // No emptiness check here, so even an empty key sets searchStatus and turns the button
        // into a cancel control.
        searchStatus = true;
        mSearchKey = key;
        if (getActivity() instanceof SelectBookActivity_H) {
            LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
        } else {
            LiveContentSubview.setSearchBtnCancel(mSearchBtn);
        }
        mSearchBtn.resetState();
        reset();
    }

    private void setSearchType(eSearchType type) {
        mSearchType = type;
    }
    // endregion

    private void onUgcTabSelectedInternal(TabMenu tabMenu, View view, int position) {
        // The tab is marked selected before the type changes; positions above 4 change no book
        // type but still trigger reset.
        tabMenu.select(position);
        mSearchBtn.resetState();

        switch (position) {
            case 0:
                // 配音分类下第一个标签就是配音
                if (tabType == 2) {
                    resetBookType(eBookType.dubbing_video);
                } else {
                    resetBookType(eBookType.book);
                }
                break;
            case 1:
                resetBookType(eBookType.video);
                break;
            case 2:
                resetBookType(eBookType.slide);
                break;
            case 3:
                resetBookType(eBookType.audio);
                break;
            case 4:
                resetBookType(eBookType.dubbing_video);
                break;
            default:
                break;
        }

        reset();
    }

    public abstract void resetBookType(eBookType newType);

    /**
     * Ignores both resp and e, so the tab header is built whether or not the request succeeded.
     */
    private void onHasData(MediasResponse resp, Exception e) {
        initUgcHeader();
    }
}

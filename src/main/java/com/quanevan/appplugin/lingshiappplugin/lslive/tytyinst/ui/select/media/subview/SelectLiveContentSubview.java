/*
 * A tabbed header subview for picking live content to share. onAddTab adds a sort spinner and a
 * search button, then builds the body in one of two ways. If a content type, a folder id and
 * dialog mode are all set, it shows one LiveContentSubview for that folder, with the tab bar
 * hidden and a back button in the header. Otherwise it builds three panes, for Mine, School and
 * Library, each starting at folder "0". Every header, menu and search click goes through
 * ContentClickListener to gotoMethod, and the handlers act on mCurrentSubview, the pane the tab
 * switch last selected. Closing pops the top of the shared iSubviewStock.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenuHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

public class SelectLiveContentSubview extends HeaderTabSubview implements iCloseSubview{

    /**
     * Passed unchanged to every LiveContentSubview this view creates.
     */
    protected iSelectShareListener mSelectShareListener;

    /**
     * Content type and folder for the single-folder layout; both stay null with the two shorter
     * constructors, so those always build the three-tab layout.
     */
    private LiveContentSubview.eLiveContentType mLiveContentType;
    private String mFolderId;

    /**
     * Stack popped by closeSubview; it stays null with the first constructor, and closeSubview
     * then does nothing.
     */
    private iSubviewStock mSubviewStock;

    /**
     * Uses the base constructor with the activity only, with no layout resource, stock or dialog
     * flag.
     */
    public SelectLiveContentSubview(BaseActivity activity, iSelectShareListener selectshareListener) {
        super(activity);
        mSelectShareListener = selectshareListener;

    }

    /**
     * Pane that search and sort act on; set in onAddTab and replaced by onTabSelected when the
     * user switches tabs.
     */
    private LiveContentSubview mCurrentSubview;

    /**
     * The three panes exist only in the three-tab layout and stay null in the single-folder
     * layout.
     */
    private LiveContentSubview mMyLiveContent;
    private LiveContentSubview mSchoolLiveContent;
    private LiveContentSubview mLibraryLiveContent;

    /**
     * Spinner-style sort button; its label shows the active order and its arrow is reset when the
     * menu closes or an order is picked.
     */
    private SheetMenuControllerView mSortBtn;

    public SelectLiveContentSubview(BaseActivity activity, iSelectShareListener selectshareListener, iSubviewStock subviewStock, boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_book,isDialog);
        mSelectShareListener = selectshareListener;
        mSubviewStock = subviewStock;
    }

    private String mTitle;
    /**
     * Only this constructor sets a type, folder and title, so only it can lead to the
     * single-folder layout in onAddTab.
     */
    public SelectLiveContentSubview(BaseActivity activity, iSelectShareListener selectshareListener, iSubviewStock subviewStock, LiveContentSubview.eLiveContentType liveContentType
            , String folderId, String title,boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_book,isDialog);
        mSelectShareListener = selectshareListener;
        mSubviewStock = subviewStock;

        mLiveContentType = liveContentType;
        mFolderId = folderId;
        mTitle = title;
    }

    @Override
    public void onAddTab() {

        mSortBtn = addSpinnerButton();
        ColorFiltButton searchBtn ;


        // A SelectBookActivity_H host gets an image search button and custom tab colours,
        // drawables and left padding; any other host gets a text search button.
        if (getActivity() instanceof SelectBookActivity_H){
            searchBtn = addImageBtn(AppResources.drawable.ls_new_style_search_btn,52,52,0,0, 16, 0);
            getTabMenu().setSubTabSecondaryStyle();
            getTabMenu().setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light,AppResources.drawable.select_book_top_tab_selected,AppResources.drawable.select_book_top_tab_unselected);
            setTabMenuPadding(Global.var.scale.margin().scaleX(16),0,0,0);
        }else{
            searchBtn = addLongBtn(AppResources.string.button_s_suo);
        }

        // The label starts on the time order, the first entry of the sort menu.
        mSortBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_time));
        mSortBtn.setOnClickListener(new ContentClickListener(this,ContentClickMethod.METHOD_SORT_MENU));
        searchBtn.setOnClickListener(new ContentClickListener(this,ContentClickMethod.METHOD_SEARCH));

        // All three conditions must hold; if any one fails, the code falls through to the
        // three-tab layout even when a type was given.
        if (mLiveContentType != null && mFolderId != null && mIsDialog) {
            getTabMenu().setVisibility(View.GONE);

            showTopBackButton();

            // Library content has no sorting, the same rule onTabSelected applies to tab 2.
            if (mLiveContentType == LiveContentSubview.eLiveContentType.Library)
                mSortBtn.setVisibility(View.GONE);
            LiveContentSubview subview;
            subview = new LiveContentSubview(getActivity(), mSelectShareListener, mIsDialog).with(mSubviewStock);

            // The single search button is handed to the pane so that the pane can react to it; the
            // three-tab branch hands the same button to all three panes.
            subview.init(mFolderId, mLiveContentType, searchBtn, false);
            mCurrentSubview = subview;

            // The tab bar is hidden, so this single tab acts only as the body, under the given
            // title.
            addTab(mTitle, subview);
        } else {
            mMyLiveContent = new LiveContentSubview(getActivity(), mSelectShareListener, mIsDialog).with(mSubviewStock);
            // Each pane starts at folder id "0".
            mMyLiveContent.init(String.valueOf(0), LiveContentSubview.eLiveContentType.Mine, searchBtn, false);

            mSchoolLiveContent = new LiveContentSubview(getActivity(), mSelectShareListener, mIsDialog).with(mSubviewStock);
            mSchoolLiveContent.init(String.valueOf(0), LiveContentSubview.eLiveContentType.School, searchBtn, false);

            mLibraryLiveContent = new LiveContentSubview(getActivity(), mSelectShareListener, mIsDialog).with(mSubviewStock);
            mLibraryLiveContent.init(String.valueOf(0), LiveContentSubview.eLiveContentType.Library, searchBtn, false);

            // The first tab, Mine, is current until the user switches tabs.
            mCurrentSubview = mMyLiveContent;

            addTab(SkinResourcesUtils.getString(AppResources.string.description_creation_courseware), mMyLiveContent);
            addTab(SkinResourcesUtils.getString(AppResources.string.title_living_xxkj), mSchoolLiveContent);
            addTab(SkinResourcesUtils.getString(AppResources.string.title_living_kjk), mLibraryLiveContent);

            // The listener is set only in this branch, and the indexes 0 to 2 follow the order of
            // the addTab calls above.
            setSwitchOnClickListener((view, index) -> onTabSelected(view, index));
        }
    }

    @Override
    public void initHeader() {
        // For a SelectBookActivity_H host, a blank title bar is added only outside dialog mode,
        // and a menu bar is always created so that showTopBackButton has a left button and title
        // to use.
        if(getActivity() instanceof SelectBookActivity_H){
            if (!mIsDialog){
                HeaderTitleBar headerTitleBar = new HeaderTitleBar("");
                setHeaderResView(headerTitleBar);
            }

            mHeaderMenuBar = new HeaderMenuBar();
            setOtherHeaderResView(mHeaderMenuBar);
        }else{
            super.initHeader();
        }
    }

    /**
     * Returns early when the menu bar or its left button is missing. Any exception is logged and
     * swallowed, which can leave the header only partly set up.
     */
    private void showTopBackButton() {
        try {
            if (null == mHeaderMenuBar || null == mHeaderMenuBar.getmLeftButton())
                return;
            mHeaderMenuBar.getmLeftButton().setVisibility(View.VISIBLE);
            SkinResourcesUtils.setImageResource(mHeaderMenuBar.getmLeftButton(), AppResources.drawable.icon_offline_dialog_back);

            mHeaderMenuBar.getLeftTitle().setVisibility(View.VISIBLE);
            mHeaderMenuBar.getLeftTitle().setText(mTitle);

            // Dialog mode resizes the back button to a scaled 42x42, with a 20 left margin, and
            // places the title to the right of the view with id title_left_back_btn, with a 10
            // margin and a scaled 28 px font.
            if(mIsDialog) {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams1.width = Global.var.scale.size().scaleX(42);
                layoutParams1.height = Global.var.scale.size().scaleX(42);
                layoutParams1.setMargins(Global.var.scale.margin().scaleX(20), 0, 0, 0);
                mHeaderMenuBar.getmLeftButton().setLayoutParams(layoutParams1);

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams2.addRule(RelativeLayout.RIGHT_OF, AppResources.id.title_left_back_btn);
                layoutParams2.setMargins(Global.var.scale.margin().scaleX(10), 0, 0, 0);
                mHeaderMenuBar.getLeftTitle().setLayoutParams(layoutParams2);

                mHeaderMenuBar.getLeftTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, UIScale.inst().font().scaleY(28));
            }

            // Both the button and the title close this subview.
            mHeaderMenuBar.getmLeftButton().setOnClickListener(new ContentClickListener(this,ContentClickMethod.METHOD_BACK_CLICK));
            mHeaderMenuBar.getLeftTitle().setOnClickListener(new ContentClickListener(this,ContentClickMethod.METHOD_BACK_TITLE));

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * Builds a two-item sheet menu anchored below the sort button. Each item routes to the
     * matching sort handler, and dismissing the menu turns the arrow back down.
     */
    private void sheetSortMenu() {

        LSSheetMenuHelper.Builder helper = new LSSheetMenuHelper.Builder();

        helper.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_time), new ContentClickListener(this, ContentClickMethod.METHOD_SORT_BY_TIME));
        helper.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_name), new ContentClickListener(this, ContentClickMethod.METHOD_SORT_BY_NAME));
        helper.setDismissListener(() -> {
            mSortBtn.setArrowUp(false);
        });

        helper.setStyle(LSSheetMenu.Style.itemStyle);
        helper.setScalaWidth(200);
        helper.setTitleChangeable(true);
        helper.bind(getActivity(), mSortBtn);
        helper.showBelow();
    }

    /**
     * Removes whatever is on top of the shared stack; nothing happens without a stock.
     */
    @Override
    public void closeSubview() {
        if (null!= mSubviewStock)
            mSubviewStock.popTop();
    }

    /**
     * One value per click target; gotoMethod maps each value to its handler.
     */
    enum ContentClickMethod{
        METHOD_BACK_CLICK,METHOD_BACK_TITLE,METHOD_SORT_MENU,
        METHOD_SORT_BY_TIME,METHOD_SORT_BY_NAME,METHOD_SEARCH
    }

    // Forwards a click to the handler selected by method.
    private class ContentClickListener implements View.OnClickListener {
        private SelectLiveContentSubview subview;
        private ContentClickMethod method;

        ContentClickListener(SelectLiveContentSubview subview, ContentClickMethod method) {
            this.subview = subview;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            subview.gotoMethod(v, this.method);
        }
    }


    /**
     * Central dispatch for every ContentClickListener, so one listener class serves all click
     * targets.
     */
    private void gotoMethod(View v, ContentClickMethod method) {
        switch (method) {
            case METHOD_BACK_CLICK:
                onBackButtonClick(v);
                break;
            case METHOD_BACK_TITLE:
                onBackTitleClick(v);
                break;
            case METHOD_SORT_MENU:
                onSortMenuClick(v);
                break;
            case METHOD_SORT_BY_TIME:
                onSortByTimeClick(v);
                break;
            case METHOD_SORT_BY_NAME:
                onSortByNameClick(v);
                break;
            case METHOD_SEARCH:
                onSearchClick(v);
                break;
        }
    }

    void onSortMenuClick(View v) {
        sheetSortMenu();
    }

    void onBackTitleClick(View v) {
        closeSubview();
    }

    void onBackButtonClick(View v) {
        closeSubview();
    }

    /**
     * Starts the search in the current pane, which onAddTab always sets.
     */
    void onSearchClick(View v) {
        mCurrentSubview.startSearch();
    }

    /**
     * Relabels the button, then asks the current pane to sort with code 0; the name order below
     * uses code 1.
     */
    void onSortByTimeClick(View v) {
        mSortBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_time));
        mSortBtn.setArrowUp(false);
        if (null != mCurrentSubview) {
            mCurrentSubview.doSort(0);
        }
    }

    void onSortByNameClick(View v) {
        mSortBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_name));
        mSortBtn.setArrowUp(false);

        if (null != mCurrentSubview) {
            mCurrentSubview.doSort(1);
        }
    }

    /**
     * Indexes 0 and 1 keep sorting visible, while 2, Library, hides it. Any other index leaves the
     * current pane unchanged, and the search button is then reset for whichever pane is current.
     */
    void onTabSelected(View v,int Id) {
        switch (Id){
            case 0:
                mCurrentSubview = mMyLiveContent;
                mSortBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                mCurrentSubview = mSchoolLiveContent;
                mSortBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                mCurrentSubview = mLibraryLiveContent;
                mSortBtn.setVisibility(View.GONE);
                break;
        }

        mCurrentSubview.resetSearchBtn();
    }
}

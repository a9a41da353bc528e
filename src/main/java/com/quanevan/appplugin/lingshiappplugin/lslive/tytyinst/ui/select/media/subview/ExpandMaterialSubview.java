/*
 * Builds a two-level material picker: a sheet menu lists the modules passed in after filtering,
 * and for the chosen module a tab strip holds one content subview per tab. initView filters the
 * module list and rewrites it in place, builds the menu, then calls getTab. Each menu pick clears
 * the strip and calls getTab again for the new index. getTab either adds fixed folder or
 * amuse-learn subviews at once, or asks DCPService for categories and adds one ReadChildSubview
 * per category when the reply arrives. A request counter shared by getTab and the async callbacks
 * makes replies for an earlier module choice be ignored, and in the SelectBookActivity_H host a
 * single-tab strip is swapped for a title label with a fold button that opens a category popup.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eApplyType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PaidBookTypeConstant;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCategoryPopupView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;

public class ExpandMaterialSubview extends UIResSubview {

    /**
     * Module list supplied by the caller. initView replaces its contents in place with the
     * filtered modules, so the caller's list object changes too and sheet menu positions map
     * directly onto it.
     */
    private final List<SubassemblyBean> subassemblyBeans;
    private final String eFrom;
    private final BaseActivity mBaseActivity;
    private final iSelectMediaListener mSelectListener;
    private final iSelectShareListener mCheckShowListener;
    private final StockSubviewHost mStockSubviewHost;
    private final iSelectLessonListener selectLessonListener;
    private TabMenu tabmenu;
    private TabSubviewManager mTabManager;
    /**
     * True only when the first constructor was given isDialog; it is passed to every child subview
     * and selects the dialog presentation of the sheet menu.
     */
    private boolean mIsDialog;
    /**
     * Anchor kept for a menu show requested before initView created popupWindow; used together
     * with mNeedShowMenu.
     */
    private View mMenuAttachView;
    /**
     * Set when showCategoryMenu runs before popupWindow exists; initView clears it and replays the
     * show once.
     */
    private boolean mNeedShowMenu;
    private ColorFiltButton mSearchBtn;
    /**
     * Position in the filtered subassemblyBeans of the module whose tabs are shown; starts at 0
     * and changes only when a sheet menu item is picked.
     */
    private int mSelectIndex;
    /**
     * Sheet menu of module titles, built in initView in the same order as the filtered
     * subassemblyBeans; null until then.
     */
    private LSSheetMenu popupWindow;
    private ColorFiltButton ivHeadSelectBookFold;
    private TextView titleLeftText;
    /**
     * Decides whether the confirm button is visible; the first constructor always sets it false.
     */
    private final boolean isFromSelect;
    /**
     * Read only while initView filters modules, so setHasAttainment must be called before initView
     * to have any effect.
     */
    private boolean hasAttainment;
    /**
     * Read only while initView filters modules; when true, amuseLearn modules are left out of the
     * menu.
     */
    private boolean isSelectAudio;
    /**
     * Created only when the host is SelectBookActivity_H and stays null otherwise, which is why
     * the sheet menu handler checks it before dismissing.
     */
    SelectBookCategoryPopupView selectCategoryPopupWindow;
    /**
     * Module chosen by the latest getTab; the load callbacks use its title for the placeholder
     * tab.
     */
    private SubassemblyBean mCurrentBean;
    /** Advanced by every getTab call; async replies carrying an older value are dropped. */
    private int mTabRequestId;

    /**
     * These helpers ask Global.subjectConfig whether paid book types can be used; getTab uses them
     * to decide which of a module's two tabs to add.
     */
    public static boolean allBigCatCanUser() {
        return Global.subjectConfig.canUserPaidBook("Big_Cat_Grading")
                && Global.subjectConfig.canUserPaidBook("Big_Cat_Spelling");
    }

    public static boolean allHaiMaKnightCanUser() {
        return Global.subjectConfig.canUserPaidBook("HaiMaKnight")
                && Global.subjectConfig.canUserPaidBook("HaiMaKnight_G1");
    }

    public static boolean bigCatGradingCanUser() {
        return Global.subjectConfig.canUserPaidBook("Big_Cat_Grading");
    }

    public static boolean bigCatSpellingCanUser() {
        return Global.subjectConfig.canUserPaidBook("Big_Cat_Spelling");
    }

    public static boolean haiMaKnightCanUser() {
        return Global.subjectConfig.canUserPaidBook("HaiMaKnight");
    }

    public static boolean haiMaKnightG1CanUser() {
        return Global.subjectConfig.canUserPaidBook("HaiMaKnight_G1");
    }
    /**
     * Chooses the dialog or full layout from isDialog and records the flag; isFromSelect is fixed
     * false here, so the confirm button stays hidden.
     */
    public ExpandMaterialSubview(List<SubassemblyBean> subassemblyBeans, String eFrom, BaseActivity activity, iSelectMediaListener selectListener, iSelectShareListener checkShowListener, StockSubviewHost stockSubviewHost, iSelectLessonListener lessonListener, boolean isDialog) {
        super(activity, isDialog ? AppResources.layout.fragment_read_dialog : AppResources.layout.fragment_read_v2);
        this.subassemblyBeans = subassemblyBeans;
        this.eFrom = eFrom;
        this.isFromSelect = false;
        this.mBaseActivity = activity;
        this.mSelectListener = selectListener;
        this.mCheckShowListener = checkShowListener;
        this.mStockSubviewHost = stockSubviewHost;
        this.selectLessonListener = lessonListener;
        this.mIsDialog = isDialog;
    }

    /**
     * Uses the fragment_read layout and leaves mIsDialog false, so child subviews and the sheet
     * menu use the non-dialog presentation; isFromSelect controls the confirm button.
     */
    public ExpandMaterialSubview(List<SubassemblyBean> subassemblyBeans, boolean isFromSelect, String eFrom, BaseActivity activity, iSelectMediaListener selectListener, iSelectShareListener checkShowListener, StockSubviewHost stockSubviewHost, iSelectLessonListener lessonListener) {
        super(activity,  AppResources.layout.fragment_read);
        this.subassemblyBeans = subassemblyBeans;
        this.eFrom = eFrom;
        this.isFromSelect = isFromSelect;
        this.mBaseActivity = activity;
        this.mSelectListener = selectListener;
        this.mCheckShowListener = checkShowListener;
        this.mStockSubviewHost = stockSubviewHost;
        this.selectLessonListener = lessonListener;
    }

    /**
     * Handles the public-category reply for quality-discipline subjects. The caller in getTab has
     * already dropped stale replies by comparing request ids, so this only checks the response and
     * that the activity is alive. Each category becomes a ReadChildSubview tab. When there are no
     * categories, the response fails, or the activity is no longer active, a single placeholder
     * tab titled with the current module is added instead.
     */
    private void onTabCategoriesLoaded(CategoriesResponse resp, Exception e) {

        if (ServiceUtils.checkServiceResponse(resp, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl)) && isActive()) {
            if (resp.categories == null || resp.categories.isEmpty()) {
                loadNoDataView(mCurrentBean.getItemTitle());
            } else {
                for (int j = 0; j < resp.categories.size(); j++) {
                    LSCategory cat = resp.categories.get(j);

                    ReadChildSubview subview = new ReadChildSubview(mHostActivity, cat.id, mCheckShowListener, eFrom, selectLessonListener, mIsDialog);
                    // The key must be the tab's position as text, because the tab manager listener
                    // in initView parses it with Integer.parseInt to select the matching tabmenu
                    // entry. For three categories the keys are "0", "1" and "2".
                    mTabManager.addSubview(tabmenu.addTitle(cat.title), subview, false, String.valueOf(j));
                }
            }

        } else {
            loadNoDataView(mCurrentBean.getItemTitle());
        }

        // getTab already selected index 0 while the strip was still empty on this async path, so
        // selection and the single-tab layout are redone now that tabs exist.
        tabmenu.select(0);
        mTabManager.setSelected(0);

        initTabMenuData();
    }//onTabCategoriesLoaded()

    /**
     * Async result for a custom-category request. requestId is the getTab count captured when
     * the request was sent.
     */
    private void onCategoriesLoaded(int requestId, CategoriesResponse resp, Exception e) {
        // Runs before the staleness check, so the loading view is dismissed even for a reply that
        // is then ignored.
        getActivity().dismissLoadingView();
        // The user picked a module again while this request was in flight. Adding these tabs now
        // would mix them into the new tab strip.
        if (requestId != mTabRequestId) {
            return;
        }

        // Unlike the public-category path, this uses the overload that takes the activity and does
        // not check isActive.
        if (ServiceUtils.checkServiceResponse(getActivity(), resp, e, SkinResourcesUtils.getString(AppResources.string.title_jzkb))) {
            if (resp.categories == null || resp.categories.isEmpty()) {
                loadNoDataView(mCurrentBean.getItemTitle());
            } else {
                for (int j = 0; j < resp.categories.size(); j++) {
                    LSCategory cat = resp.categories.get(j);

                    ReadChildSubview subview = new ReadChildSubview(mHostActivity, cat.id, mCheckShowListener, eFrom, selectLessonListener, mIsDialog);
                    // Same position-as-key rule as in onTabCategoriesLoaded.
                    mTabManager.addSubview(tabmenu.addTitle(cat.title), subview, false, String.valueOf(j));
                }
            }

        } else {
                // A failed response still adds one placeholder tab named after the module, so the
                // strip gets a tab either way.
                loadNoDataView(mCurrentBean.getItemTitle());
            }

        tabmenu.select(0);
        mTabManager.setSelected(0);

        initTabMenuData();
    }//onCategoriesLoaded()

    /**
     * 只需调用这一个方法去刷新顶部筛选按钮的可见性
     */
    private void updateTabFoldVisibility() {
        // canScrollHorizontally(1) is true only when the tab titles extend past the right edge, so
        // the fold button appears just when some titles are out of view.
        if (tabmenu.canScrollHorizontally(1)) {
            ivHeadSelectBookFold.setVisibility(View.VISIBLE);
            tabmenu.setHorizontalFadingEdgeEnabled(true);
        } else {
            ivHeadSelectBookFold.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once the layout is inflated. It wires the views, filters the modules, builds the sheet
     * menu and then calls getTab for mSelectIndex, which is still 0 here because only a menu pick
     * changes it.
     */
    @Override
    public void initView() {

        // The fold button, left title and category popup are set up only for SelectBookActivity_H,
        // so they stay null in other hosts; initTabMenuData guards its use of them with the same
        // host check.
        if (getActivity() instanceof SelectBookActivity_H) {
            titleLeftText = (TextView) findView(AppResources.id.title_left_text);
            ivHeadSelectBookFold = (ColorFiltButton) findView(AppResources.id.iv_head_select_book_fold);
            ivHeadSelectBookFold.setOnClickListener(v -> {
                // Titles are copied from the strip each time the popup opens, so they match the
                // current module's tabs, and the currently selected tab is passed in for
                // highlighting.
                ArrayList<String> categories = new ArrayList<>(tabmenu.getTabTitles());
                selectCategoryPopupWindow.setCategories(categories);
                selectCategoryPopupWindow.show(mTabManager.getSelectedIndex());
            });

            selectCategoryPopupWindow = new SelectBookCategoryPopupView(getActivity(), (ViewGroup) getView().findViewById(AppResources.id.right_subview_container), 382);
            // A popup pick selects the subview at that position and scrolls the strip so the
            // matching title comes into view.
            selectCategoryPopupWindow.setOnItemClickListener((adapter, position, item) -> {
                mTabManager.setSelected(position);
                tabmenu.scrollToXPosition(position);
            });
        }

        tabmenu = (TabMenu) findView(AppResources.id.tab_menu);
        //二级分类顶部分类菜单样式
        tabmenu.setSubTabSecondaryStyle();
        //自定义颜色
        tabmenu.setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light, AppResources.drawable.select_book_top_tab_selected, AppResources.drawable.select_book_top_tab_unselected);

        mSearchBtn = (ColorFiltButton) findView(AppResources.id.cfb_search);

        ColorFiltButton confirmBtn = (ColorFiltButton) findView(AppResources.id.cfb_Confirm);
        confirmBtn.setVisibility(isFromSelect ? View.VISIBLE : View.GONE);//是否从选题处选择过来进入的
        // Confirm hands the current lesson selection back to the calling activity through
        // finishSelect.
        confirmBtn.setOnClickListener(v -> finishSelect());

        // Subviews are shown inside layout_frame while tabmenu only holds titles, so each
        // addSubview call pairs a title view from tabmenu.addTitle with its subview.
        mTabManager = new TabSubviewManager((ViewGroup) findView(AppResources.id.layout_frame));
        // Keeps the strip highlight in step with the manager. Both callbacks turn the key given to
        // addSubview back into a tab index, so every key added in this class must be a numeric
        // string equal to the tab position.
        mTabManager.setItemClickListener(new TabSubviewManager.itemClickListener() {
            @Override
            public void preClickListener(View pre, String preKey) {
                tabmenu.select(Integer.parseInt(preKey));
            }

            @Override
            public void reClickListener(View re, String reKey) {
                tabmenu.select(Integer.parseInt(reKey));
            }
        });

        List<String> title = new ArrayList<>();
        List<SubassemblyBean> retSubassemblyBean = new ArrayList<>();
        // Filtering rules: link, newLink and oxfordInterestingReadingCourse modules are always
        // dropped; amuseLearn is kept only when not selecting audio; attainment is kept only when
        // hasAttainment is set; all others are kept. Example: beans [link, amuseLearn, book] with
        // isSelectAudio true leave only [book].
        for (SubassemblyBean bean : subassemblyBeans) {
            if (bean.moduleApplyType == eApplyType.link || bean.moduleApplyType == eApplyType.newLink || bean.getModuleActionType() == eMainItemActionType.oxfordInterestingReadingCourse) {
                continue;
            }
            if(bean.getModuleActionType() == eMainItemActionType.amuseLearn){
                if(!isSelectAudio) {
                    title.add(bean.getItemTitle());
                    retSubassemblyBean.add(bean);
                }
                continue;
            }
            if(bean.getModuleActionType() == eMainItemActionType.attainment){
                if(hasAttainment) {
                    title.add(bean.getItemTitle());
                    retSubassemblyBean.add(bean);
                }
                continue;
            }
            // Book-type modules are flagged so that, if their action type matches no fixed branch,
            // getTab's fallback builds their tab locally instead of fetching categories.
            if (bean.moduleApplyType == eApplyType.book){
                bean.tempIsBook = true;
            }
            title.add(bean.getItemTitle());
            retSubassemblyBean.add(bean);
        }


        // Titles and beans are appended in the same loop, so sheet item i names
        // subassemblyBeans.get(i) once the list is replaced below.
        String[] sheetItems = title.toArray(new String[title.size()]);
        // The field is final, so the filtered result is written into the same list object rather
        // than assigned.
        subassemblyBeans.clear();
        subassemblyBeans.addAll(retSubassemblyBean);
        popupWindow = new LSSheetMenu(mHostActivity, sheetItems);
        // Replays a menu show that was requested before popupWindow existed, anchored to the
        // remembered view.
        if (mNeedShowMenu) {
            mNeedShowMenu = false;
            showCategoryMenu(mMenuAttachView);
        }

        // At least one module must survive filtering, because getTab reads
        // subassemblyBeans.get(mSelectIndex).
        getTab();
    }//initView()

    /**
     * Opens the sheet menu when the finger lifts. Returning false leaves the touch unconsumed, so
     * the anchor view still handles it normally.
     */
    boolean dispatchMenuTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCategoryMenu(v);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
        }
        return false;
    }

    /**
     * Shows the module menu next to the anchor with the current module highlighted, or defers the
     * show until initView has built the menu.
     */
    private void showCategoryMenu(View v) {

        // 菜单尚未创建时先记下，等 initView 创建后再弹出
        if (popupWindow == null) {
            mMenuAttachView = v;
            mNeedShowMenu = true;
            return;
        }

        // maxHeight is contentSize[1] minus the anchor's vertical position in the window. Example:
        // 1920 and an anchor at y 300 give a limit of 1620.
        int[] contentSize = UIUtils.getScreenLength(mBaseActivity);
        int[] location = new int[2];
        v.getLocationInWindow(location);

        popupWindow.setSelectIndex(mSelectIndex);
        int maxHeight = contentSize[1] - location[1];

        // Dialog hosts and SelectBookActivity_H use the dialog presentation; other hosts get the
        // normal style, with a width of 250 passed through the global scale.
        if (mIsDialog || getActivity() instanceof SelectBookActivity_H) {
            popupWindow.setDialogStyle();
            popupWindow.showRightByMaxHeightDialog(v, maxHeight);
        } else {
            popupWindow.setStyle(LSSheetMenu.Style.normal);
            popupWindow.showRightByMaxHeight(v, Global.var.scale.size().scaleX(250), 0, 5, true, maxHeight);
        }

        // The listener is set again on every show. A pick stores the new module index, empties
        // both tabmenu and the tab manager, closes the category popup if one exists, and calls
        // getTab. Clearing comes first because every getTab branch only appends tabs with keys
        // starting at 0.
        popupWindow.setItemClickListener((parent, itemView, position, id) -> {
            mSelectIndex = position;
            tabmenu.removeAllViews();
            if (selectCategoryPopupWindow != null) {
                selectCategoryPopupWindow.dismiss();
            }
            mTabManager.clearTabItems();
            getTab();
        });
    }//showCategoryMenu()

    /**
     * The lesson listener writes the selection into the result intent, which is returned with
     * RESULT_OK before the host activity finishes.
     */
    public void finishSelect() {
        Intent intent = new Intent();
        selectLessonListener.resultToIntent(intent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Gives the host a touch listener for its menu trigger view; each event is forwarded to
     * dispatchMenuTouch.
     */
    public View.OnTouchListener showMenuView() {
        return (v, event) -> dispatchMenuTouch(v, event);
    }

    /**
     * Builds the tab strip for the module at mSelectIndex. The caller must clear tabmenu and
     * mTabManager first, as the sheet menu handler does, because each branch only appends. Fixed
     * module types get their subviews at once; quality-discipline subjects and modules with custom
     * categories get theirs when the DCPService reply arrives.
     */
    public void getTab() {
        // The search button is styled for the host and hidden; only the v2_famousLectures and
        // amuseLearn branches make it visible again.
        if (getActivity() instanceof SelectBookActivity_H) {
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
        } else {
            LiveContentSubview.setSearchBtnText(mSearchBtn);
        }
        mSearchBtn.setVisibility(View.GONE);
        // Advancing the id before any request is sent invalidates replies from earlier calls; a
        // reply is applied only if no later getTab has run since it was sent.
        mTabRequestId++;
        mCurrentBean = subassemblyBeans.get(mSelectIndex);
        if (mCurrentBean.getModuleActionType() == eMainItemActionType.NGBook) {
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getNgBooksRequester(mBaseActivity);
            SelectSubview folderSubview = new SelectMediaFolderSubview(mBaseActivity, SkinResourcesUtils.getString(AppResources.string.button_gjdlfj), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            folderSubview.setNoHeader();

            // The tab title defaults to the paid book type name and is replaced by the first
            // subassemblyTitle entry's title when the module has a non-empty one.
            String title = PaidBookTypeConstant.getPaidBookTypeName("NationalGeographic");
            if(mCurrentBean.getModuleActionType() == eMainItemActionType.NGBook){
                if(mCurrentBean.subassemblyTitle != null && !mCurrentBean.subassemblyTitle.isEmpty()){
                    String secondTitle = mCurrentBean.subassemblyTitle.get(0).title;
                    if(!TextUtils.isEmpty(secondTitle)){
                        title = secondTitle;
                    }
                }
            }

            mTabManager.addSubview(tabmenu.addTitle(title), folderSubview, false, String.valueOf(0));
        } else if (mCurrentBean.getModuleActionType() == eMainItemActionType.HaiMaKnight) {
            iPageDataRequester<Paper> haiMaKnightRequester = SelectMediaFolderFactory.getHaiMaKnightBooksRequester(mBaseActivity);
            SelectSubview gkSubview = new SelectMediaFolderSubview(mBaseActivity, SkinResourcesUtils.getString(AppResources.string.description_haima_knight_gk), haiMaKnightRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            gkSubview.setNoHeader();
            iPageDataRequester<Paper> haiMaKnightG1Requester = SelectMediaFolderFactory.getHaiMaKnightG1BooksRequester(mBaseActivity);
            SelectSubview g1Subview = new SelectMediaFolderSubview(mBaseActivity, SkinResourcesUtils.getString(AppResources.string.description_haima_knight_g1), haiMaKnightG1Requester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            g1Subview.setNoHeader();

            // Both tabs are added, keyed 0 and 1, only when both types are usable. Otherwise the
            // one usable type gets key 0, and when neither is usable no tab is added for this
            // module.
            if(allHaiMaKnightCanUser()) {

                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.description_haima_knight_gk)), gkSubview, false, String.valueOf(0));
                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.description_haima_knight_g1)), g1Subview, false, String.valueOf(1));

            }else if(haiMaKnightCanUser()){
                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.description_haima_knight_gk)), gkSubview, false, String.valueOf(0));

            }else if(haiMaKnightG1CanUser()){
                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.description_haima_knight_g1)), g1Subview, false, String.valueOf(0));

            }
        } else if (mCurrentBean.getModuleActionType() == eMainItemActionType.bigCat) {
            //大猫 阅读
            iPageDataRequester<Paper> gradingRequester = SelectMediaFolderFactory.getBigCatGradingBooksRequester(mBaseActivity);
            SelectSubview gradingSubview = new SelectMediaFolderSubview(mBaseActivity, SkinResourcesUtils.getString(AppResources.string.button_big_cat_grading), gradingRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            gradingSubview.setNoHeader();
            iPageDataRequester<Paper> spellingRequester = SelectMediaFolderFactory.getBigCatSpellingBooksRequester(mBaseActivity);
            SelectSubview spellingSubview = new SelectMediaFolderSubview(mBaseActivity, SkinResourcesUtils.getString(AppResources.string.button_big_cat_spelling), spellingRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            spellingSubview.setNoHeader();
            // Same choice as for HaiMaKnight: two tabs, one tab with key 0, or none, depending on
            // which grading and spelling types are usable.
            if(allBigCatCanUser()) {
                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_big_cat_grading)), gradingSubview, false, String.valueOf(0));
                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_big_cat_spelling)), spellingSubview, false, String.valueOf(1));
            }else if(bigCatGradingCanUser()){
                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_big_cat_grading)), gradingSubview, false, String.valueOf(0));

            }else if(bigCatSpellingCanUser()){
                mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_big_cat_spelling)), spellingSubview, false, String.valueOf(0));

            }
        } else if(mCurrentBean.getModuleActionType() == eMainItemActionType.v2_famousLectures) {
            // This branch and amuseLearn are the only ones that show the search button;
            // loveWithWord and attainment also receive it but leave it hidden.
            mSearchBtn.setVisibility(View.VISIBLE);
            AmuseLearnSelectSubview amuseLearnSelectSubview = new AmuseLearnSelectSubview(mBaseActivity, eMainItemActionType.v2_famousLectures, "", "", true, mCheckShowListener, mIsDialog);
            amuseLearnSelectSubview.setNoHeader();
            amuseLearnSelectSubview.setSearchBtn(mSearchBtn);
            mTabManager.addSubview(tabmenu.addTitle(MainDataHelper.getMainDataName(eMainItemActionType.v2_famousLectures)), amuseLearnSelectSubview, false, String.valueOf(0));
        }else if(mCurrentBean.getModuleActionType() == eMainItemActionType.aiReadTogether) {
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getAiReadTogetherBooksRequester(mBaseActivity);
            SelectSubview folderSubview = new SelectMediaFolderSubview(mBaseActivity, SkinResourcesUtils.getString(AppResources.string.button_ai_read_together), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            folderSubview.setNoHeader();
            mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_ai_read_together)), folderSubview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.Cambridge_PET) {
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getCambridgePETBooksRequester(mBaseActivity);
            // Cambridge PET and KET use the module's own item title for both the folder subview
            // and the tab, not a resource string.
            SelectSubview folderSubview = new SelectMediaFolderSubview(mBaseActivity, mCurrentBean.getItemTitle(), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            folderSubview.setNoHeader();
            mTabManager.addSubview(tabmenu.addTitle(mCurrentBean.getItemTitle()), folderSubview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.Cambridge_KET) {
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getCambridgeKETBooksRequester(mBaseActivity);
            SelectSubview folderSubview = new SelectMediaFolderSubview(mBaseActivity, mCurrentBean.getItemTitle(), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            folderSubview.setNoHeader();
            mTabManager.addSubview(tabmenu.addTitle(mCurrentBean.getItemTitle()), folderSubview, false, String.valueOf(0));
        }
        else if (mCurrentBean.getModuleActionType() == eMainItemActionType.haiMaCourse) {
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getHMBooksRequester(mBaseActivity);
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, SkinResourcesUtils.getString(AppResources.string.button_hmkt), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();
            mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_hmkt)), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.amuseLearn){
            mSearchBtn.setVisibility(View.VISIBLE);
            // Reached only when isSelectAudio was false during initView, because the filter drops
            // amuseLearn modules otherwise.
            AmuseLearnSelectSubview amuseLearnSelectSubview = new AmuseLearnSelectSubview(mBaseActivity, eMainItemActionType.amuseLearn, "", "", true, mCheckShowListener, mIsDialog);
            amuseLearnSelectSubview.setNoHeader();
            amuseLearnSelectSubview.setSearchBtn(mSearchBtn);
            mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.title_amuse_learn)), amuseLearnSelectSubview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.loveWithWord){
            AmuseLearnSelectSubview loveWithWordSelectSubview = new AmuseLearnSelectSubview(mBaseActivity, eMainItemActionType.loveWithWord, "", "", true, mCheckShowListener, mIsDialog);
            loveWithWordSelectSubview.setNoHeader();
            loveWithWordSelectSubview.setSearchBtn(mSearchBtn);
            mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.btn_love_with_word)), loveWithWordSelectSubview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.attainment) {
            // Reached only when hasAttainment was true during initView, because the filter drops
            // attainment modules otherwise.
            AmuseLearnSelectSubview amuseLearnSelectSubview = new AmuseLearnSelectSubview(mBaseActivity, eMainItemActionType.attainment, "", "", true, mCheckShowListener, mIsDialog);
            amuseLearnSelectSubview.setNoHeader();
            amuseLearnSelectSubview.setSearchBtn(mSearchBtn);
            mTabManager.addSubview(tabmenu.addTitle(SkinResourcesUtils.getString(AppResources.string.title_attainment_book)), amuseLearnSelectSubview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.LoveWordSyncClassexercises2C){
            // The paid-book branches from here on differ only in the type key, which picks both
            // the requester and the title through PaidBookTypeConstant.
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "LoveWordSyncClassexercises2C");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("LoveWordSyncClassexercises2C"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("LoveWordSyncClassexercises2C")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.ArtKnowledge){
            // 艺术知识
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "ArtKnowledge");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("ArtKnowledge"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("ArtKnowledge")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.CalligraphyAppreciation){
            // 普通书法鉴赏
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "CalligraphyAppreciation");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("CalligraphyAppreciation"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("CalligraphyAppreciation")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.CompanionTraining){
            // 师徒计划
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "CompanionTraining");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("CompanionTraining"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("CompanionTraining")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.SynchronousWord){
            // 词汇同步训练
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "SynchronousWord");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("SynchronousWord"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("SynchronousWord")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.HardPenCalligraphy){
            // 硬笔书法
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "HardPenCalligraphy");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("HardPenCalligraphy"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("HardPenCalligraphy")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.SoftPenCalligraphy){
            // 软笔书法
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "SoftPenCalligraphy");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("SoftPenCalligraphy"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("SoftPenCalligraphy")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.ChineseAndEnglishScripts){
            // 中外读本
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "ChineseAndEnglishScripts");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("ChineseAndEnglishScripts"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("ChineseAndEnglishScripts")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.DramaAppreciation){
            // 戏剧鉴赏
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "DramaAppreciation");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("DramaAppreciation"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("DramaAppreciation")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.DramaGradingTextbooks){
            // 戏剧分级
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "DramaGradingTextbooks");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("DramaGradingTextbooks"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("DramaGradingTextbooks")), subview, false, String.valueOf(0));
        }
        else if(mCurrentBean.getModuleActionType() == eMainItemActionType.AestheticEduClassroom){
            // 美感教室
            iPageDataRequester<Paper> pageRequester = SelectMediaFolderFactory.getPaidBooksRequester(mBaseActivity, "AestheticEduClassroom");
            SelectSubview subview = new SelectMediaFolderSubview(mBaseActivity, PaidBookTypeConstant.getPaidBookTypeName("AestheticEduClassroom"), pageRequester, mSelectListener, mCheckShowListener, mStockSubviewHost, null, mIsDialog);
            subview.setNoHeader();

            mTabManager.addSubview(tabmenu.addTitle(PaidBookTypeConstant.getPaidBookTypeName("AestheticEduClassroom")), subview, false, String.valueOf(0));
        }
        else if(Global.subjectConfig.isQualityDiscipline()){
            // The id is captured now and compared again inside the lambda, so
            // onTabCategoriesLoaded runs only for a reply to the latest getTab.
            int requestId = mTabRequestId;
            DCPService.shareService.getPublicCategorys(0, 0, null, (resp, ex) -> {
                if (requestId == mTabRequestId) {
                    onTabCategoriesLoaded(resp, ex);
                }
            });
        } else{
             // Book-type modules flagged in initView need no request: a category is built from the
             // bean's id, title and logo and attached to a single ReadChildSubview tab.
             if(mCurrentBean.tempIsBook) {
                 LSCategory cat = new LSCategory();
                 cat.id = mCurrentBean.moduleId;
                 cat.title = mCurrentBean.getItemTitle();
                 cat.categoryLogoUrl = mCurrentBean.logoUrl;
                 cat.tempIsBook = true;
                 ReadChildSubview subview = new ReadChildSubview(mHostActivity, cat.id, mCheckShowListener, eFrom, selectLessonListener, mIsDialog);
                 subview.setCategory(cat);
                 mTabManager.addSubview(tabmenu.addTitle(cat.title), subview, false, String.valueOf(0));
             }else {
                 // Captured now so onCategoriesLoaded can drop a reply if getTab runs again before
                 // it arrives.
                 int requestId = mTabRequestId;
                 DCPService.shareService.getCustomCategories(0, 0, mCurrentBean.moduleId, (resp, ex) -> {
                     onCategoriesLoaded(requestId, resp, ex);
                 });
             }
         }
        // For the synchronous branches this selects the first tab just added; for the two request
        // branches the strip is still empty here, and the callback selects again once tabs arrive.
        tabmenu.select(0);
        mTabManager.setSelected(0);

        initTabMenuData();
    }

    /**
     * Applies only in SelectBookActivity_H. With exactly one tab, its title goes to titleLeftText
     * and the strip is hidden; otherwise the strip is shown. Example: the aiReadTogether branch
     * adds one tab, so its title appears in titleLeftText.
     */
    public void initTabMenuData() {
        if (getActivity() instanceof SelectBookActivity_H) {
            if (tabmenu.getCount() == 1) {
                titleLeftText.setText((CharSequence) tabmenu.getTabTitles().get(0));
                titleLeftText.setVisibility(View.VISIBLE);
                tabmenu.setVisibility(View.GONE);
            } else {
                titleLeftText.setVisibility(View.GONE);
                tabmenu.setVisibility(View.VISIBLE);
            }
            // Posted so the check runs after the strip has been laid out with its new tabs, since
            // measured widths decide whether it can scroll.
            tabmenu.post(() -> updateTabFoldVisibility());
        }
    }

    /**
     * True while the host activity exists and is neither finishing nor destroyed; the
     * public-category callback uses it before adding category tabs.
     */
    public boolean isActive() {
        return !(mBaseActivity == null || mBaseActivity.isFinishing() || mBaseActivity.isDestroyed());
    }

    /**
     * Must be called before initView, where it decides whether amuseLearn modules are listed.
     */
    public void setSelectAudio(boolean selectAudio) {
        isSelectAudio = selectAudio;
    }

    /**
     * Must be called before initView, where it decides whether attainment modules are listed.
     */
    public void setHasAttainment(boolean hasAttainment) {
        this.hasAttainment = hasAttainment;
    }

    /**
     * Adds one placeholder ReadChildSubview under the given title, keyed 0. The subview is given a
     * null category id directly; the local LSCategory only supplies the title.
     */
    public void loadNoDataView(String itemTitle) {
        LSCategory cat = new LSCategory();
        cat.title = itemTitle;
        cat.id = null;

        ReadChildSubview subview = new ReadChildSubview(mHostActivity, null, mCheckShowListener, eFrom, selectLessonListener, mIsDialog);
        mTabManager.addSubview(tabmenu.addTitle(cat.title), subview, false, String.valueOf(0));
    }

}

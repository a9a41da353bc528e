/*
 * Lets the user browse exercise modules and their categories from the share service and shows each
 * category as a tab page (ExamChildNewSubview) managed by a TabSubviewManager and a TabMenu strip.
 * initView wires the widgets, then either fetches the module list (liveroom entry) or starts from
 * the module passed in, and initRequest branches on hasCategories: 0 builds one page for the
 * module, 1 turns its categories into tabs, 2 turns them into entries of a module menu and loads
 * the first entry's categories through getTab. Picking another module in the menu tears down every
 * tab, page and search flag before rebuilding. A search key, a fold popup listing tab titles, and
 * submit / pick-paper buttons all act on the pages held in examChildNewSubviewList.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructCategoryResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructModuleResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SelectBookExamModuleBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPapersSelectH5ParentActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCategoryPopupView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectExamTaskCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectExamNewSubview extends UIResSubview {
    public static final String TEACH_MATERIAL = "teach_material";
    public static final String RECENT_USE_ALIAS = "-1";
    protected iSelectShareListener mSelectShareListener;
    private ColorFiltButton mSearchBtn;
    /**
     * mSearchKey is the text applied to the visible page and is null when no search is active;
     * searchStatus is true only while a key is applied, and every reset path clears both together.
     */
    private String mSearchKey = null;
    private boolean searchStatus = false;
    private TabSubviewManager mTabManager;
    private AutoFrameLayout autoFrameLayout;
    private LSSheetMenu popupWindow;
    private TabMenu tabmenu;
    private View mMenuAttachView;
    /**
     * Pending menu request: set when the module menu is asked for before popupWindow exists, and
     * consumed by initPopUpWindow once the module list arrives.
     */
    private boolean mNeedShowMenu;
    /**
     * Beans for the current tab row, indexed by tab position; filled by initTab and read by
     * refreshCurrentTab.
     */
    private List<SelectBookExamModuleBean> tabSelectBookExamModuleBeanList;
    private SelectBookCategoryPopupView selectCategoryPopupWindow;
    private ColorFiltButton ivHeadSelectBookFold;
    /**
     * Position of the chosen module in the menu, handed back to the menu so it marks that entry
     * when shown again.
     */
    private int mSelectIndex;
    /**
     * Module entries behind the menu, in the same order as the menu titles, so a clicked position
     * indexes this list directly.
     */
    private List<SelectBookExamModuleBean> popSelectBookExamModuleBean = new ArrayList<>();
    /**
     * mCurrentChildSubview is the page the tab manager last showed; oldChildSubview is compared
     * against it to detect a page switch during a search.
     */
    private ExamChildNewSubview mCurrentChildSubview;
    private SelectBookExamModuleBean mCurrentPopSelectBookExamModuleBean;
    /**
     * Every page created for the current module, in tab order; cleared when the module changes,
     * and iterated by childListNotify, getAllChoose and getExamUrl.
     */
    private List<ExamChildNewSubview> examChildNewSubviewList = new ArrayList<>();
    private ColorFiltButton submit;
    private TextView titleLeftText;
    private ImageView mArrowView;
    private ExamChildNewSubview oldChildSubview;
    private ColorFiltButton chooseTopic;
    /**
     * Module type fixed at construction; showBtn hides both buttons when it equals
     * "teachMaterial".
     */
    private String strTab = null;
    private boolean mIsDialog;
    private SelectBookExamModuleBean selectBookExamModuleBean;
    private String workcellEnterType;
    private String groupId;
    private SelectExamTaskCallback selectExamTaskCallback;
    private iActivityListenerCreator mCreator;

    /**
     * Picks the dialog or full layout from isDialog. Leaves the module bean, groupId, strTab and
     * mCreator unset; on the liveroom path the bean is filled later from the first module the
     * server returns.
     */
    public SelectExamNewSubview(BaseActivity activity, iSelectShareListener iSelectShareListener, boolean isDialog,
                                String workcellEnterType,
                                SelectExamTaskCallback selectExamNewActListener) {
        super(activity, isDialog ? R.layout.fragment_read_dialog : R.layout.fragment_read_v2);
        this.mSelectShareListener = iSelectShareListener;
        this.mIsDialog = isDialog;
        this.workcellEnterType = workcellEnterType;
        this.selectExamTaskCallback = selectExamNewActListener;
    }

    /**
     * strTab is read from the given bean's type, so this constructor needs a non-null bean.
     */
    public SelectExamNewSubview(BaseActivity activity, iSelectShareListener iSelectShareListener, boolean isDialog,
                                SelectBookExamModuleBean selectBookExamModuleBean, String workcellEnterType,
                                String groupId,
                                SelectExamTaskCallback selectExamNewActListener,final iActivityListenerCreator creator) {
        super(activity, isDialog ? R.layout.fragment_read_dialog : R.layout.fragment_read_v2);
        this.mSelectShareListener = iSelectShareListener;
        this.mIsDialog = isDialog;
        this.selectBookExamModuleBean = selectBookExamModuleBean;
        this.workcellEnterType = workcellEnterType;
        this.groupId = groupId;
        this.selectExamTaskCallback = selectExamNewActListener;
        this.strTab = selectBookExamModuleBean.type;
        this.mCreator = creator;
    }

    // 以下只开放对外接口
    public void childListNotify() {
        // Asks each page to refresh its list display.
        for (ExamChildNewSubview examChildSubview : examChildNewSubviewList) {
            examChildSubview.recyclerviewNotify();
        }
    }

    /**
     * Concatenates the selected shares of all pages in tab order; duplicates across pages are kept
     * as they are.
     */
    public List<SShare> getAllChoose() {
        List<SShare> list = new ArrayList<>();
        for (ExamChildNewSubview examChildSubview : examChildNewSubviewList) {
            list.addAll(examChildSubview.getMSSelectShares());
        }
        return list;
    }

    public ImageView getArrowView() {
        return mArrowView;
    }

    public void setArrowView(ImageView arrowView) {
        mArrowView = arrowView;
    }

    /**
     * Loads categories of mCurrentPopSelectBookExamModuleBean, which initPopUpWindow or a menu
     * click must have set first. aiFlag is 1 only for the aistudyroom entry, the room type is sent
     * only for liveroom (otherwise null), and page 0 with size 999 is requested. A failed call or
     * an empty category list still shows one placeholder tab titled with the module name;
     * otherwise initTab builds the tabs.
     */
    public void getTab() {
        int aiFlag = workcellEnterType.equals(eWorkcellEnterType.aistudyroom.name()) ? 1 : 0;
        String liveRoomType = workcellEnterType.equals(eWorkcellEnterType.liveroom.name()) ? workcellEnterType : null;

        DCPService.shareService.getExerciseStructCategories(mCurrentPopSelectBookExamModuleBean.moduleId,
                mCurrentPopSelectBookExamModuleBean.parentId, 0, 999, "", aiFlag, liveRoomType,
                (ExerciseStructCategoryResponse response, Exception e) -> {// callback
                    if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(R.string.message_tst_hqfl))) {
                        if (response.categories == null || response.categories.isEmpty()) {
                            loadNoDataView(mCurrentPopSelectBookExamModuleBean.title);
                            return;
                        }
                        initTab(response);
                    } else {
                        loadNoDataView(mCurrentPopSelectBookExamModuleBean.title);
                    }
                });
    }

    /**
     * With exactly one tab, its title is shown as plain text and the tab strip is hidden; with
     * more, the strip is shown instead.
     */
    public void initTabMenuData() {
        if (tabmenu.getCount() == 1) {
            titleLeftText.setText((CharSequence) tabmenu.getTabTitles().get(0));
            titleLeftText.setVisibility(View.VISIBLE);
            tabmenu.setVisibility(View.GONE);
        } else {
            titleLeftText.setVisibility(View.GONE);
            tabmenu.setVisibility(View.VISIBLE);
        }
        // Posted so the fold check runs after the strip is laid out, when canScrollHorizontally
        // reflects the measured width of the new tabs.
        tabmenu.post(() -> {
            updateFoldVisibility();
        });
    }

    @Override
    public void initView() {

        chooseTopic = (ColorFiltButton) findView(R.id.chooseTopic);
        submit = (ColorFiltButton) findView(R.id.submit);

        tabmenu = (TabMenu) findView(R.id.tab_menu);
        tabmenu.setSubTabSecondaryStyle();
        tabmenu.setCustomStyle(R.color.ls_color_theme, R.color.ls_color_light,
                R.drawable.select_book_top_tab_selected, R.drawable.select_book_top_tab_unselected);
        autoFrameLayout = (AutoFrameLayout) findView(R.id.layout_frame);
        mTabManager = new TabSubviewManager(autoFrameLayout);

        initSubCategoryPopupWindow();

        // 以下为搜索按钮的事件
        mSearchBtn = (ColorFiltButton) findView(R.id.cfb_search);
        mSearchBtn.setVisibility(View.VISIBLE);
        LiveContentSubview.setSearchBtnIcon(mSearchBtn);
        // Tracks the visible page; the first page shown becomes the baseline. Moving to a
        // different page while a search is active cancels the search, and the baseline moves only
        // in that case.
        mTabManager.setShowItemListener(new TabSubviewManager.showItemListener() {
            @Override
            public void showItem(View showView, UISubviewBase showSubview) {
                // 记录当前显示的subview
                mCurrentChildSubview = ((ExamChildNewSubview) showSubview);
                if (oldChildSubview == null) oldChildSubview = mCurrentChildSubview;
                // 在subview的切换过程中，如果之前显示的subview与当前要切换的subview不同，则将searchstates更改为false
                if (oldChildSubview != mCurrentChildSubview && searchStatus) {
                    oldChildSubview = mCurrentChildSubview;
                    cancelSearch();
                }
            }

            @Override
            public void hiddenItem(View hiddenView, UISubviewBase hiddenSubview) {
            }
        });
        // Tab names are the index strings given to addSubview (String.valueOf of the tab
        // position), so parsing them gives back the tab index to highlight.
        mTabManager.setItemClickListener(new TabSubviewManager.itemClickListener() {
            @Override
            public void preClickListener(View v, String name) {
                tabmenu.select(Integer.parseInt(name));
            }

            @Override
            public void reClickListener(View v, String name) {
                tabmenu.select(Integer.parseInt(name));
            }
        });
        tabmenu.setSwitchOnClickListener((v, menu) -> refreshCurrentTab(v, menu));
        mSearchBtn.setOnClickListener(v -> runSearch(v));
        // The liveroom entry must first fetch its module list, because its bean comes from the
        // server; other entries start from the bean passed to the constructor.
        if (workcellEnterType.equals(eWorkcellEnterType.liveroom.toString())) {
            requestAiSelfStudyRoomSubView(workcellEnterType);
        } else {
            initRequest();
        }
        // showBtn sets visibility first, because setBtnStatus only changes buttons that are
        // visible. Initial clickability depends on whether the host activity, cast to
        // SelectBookActivity_H, already holds selected exams.
        showBtn();
        setBtnStatus(!((SelectBookActivity_H) mHostActivity).examTotalSelectList.isEmpty());
        if (null != submit) {
            submit.setOnClickListener(v -> finishSelectActivity(v));
        }
        if (null != chooseTopic) {
            chooseTopic.setOnClickListener(v -> openExamPaperPicker(v));
        }
    }

    /**
     * Adds a placeholder page with empty module and parent ids, titled tabTitle, as tab 0 and
     * selects it. It is not added to examChildNewSubviewList, so getAllChoose and the paper picker
     * skip it.
     */
    public void loadNoDataView(String tabTitle) {
        ExerciseCategory exerciseCategory = new ExerciseCategory();
        exerciseCategory.name = tabTitle;

        ExamChildNewSubview examChildSubview = new ExamChildNewSubview(null, mHostActivity, "",
                "", mSelectShareListener,
                mIsDialog, workcellEnterType, null, selectExamTaskCallback);
        mTabManager.addSubview(tabmenu.addTitle(exerciseCategory.name), examChildSubview, false,
                String.valueOf(0));
        tabmenu.select(0);
        mTabManager.setSelected(0);
    }

    /**
     * Fetches the module list for the entry type. An empty or failed result returns without adding
     * any tab. Otherwise the first converted module becomes the current bean, the list feeds the
     * module menu, and initRequest builds its tabs.
     */
    public void requestAiSelfStudyRoomSubView(String workcellEnterType) {
        DCPService.shareService.getExerciseStructList(workcellEnterType,
                (ExerciseStructModuleResponse response, Exception e) -> {// callback
                    if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(R.string.message_tst_hqfl))) {
                        if (response.modules == null || response.modules.isEmpty()) {
                            // 当前没有内容
                            return;
                        }
                        List<SelectBookExamModuleBean> moduleList =
                                response.toSelectBookExamModuleBeanList();
                        if (moduleList.isEmpty()) {
                            // 当前没有内容
                            return;
                        }
                        selectBookExamModuleBean = moduleList.get(0);
                        initPopUpWindow(response.toSelectBookExamModuleBeanList());
                        initRequest();
                    }
                });
    }

    /**
     * Hidden buttons are left untouched, so a button made visible later keeps whatever clickable
     * state it had.
     */
    public void setBtnStatus(boolean b) {
        if (submit != null && submit.getVisibility() == View.VISIBLE) {
            submit.setCanClickable(b);
        }
        if (chooseTopic != null && chooseTopic.getVisibility() == View.VISIBLE) {
            chooseTopic.setCanClickable(b);
        }
    }

    /**
     * Records the anchor so the module menu opens there once initPopUpWindow has built it.
     */
    public void setPopUpShow(View view) {
        this.mMenuAttachView = view;
        this.mNeedShowMenu = true;
    }

    /**
     * Before the menu exists, the request is stored and replayed by initPopUpWindow. The maximum
     * height is the space below the anchor, for example a screen 1920 px tall with the anchor at y
     * 300 gives 1620.
     */
    public void showCategoryMenu(View view) {
        if (popupWindow == null) {
            this.mMenuAttachView = view;
            this.mNeedShowMenu = true;
            return;
        }
        int[] screenLength = UIUtils.getRealScreenLength(getActivity());
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        popupWindow.setSelectIndex(mSelectIndex);
        final int maxHeight = screenLength[1] - locations[1];
        if (mIsDialog) {
            popupWindow.setDialogStyle();
            popupWindow.showRightByMaxHeightDialog(view, maxHeight);
        } else {
            popupWindow.setStyle(LSSheetMenu.Style.normal);
            popupWindow.showRightByMaxHeight(view, Global.var.scale.size().scaleX(250), 0, 5, true, maxHeight);
        }
        // On pick, the chosen module becomes both the current and the menu bean. All tabs, pages
        // and search state are cleared before the rebuild, so new tabs start again at index 0 and
        // match their index-string names. For liveroom, a module with hasCategories 0 gets a
        // single page at once; every other case loads categories through getTab. The listener is
        // set again on every show.
        popupWindow.setItemClickListener((parent, itemView, position, id) -> {
            mSelectIndex = position;
            selectBookExamModuleBean = mCurrentPopSelectBookExamModuleBean = popSelectBookExamModuleBean.get(position);
            tabmenu.removeAllViews();
            if (selectCategoryPopupWindow != null) {
                selectCategoryPopupWindow.dismiss();
            }
            mTabManager.clearTabItems();
            examChildNewSubviewList.clear();
            mCurrentChildSubview = null;
            oldChildSubview = null;
            searchStatus = false;
            mSearchKey = null;
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            mSearchBtn.resetState();
            if (workcellEnterType.equals(eWorkcellEnterType.liveroom.toString())) {
                if (selectBookExamModuleBean.hasCategories == 0) {
                    createExamChildSubview(selectBookExamModuleBean, 0);
                    initTabMenuData();
                    mTabManager.setSelected(0);
                } else {
                    getTab();
                }
            } else {
                getTab();
            }
            showBtn();
        });
    }

    /**
     * Opens the menu when the finger lifts. Returning false leaves the touch unconsumed, so the
     * view still handles it normally.
     */
    public View.OnTouchListener showMenuView() {
        return (v, event) -> { // 单击显示menu item
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showCategoryMenu(v);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            }
            return false;
        };
    }

    /**
     * Needs a non-empty list, since the first entry becomes the current module. Titles are added
     * in list order to keep menu positions aligned with the beans. If a menu request was stored
     * earlier, it is shown now.
     */
    private void initPopUpWindow(List<SelectBookExamModuleBean> popSelectBookExamModuleBean) {
        this.popSelectBookExamModuleBean = popSelectBookExamModuleBean;
        mCurrentPopSelectBookExamModuleBean = popSelectBookExamModuleBean.get(0);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < this.popSelectBookExamModuleBean.size(); i++) {
            list.add(this.popSelectBookExamModuleBean.get(i).title);
        }
        popupWindow = new LSSheetMenu(mHostActivity, list);
        if (mNeedShowMenu) {
            this.mNeedShowMenu = false;
            showCategoryMenu(mMenuAttachView);
        }
    }

    /**
     * hasCategories 0 means the module itself becomes the only page, at tab 0. Any other value
     * fetches the module's top-level categories with a null parent id.
     */
    private void initRequest() {
        if (selectBookExamModuleBean.hasCategories == 0) {
            createExamChildSubview(selectBookExamModuleBean, 0);
            initTabMenuData();
            mTabManager.setSelected(0);
        } else {
            getExamCategoryList(selectBookExamModuleBean.moduleId, null, workcellEnterType);
        }
    }

    /**
     * The fold button opens a popup listing the tab titles; picking an entry goes through
     * selectSubCategory.
     */
    private void initSubCategoryPopupWindow() {
        titleLeftText = (TextView) findView(R.id.title_left_text);
        ivHeadSelectBookFold = (ColorFiltButton) findView(R.id.iv_head_select_book_fold);
        ivHeadSelectBookFold.setOnClickListener(v -> showSubCategoryList(v));
        selectCategoryPopupWindow =
                new SelectBookCategoryPopupView(getActivity(), (ViewGroup) getView().findViewById(R.id.right_subview_container), 382);
        selectCategoryPopupWindow.setOnItemClickListener((parent, position, item) -> {
            selectSubCategory(parent, position, item);
        });
    }

    /**
     * When the manager holds no tab items yet, the tab view's own click is fired; otherwise the
     * page is selected directly. Either way the strip highlights the tab and scrolls it into view.
     */
    private void selectSubCategory(RecyclerView.ViewHolder parent, int position, Object v) {
        if (mTabManager.getTabItems().isEmpty()) {
            tabmenu.getTabMenuAtIndex(position).callOnClick();
        } else {
            mTabManager.setSelected(position);
        }
        tabmenu.select(position);
        tabmenu.scrollToXPosition(position);
    }

    /**
     * canScrollHorizontally(1) is true only when tabs extend past the right edge, so the fold
     * button appears only when the strip overflows.
     */
    private void updateFoldVisibility() {
        // 检查是否需要显示折叠按钮
        if (tabmenu.canScrollHorizontally(1)) {
            ivHeadSelectBookFold.setVisibility(View.VISIBLE);
            tabmenu.setHorizontalFadingEdgeEnabled(true);
        } else {
            ivHeadSelectBookFold.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the current tab titles into the popup and opens it with the selected tab marked.
     */
    private void showSubCategoryList(View view) {
        // 显示折叠式popwindow，展示menu项
        List<String> list = new ArrayList<>(tabmenu.getTabTitles());

        selectCategoryPopupWindow.setCategories(list);
        selectCategoryPopupWindow.show(tabmenu.getmSelectIndex());
    }

    /**
     * The page takes its module id from the current module bean and its parent id from the given
     * category, so categories of one module share a module id. Each page is registered both in
     * examChildNewSubviewList and in the tab manager under the index string menu.
     */
    private void createExamChildSubview(SelectBookExamModuleBean model, int menu) {
        String moduleType = selectBookExamModuleBean != null ? selectBookExamModuleBean.type : null;
        ExamChildNewSubview examChildSubview = new ExamChildNewSubview(moduleType, mHostActivity, selectBookExamModuleBean.moduleId, model.parentId,
                mSelectShareListener,
                mIsDialog, workcellEnterType, groupId, selectExamTaskCallback);
        examChildNewSubviewList.add(examChildSubview);
        mTabManager.addSubview(tabmenu.addTitle(model.title), examChildSubview, false, String.valueOf(menu));
    }

    /**
     * Builds one page per category with its loop index as tab name, then selects tab 0 before
     * initTabMenuData decides between the title text and the strip.
     */
    private void initTab(ExerciseStructCategoryResponse response) {
        tabSelectBookExamModuleBeanList = response.toSelectBookExamModuleBeanList();
        for (int i = 0; i < response.categories.size(); i++) {
            createExamChildSubview(tabSelectBookExamModuleBeanList.get(i), i);
        }
        // 一开始先选中第一个tab
        tabmenu.select(0);
        mTabManager.setSelected(0);
        initTabMenuData();
    }

    /**
     * -1 means no tab was selected. Otherwise the visible page reloads with the category at that
     * index. The search flags and icon are reset after the reload call.
     */
    private void refreshCurrentTab(View v, int menu) {
        if (menu == -1) {
            return;
        }
        SelectBookExamModuleBean model = tabSelectBookExamModuleBeanList.get(menu);
        mCurrentChildSubview.refreshSubview(selectBookExamModuleBean.moduleId, model.parentId);
        cancelSearch();// 切换新tab，要取消搜索
    }

    /**
     * Same request parameters as getTab, but a failed or empty result shows nothing. With
     * hasCategories 2 the categories become the module menu and the first entry's categories are
     * loaded as tabs; with 1 they become tabs directly; other values are ignored.
     */
    private void getExamCategoryList(String moduleId, String parentId, String workcellEnterTypeLocal) {
        int aiFlag = workcellEnterTypeLocal.equals(eWorkcellEnterType.aistudyroom.name()) ? 1 : 0;
        String liveRoomType = workcellEnterTypeLocal.equals(eWorkcellEnterType.liveroom.name()) ? workcellEnterTypeLocal : null;

        DCPService.shareService.getExerciseStructCategories(moduleId,
                parentId, 0, 999, "", aiFlag, liveRoomType,
                (ExerciseStructCategoryResponse response, Exception e) -> {// callback
                    if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(R.string.message_tst_hqfl))) {
                        if (response.categories == null || response.categories.isEmpty()) {
                            return;
                        }
                        if (selectBookExamModuleBean.hasCategories == 2) {
                            initPopUpWindow(response.toSelectBookExamModuleBeanList());
                            getTab();
                        } else if (selectBookExamModuleBean.hasCategories == 1) {
                            initTab(response);
                        }
                    }
                });
    }

    /**
     * Ends selection only when the host is SelectBookActivity_H.
     */
    private void finishSelectActivity(View v) {
        if (mHostActivity instanceof SelectBookActivity_H) {
            SelectBookActivity_H activity = (SelectBookActivity_H) mHostActivity;
            activity.finishSelect();
        }
    }

    /**
     * Needs at least one page, because the page URL comes from the first page. On RESULT_OK with
     * data, the returned Parameter is copied into a fresh intent and the host finishes with
     * RESULT_OK and that intent.
     */
    private void openExamPaperPicker(View view) {
        if (!examChildNewSubviewList.isEmpty()) {
            final String url = getExamUrl();
            ExamPapersSelectH5ParentActivity.selectExamPaper(url, eWorkcellEnterType.webClassroomPracticeEnter,
                    mHostActivity, mCreator, new ActivityForResult.ResultListener() {
                        @Override
                        public void onActivityForResult(int i, Intent data) {
                            if (i == Activity.RESULT_OK && data != null) {
                                Intent intent = new Intent();
                                SelectBookCreateHomework.Parameter parameter = KidsUtils.resultFromIntent(data,
                                        SelectBookCreateHomework.Parameter.class);
                                KidsUtils.resultToIntent(intent, parameter);
                                mHostActivity.setResult(Activity.RESULT_OK, intent);
                                mHostActivity.finish();
                            }
                        }
                    }, false);
        }
    }

    /**
     * Exam ids and titles are each Uri.encode'd before being joined with commas, so a comma inside
     * a title becomes %2C and cannot split the list. For example, ids "a" and "b" give
     * "&examIdArray=a,b". Order follows the host map's iteration, and the session token and user
     * server id are appended to the query.
     */
    private String getExamUrl() {
        String examPapersSelectH5Url = examChildNewSubviewList.get(0).basketPageUrl;
        ArrayList<String> examIdArray = new ArrayList<>();
        ArrayList<String> examTitleArray = new ArrayList<String>();

        for (Map.Entry<String, SShare> entry : ((SelectBookActivity_H) mHostActivity).examTotalSelectList.entrySet()) {
            SShare sShare = entry.getValue();
            examIdArray.add(Uri.encode(sShare.examId));
            examTitleArray.add(Uri.encode(sShare.title));
        }
        String examIdStr = "&examIdArray=" + TextUtils.join(",", examIdArray);
        String titleStr = "&title=" + TextUtils.join(",", examTitleArray);
        return examPapersSelectH5Url + "?type=exercisePreview" +
                "&workcellEnterType=" + eWorkcellEnterType.webClassroomPracticeEnter +
                "&clearQuestionBasket=1" +
                "&token=" + ServiceGlobal.common.config.token +
                examIdStr +
                titleStr +
                "&serverId=" + ServiceGlobal.common.config.serverIdUser;
    }

    /**
     * The confirmed dialog text goes to applySearchKey unchanged, including an empty string.
     */
    private void showSearchOneTypeDialog() {
        new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "",
                SkinResourcesUtils.getString(R.string.description_pls_input_exampaper_name),
                content -> applySearchKey(content)).show();
    }

    private void runSearch(View view) {
        searchAction();
    }

    /**
     * Marks the search as active, switches the button to its cancel icon, and reloads the visible
     * page with the new key.
     */
    private void applySearchKey(String input) {
        searchStatus = true;
        mSearchKey = input;
        LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
        mSearchBtn.resetState();
        refreshSearchSubView(mCurrentChildSubview);
    }

    /**
     * Clears only the flags and the icon; no page is reloaded here.
     */
    private void cancelSearch() {
        searchStatus = false;
        mSearchKey = null;
        LiveContentSubview.setSearchBtnIcon(mSearchBtn);
        mSearchBtn.resetState();
    }

    /**
     * Returns true after clearing an active search and reloading the visible page without a key.
     * Returns false, changing nothing, when no search is active.
     */
    private boolean resetSearchBtn() {
        if (searchStatus && (mSearchBtn != null)) {
            searchStatus = false;
            mSearchKey = null;
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            mSearchBtn.resetState();
            refreshSearchSubView(mCurrentChildSubview);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The search button toggles: an active search is cancelled, otherwise the input dialog opens.
     */
    private void searchAction() {
        if (resetSearchBtn()) {
            return;
        }
        showSearchOneTypeDialog();
    }

    /**
     * Passes the current key to the page, null after a reset, then reloads its data; does nothing
     * before any page has been shown.
     */
    private void refreshSearchSubView(ExamChildNewSubview subview) {
        if (subview != null) {
            subview.setSearchKey(mSearchKey);
            subview.resetData();
        }
    }

    private boolean isPracticeEnter() {
        return workcellEnterType.equals(eWorkcellEnterType.webClassroomPracticeEnter.toString())
                || workcellEnterType.equals(eWorkcellEnterType.webPunchPracticeEnter.toString());
    }

    /**
     * Both buttons are visible only for the two practice entry types, when the module type is not
     * "teachMaterial" and the listener allows multi-select; every other case hides both. This
     * returns early when submit is absent.
     */
    private void showBtn() {
        if (submit == null) {
            return;
        }
        if (isPracticeEnter()) {
            if (strTab != null && strTab.equals("teachMaterial")) {
                submit.setVisibility(View.GONE);
                chooseTopic.setVisibility(View.GONE);

            } else if (!mSelectShareListener.canMultiSelect()) {
                submit.setVisibility(View.GONE);
                chooseTopic.setVisibility(View.GONE);
            } else {
                submit.setVisibility(View.VISIBLE);
                chooseTopic.setVisibility(View.VISIBLE);
            }
        } else {
            submit.setVisibility(View.GONE);
            chooseTopic.setVisibility(View.GONE);
        }

    }
}

/*
 * Builds a two-level picker: a left category menu built from the configured template's subassembly
 * list, and a strip of tabs that each host a ReadChildSubview. initView finds the views, wires
 * their listeners and then calls getCagegories. That method fills mChategories, builds the sheet
 * menu and calls getTab for the first category. getTab adds one tab directly for book categories;
 * for other categories it fetches sub-categories from the share service and adds one tab per
 * result, and a sequence counter drops stale replies. The search fields are shared by the search
 * button, the search dialogs and the tab-change listener, and each search pushes them into the
 * current child subview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eApplyType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCategoryPopupView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryShareSubview extends UIResSubview {
    /**
     * Looked up only when the host is SelectBookActivity_H, so it stays null for other hosts; the
     * same holds for titleLeftText and selectCategoryPopupWindow.
     */
    private ColorFiltButton ivHeadSelectBookFold;
    /**
     * Position in mChategories of the last chosen left category, handed to the sheet menu to mark
     * the current item; it starts at 0, matching the first category picked in getCagegories.
     */
    private int mSelectIndex;
    /**
     * Raised on every getTab call; an async reply is applied only if this still equals the value
     * captured when its request started.
     */
    private int mTabRequestSeq;
    /**
     * Null until getCagegories finds at least one usable category; showCategoryMenu postpones the
     * menu while it is null.
     */
    private LSSheetMenu popupWindow;
    private ColorFiltButton mSearchBtn;
    private LSCategory mCurrentCategory;
    /**
     * Holds only non-link categories, in template order; the sheet menu titles use the same order,
     * so a menu position indexes this list directly.
     */
    private final List<LSCategory> mChategories = new ArrayList();
    private TabMenu tabmenu;
    private TextView titleLeftText;
    SelectBookCategoryPopupView selectCategoryPopupWindow;
    private TabSubviewManager mTabManager;
    /**
     * Child shown before the latest showItem call, used to detect a tab switch; reset to null when
     * the category changes so the next shown child is not treated as a switch.
     */
    private ReadChildSubview oldChildSubview;
    /**
     * A null key means no search is active; together with searchStatus and mESearchType it is
     * cleared on tab switch, category change or cancel, and the type always returns to book.
     */
    private String mSearchKey = null;
    private boolean searchStatus = false;
    public List<SShare> mSelectList = new ArrayList<>();
    private eSearchType mESearchType = eSearchType.book;
    /**
     * Set with mMenuAttachView when the menu is requested before popupWindow exists, so
     * getCagegories can show it later on the saved view.
     */
    private boolean mNeedShowMenu;
    private View mMenuAttachView;
    /**
     * Set by the showItem listener; the search methods call it without a null check, so a tab must
     * have been shown before any search runs.
     */
    private ReadChildSubview mCurrentChildSubview;
    /**
     * Chooses read-area subassemblies when true and custom-area ones when false.
     */
    private boolean isReadContent;
    protected iSelectShareListener mSelectShareListener;
    /**
     * True opens the single-field input dialog; false opens the search dialog that also lets the
     * user change the search type.
     */
    private final boolean isOnlySearchBook;
    private boolean mIsDialog;
    private iSelectLessonListener mSelectLessonListener;
    /**
     * Compared against three fixed strings in isNeedBatchSelect; it stays null with the second
     * constructor, so the confirm button is then hidden.
     */
    private String eFrom;


    /**
     * Always uses the fragment_read layout and read content; mIsDialog keeps its default of false.
     * The lesson listener given here is the one finishSelect uses to fill the result.
     */
    public SelectCategoryShareSubview(BaseActivity activity, iSelectShareListener mSelectShareListener
            , boolean isOnlySearchBook, String from, iSelectLessonListener iSelectLessonListener) {
        super(activity, AppResources.layout.fragment_read);
        this.isReadContent = true;
        this.mSelectShareListener = mSelectShareListener;
        this.isOnlySearchBook = isOnlySearchBook;
        this.eFrom = from;
        this.mSelectLessonListener = iSelectLessonListener;
    }

    /**
     * Picks the dialog or v2 layout from mIsDialog; eFrom and mSelectLessonListener are left null
     * here.
     */
    public SelectCategoryShareSubview(BaseActivity activity, iSelectShareListener mSelectShareListener
            , boolean isOnlySearchBook, boolean mIsDialog, boolean isReadContent) {
        super(activity, mIsDialog ? AppResources.layout.fragment_read_dialog : AppResources.layout.fragment_read_v2);
        this.mSelectShareListener = mSelectShareListener;
        this.isOnlySearchBook = isOnlySearchBook;
        this.mIsDialog = mIsDialog;
        this.isReadContent = isReadContent;
    }

    /**
     * 获取课包
     */
    private void getCagegories() {
        // Areas are tried in order manage, tea, stu, and the first non-null list wins; an empty
        // but non-null list stops the fallback and yields no categories.
        List<SubassemblyBean> bs;
        if (isReadContent) {
            bs = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.manage_readArea);
            if (bs == null)
                bs = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.tea_readArea);
            if (bs == null)
                bs = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.stu_readArea);
        } else {
            bs = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.manage_customArea);
            if (bs == null)
                bs = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.tea_customArea);
            if (bs == null)
                bs = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.stu_customArea);
        }
        if (bs != null && !bs.isEmpty()) {
            for (SubassemblyBean bean : bs) {
                LSCategory c = new LSCategory();
                c.title = bean.getItemTitle();
                c.id = bean.moduleId;
                eApplyType at = bean.moduleApplyType;
                // Link and newLink entries are skipped, so they never appear in the menu or in
                // mChategories.
                if (at != eApplyType.link && at != eApplyType.newLink) {
                    // Book entries are flagged so getTab shows them as one tab with no service
                    // request, and they carry their logo URL.
                    if (bean.moduleApplyType == eApplyType.book) {
                        c.tempIsBook = true;
                        c.categoryLogoUrl = bean.logoUrl;
                    }
                    mChategories.add(c);
                }
            }
            // If every entry was a link, the list stays empty, mCurrentCategory stays null and
            // getTab is skipped, so no tabs are built.
            if (!mChategories.isEmpty()) {
                mCurrentCategory = mChategories.get(0);
                List<String> titles = new ArrayList<>();
                for (LSCategory c : mChategories) {
                    titles.add(c.title);
                }
                String[] strings = titles.toArray(new String[titles.size()]);

                popupWindow = new LSSheetMenu(mHostActivity, strings);
                // Honors a menu request made before the categories were ready.
                if (mNeedShowMenu) {
                    mNeedShowMenu = false;
                    showCategoryMenu(mMenuAttachView);
                }
            }
        }

        if (mCurrentCategory != null) {
            getTab();
        }
    }

    /**
     * 显示popup
     *
     * @param view
     */
    private void showCategoryPopup(View view) {
        // Lists the current tab titles in the popup and highlights the tab that mTabManager has
        // selected.
        List<String> labels = new ArrayList<>(tabmenu.getTabTitles());
        selectCategoryPopupWindow.setCategories(labels);
        selectCategoryPopupWindow.show(mTabManager.getSelectedIndex());

    }

    /**
     * 判断是不是需要批量选择
     *
     * @return
     */
    private boolean isNeedBatchSelect() {
        // A null eFrom gives false, since equals is called on the literal.
        return "eFromPractiseSelect".equals(eFrom) || "eFromListenMusic".equals(eFrom) || "eFromLetureBooks".equals(eFrom);
    }


    /**
     * 获取右侧 tab数据
     */
    public void getTab() {
        // Raising the counter here also voids any pending reply from an earlier category, even
        // when the new category is a book one and sends no request.
        mTabRequestSeq++;
        if (mCurrentCategory.tempIsBook) {
            // A book category gets a single child subview keyed by the category's own id, under
            // the tag "0".
            ReadChildSubview subview = new ReadChildSubview(mHostActivity, mCurrentCategory.id, mSelectShareListener, eFrom, mSelectLessonListener, mIsDialog);
            subview.setCategory(mCurrentCategory);
            View tabView = tabmenu.addTitle(mCurrentCategory.title);

            if (tabView instanceof TextView) {
                TextView tab = (TextView) (tabView);
                // Limits each tab title's width to 260 units scaled for the screen, so long titles
                // do not widen the strip without bound.
                tab.setMaxWidth(Global.var.scale.size().scaleX(260));
            }

            // The tag is the tab index as text; the item click listener parses it back to select
            // that tab in tabmenu.
            mTabManager.addSubview(tabView, subview, false, String.valueOf(0));
            tabmenu.select(0);
            mTabManager.setSelected(0);
            initTabMenuData();
            mSearchBtn.setVisibility(View.INVISIBLE);
            return;
        }
        // Shown again here because an earlier book category may have hidden it.
        mSearchBtn.setVisibility(View.VISIBLE);
        // The request number is captured before the request so a late reply can be checked
        // against the latest request.
        final int request = mTabRequestSeq;
        DCPService.shareService.getCustomCategories(0, 0, mCurrentCategory.id, (r, e) -> {
            // The loading view is dismissed before the sequence check, so a stale reply still
            // hides it.
            getActivity().dismissLoadingView();
            // ignore responses superseded by a later request
            if (request == mTabRequestSeq) {
                if (ServiceUtils.checkServiceResponse(getActivity(), r, e, SkinResourcesUtils.getString(AppResources.string.title_jzkb))) {
                    // A successful reply with no sub-categories shows a single placeholder tab
                    // titled with the category name.
                    if (r.categories == null || r.categories.isEmpty()) {
                        loadNoDataView(mCurrentCategory.title);
                        return;
                    }
                    // One tab per returned sub-category, tagged with its index; with three results
                    // the tags are "0", "1" and "2", matching tab positions in the emptied strip.
                    for (int i = 0; i < r.categories.size(); i++) {
                        LSCategory lsCategory = r.categories.get(i);
                        ReadChildSubview subview = new ReadChildSubview(mHostActivity, lsCategory.id, mSelectShareListener, eFrom, mSelectLessonListener, mIsDialog);
                        View tabView = tabmenu.addTitle(lsCategory.title);

                        if (tabView instanceof TextView) {
                            TextView tab = (TextView) (tabView);
                            tab.setMaxWidth(Global.var.scale.size().scaleX(260));
                        }

                        mTabManager.addSubview(tabView, subview, false, String.valueOf(i));
                    }
                } else {
                    // A failed response also falls back to the placeholder tab.
                    loadNoDataView(mCurrentCategory.title);
                    return;
                }
                // Selecting index 0 in both the strip and the manager keeps them in step on the
                // first sub-category.
                tabmenu.select(0);
                mTabManager.setSelected(0);
                initTabMenuData();
            }
        });
    }

    //上方tab样式初始化
    public void initTabMenuData() {
        if (getActivity() instanceof SelectBookActivity_H) {
            // With a single tab, the title is shown as plain text and the tab strip is hidden.
            if (tabmenu.getCount() == 1) {
                titleLeftText.setText(tabmenu.getTabTitles().get(0));
                titleLeftText.setVisibility(View.VISIBLE);
                tabmenu.setVisibility(View.GONE);
            } else {
                titleLeftText.setVisibility(View.GONE);
                tabmenu.setVisibility(View.VISIBLE);
            }

            // Posted so the fold check runs after layout, once the tab widths are measured.
            tabmenu.post(() -> updateTabFoldState());
        }
    }

    private void updateTabFoldState() {
        // canScrollHorizontally(1) is true when tabs extend past the right edge; the fold button
        // then opens the popup list of all tabs.
        if (tabmenu.canScrollHorizontally(1)) {
            ivHeadSelectBookFold.setVisibility(View.VISIBLE);
            tabmenu.setHorizontalFadingEdgeEnabled(true);
        } else {
            ivHeadSelectBookFold.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        if (getActivity() instanceof SelectBookActivity_H) {
            titleLeftText = (TextView) findView(AppResources.id.title_left_text);
            ivHeadSelectBookFold = (ColorFiltButton) findView(AppResources.id.iv_head_select_book_fold);
            ivHeadSelectBookFold.setOnClickListener(v -> showCategoryPopup(v));

            // The popup is attached to the right_subview_container view.
            selectCategoryPopupWindow = new SelectBookCategoryPopupView(getActivity(), (ViewGroup) getView().findViewById(AppResources.id.right_subview_container), 382);
            // A popup position equals the tab index, so it selects the child in the manager and
            // scrolls the strip to it.
            selectCategoryPopupWindow.setOnItemClickListener((adapter, position, item) -> {
                mTabManager.setSelected(position);
                tabmenu.scrollToXPosition(position);
            });
        }

        tabmenu = (TabMenu) findView(AppResources.id.tab_menu);

        if (getActivity() instanceof SelectBookActivity_H) {
            tabmenu.setSubTabSecondaryStyle();
            tabmenu.setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light, AppResources.drawable.select_book_top_tab_selected, AppResources.drawable.select_book_top_tab_unselected);
        }

        // Child subviews are swapped inside layout_frame as tabs change.
        mTabManager = new TabSubviewManager((ViewGroup) findView(AppResources.id.layout_frame));
        // Batch selection shows the confirm button, which ends the selection through finishSelect.
        if (isNeedBatchSelect()) {
            View btnSelection = (ColorFiltButton) findView(AppResources.id.cfb_Confirm);
            btnSelection.setOnClickListener(v -> finishSelect());
            btnSelection.setVisibility(View.VISIBLE);
        } else {
            ((ColorFiltButton) findView(AppResources.id.cfb_Confirm)).setVisibility(View.GONE);
        }
        mSearchBtn = (ColorFiltButton) findView(AppResources.id.cfb_search);
        mSearchBtn.setVisibility(View.VISIBLE);
        if (getActivity() instanceof SelectBookActivity_H) {
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
        } else {
            LiveContentSubview.setSearchBtnText(mSearchBtn);
        }
        mTabManager.setShowItemListener(new TabSubviewManager.showItemListener() {
            @Override
            public void showItem(View v, UISubviewBase item) {
                // The cast assumes every item added to the manager is a ReadChildSubview, which
                // holds for all three places that add subviews.
                mCurrentChildSubview = (ReadChildSubview) item;
                if (oldChildSubview == null) {
                    oldChildSubview = mCurrentChildSubview;
                }
                // On a real tab switch, an active search is dropped and the button returns to its
                // search look; the newly shown child is not given a search key.
                if (oldChildSubview != mCurrentChildSubview) {
                    oldChildSubview = mCurrentChildSubview;
                    if (searchStatus) {
                        searchStatus = false;
                        mSearchKey = null;
                        mESearchType = eSearchType.book;
                        if (getActivity() instanceof SelectBookActivity_H) {
                            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
                        } else {
                            LiveContentSubview.setSearchBtnText(mSearchBtn);
                        }
                        mSearchBtn.resetState();
                    }
                }
            }

            @Override
            public void hiddenItem(View v, UISubviewBase item) {

            }
        });

        mTabManager.setItemClickListener(new TabSubviewManager.itemClickListener() {
            @Override
            public void preClickListener(View v, String tag) {
                // Tags are always numeric strings built with String.valueOf, so parseInt gives
                // back the tab index.
                tabmenu.select(Integer.parseInt(tag));
            }

            @Override
            public void reClickListener(View v, String tag) {
                tabmenu.select(Integer.parseInt(tag));
            }
        });


        mSearchBtn.setOnClickListener(view -> searchAction());


        // Runs last because it may call getTab, which needs tabmenu, mTabManager and mSearchBtn to
        // be set.
        getCagegories();
    }


    /**
     * 获取右侧 tab数据 异常
     */
    public void loadNoDataView(String name) {
        // The placeholder category has only a title, so the child is built with the id that
        // LSCategory leaves by default.
        LSCategory c = new LSCategory();
        c.title = name;
        ReadChildSubview subview = new ReadChildSubview(mHostActivity, c.id, mSelectShareListener, eFrom, mSelectLessonListener, mIsDialog);
        View tabView = tabmenu.addTitle(c.title);

        // Tag "0" makes the placeholder the only selectable tab.
        mTabManager.addSubview(tabView, subview, false, String.valueOf(0));
        tabmenu.select(0);
        mTabManager.setSelected(0);
        initTabMenuData();
    }

//    UI 事件


    public View.OnTouchListener showMenuView() {
        // Returns a touch listener for the caller to attach to the view that should open the
        // category menu.
        return (v, event) -> onMenuViewTouchAction(v, event);
    }

    boolean onMenuViewTouchAction(View v, MotionEvent event) {
        // The menu opens on finger lift; returning false leaves the touch unconsumed so the view
        // still gets its normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCategoryMenu(v);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

        }
        return false;
    }

    /**
     * 多类型筛选
     *
     * @param searchKey
     */
    private void onMoreTypeSearch(String searchKey) {
        // An empty key is ignored, so confirming a blank search changes nothing; onOneTypeSearch
        // has no such check.
        if (!TextUtils.isEmpty(searchKey)) {
            searchStatus = true;
            mSearchKey = searchKey;
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            }
            mSearchBtn.resetState();
            mCurrentChildSubview.setSearchKey(mSearchKey, mESearchType);
            mCurrentChildSubview.resetData();
        }
    }

    //    改动筛选类型
    private void onSearchTypeSelected(eSearchType eSearchType) {
        // Only stored; it takes effect on the next onMoreTypeSearch or onOneTypeSearch.
        mESearchType = eSearchType;
    }

    /**
     * 单类型筛选
     *
     * @param searchKey
     */
    private void onOneTypeSearch(String searchKey) {
        searchStatus = true;
        mSearchKey = searchKey;
        if (getActivity() instanceof SelectBookActivity_H) {
            LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
        } else {
            LiveContentSubview.setSearchBtnCancel(mSearchBtn);
        }
        mCurrentChildSubview.setSearchKey(mSearchKey, mESearchType);
        mSearchBtn.resetState();
        mCurrentChildSubview.resetData();
    }

    /**
     * Acts as the cancel half of a toggle: with a search active it clears the filter, reloads the
     * current child and returns true so searchAction opens no dialog.
     */
    private boolean resetSearchBtn() {
        if (searchStatus && mSearchBtn != null) {
            searchStatus = false;
            mSearchKey = null;
            mESearchType = eSearchType.book;
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
            mSearchBtn.resetState();
            mCurrentChildSubview.setSearchKey(mSearchKey, mESearchType);
            mCurrentChildSubview.resetData();
            return true;
        }
        return false;
    }

    private void searchAction() {
        if (resetSearchBtn()) {
            return;
        }
        if (isOnlySearchBook) {
            showSeachOneTypeDialog();
        } else {
            showSeachMoreTypeDialog();
        }
    }


    /**
     * 左侧分类点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    void onCategoryMenuSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the sheet menu, whose titles follow mChategories, so it indexes
        // that list directly.
        mSelectIndex = position;
        mCurrentCategory = mChategories.get(position);
        // Old tabs and child subviews are cleared before getTab adds those of the new category.
        tabmenu.removeAllViews();

        if (this.selectCategoryPopupWindow != null)
            this.selectCategoryPopupWindow.dismiss();

        mTabManager.clearTabItems();
        // Search state is reset without reloading any child, since all children are replaced.
        oldChildSubview = null;
        searchStatus = false;
        mSearchKey = null;
        mESearchType = eSearchType.book;
        if (getActivity() instanceof SelectBookActivity_H) {
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
        } else {
            LiveContentSubview.setSearchBtnText(mSearchBtn);
        }
        mSearchBtn.resetState();
        getTab();
    }

    /**
     * 多类型筛选
     */
    private void showSeachMoreTypeDialog() {
        SeachDialog seachDialog = new SeachDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc),
                key -> onMoreTypeSearch(key));
        seachDialog.setSeachBookTypeExChangeListener((eSearchType) -> onSearchTypeSelected(eSearchType));
        seachDialog.show();
    }

    /**
     * 单类型筛选
     */
    private void showSeachOneTypeDialog() {
        MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc),
                key -> onOneTypeSearch(key));
        dialog.show();
    }

    /**
     * 左侧菜单
     *
     * @param v
     */
    private void showCategoryMenu(View v) {
        // Before the categories load, the view is saved and the menu is shown later by
        // getCagegories.
        if (popupWindow == null) {
            mMenuAttachView = v;
            mNeedShowMenu = true;
            return;
        }

        int[] screen = UIUtils.getScreenLength(getActivity());

        int[] locations = new int[2];
        v.getLocationInWindow(locations);
        popupWindow.setSelectIndex(mSelectIndex);
        // Height below the anchor: with a 1920 px screen and an anchor top at 300 px, the menu may
        // use up to 1620 px.
        int maxHeight = screen[1] - locations[1];

        // Dialog hosts and SelectBookActivity_H use the dialog style; other hosts use the normal
        // style at a scaled width of 250.
        if (mIsDialog || getActivity() instanceof SelectBookActivity_H) {
            popupWindow.setDialogStyle();
            popupWindow.showRightByMaxHeightDialog(v, maxHeight);
        } else {
            popupWindow.setStyle(LSSheetMenu.Style.normal);
            popupWindow.showRightByMaxHeight(v, Global.var.scale.size().scaleX(250), 0, 5, true, maxHeight);
        }

        // The click listener is set again each time the menu is shown and routes the picked
        // position to onCategoryMenuSelected.
        popupWindow.setItemClickListener((parent, view, position, id) -> {
            onCategoryMenuSelected(parent, view, position, id);
        });
    }

    /**
     * 点击确定
     */
    public void finishSelect() {
        Intent data = new Intent();
        // The lesson listener writes the selection into the intent, which returns to the caller
        // with RESULT_OK before the activity finishes.
        mSelectLessonListener.resultToIntent(data);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}

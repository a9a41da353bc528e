/*
 * Runs one screen that shows either a web page or a tabbed list of content categories, chosen in
 * onCreate from the intent's apply type or module action type. In category mode each tab gets a
 * button view, a fragment and a CategoryHolder. These are kept in categoryViews, in
 * categoryFragments by string id and in categoryListeners by numeric id, while the categories list
 * mirrors the latest server list. A manage sheet switches showType among delete, sort and edit
 * modes, which show per-tab buttons and route tab taps to dialogs. Each delete, rename or sort
 * request goes to the share service, and its callback re-fetches the list to update these shared
 * structures.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.CategoryResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.customView.SingleCategoryButtonHolder;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.ui.base.FragmentSplitActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import toast.ToastUtils;

import da.WebViewHelper;
import tracking.ClickTracker;

import dialog.ConfirmDialog2;

import resource.ResourceUtils2;

import util.FontUtils;

import listeners.BookListener;

public class CustomContentActivity extends FragmentSplitActivity implements BookListener {

    private static final int DEFAULT_TITLE_RES = R.string.title_qbnr;

    private eApplyType customType;// 应用类型

    private String moduleName; // 名称

    /**
     * Package-visible so the callbacks can pass it to getCategories when they re-fetch the list.
     */
    String itemId;

    private String linkUrl;// 自定义内容-webview的网址

    private eMainItemActionType actionType;// 模块类型

    /**
     * Read from the HASREADMODULE extra, false by default, and only passed on to
     * addCustomCategory.
     */
    private boolean readModuleFlag;

    /**
     * Holds the category tab buttons; addCategoryTab and showEmptyState look it up themselves if
     * setupCategoryView has not set it yet.
     */
    protected ScrollContainer scrollView;
    /**
     * Set only when the books top area is inflated, and scrolling is turned off right after.
     */
    protected ScrollContainer bookScrollView;

    /**
     * In eNormal a tab tap does nothing extra; each other value shows one kind of per-tab button
     * and makes handleCategoryAction open the matching dialog.
     */
    private enum eShowType {
        eNormal, eDelete, eSort, eEdit
    }

    /**
     * Mirrors the server's category list and is replaced on each load or reload; addCategory uses
     * its size as the new index, and the sort dialogs use it to clamp input.
     */
    protected List<LSCategory> categories = new ArrayList<LSCategory>();
    /**
     * Tab container views in the order they were added; the toggle and exit methods walk it to
     * show or hide the index, delete and edit buttons.
     */
    protected List<View> categoryViews = new ArrayList<View>();
    protected eShowType showType = eShowType.eNormal;

    protected TextView manageTab;
    /**
     * True between enterManageMode and exitManageMode; it decides whether the manage tab opens the
     * sheet or leaves manage mode.
     */
    protected boolean inManageMode;

    /**
     * Keyed by the numeric category id; the reload callbacks put new holders here after delete,
     * rename and sort.
     */
    protected SparseArray<CategoryHolder> categoryListeners = new SparseArray<CategoryHolder>();
    /**
     * Keyed by the category id string; DeleteCategoryCallback and the reload callbacks look up
     * views and fragments here, so each id the server returns must already have an entry.
     */
    protected HashMap<String, CategoryEntry> categoryFragments = new HashMap<String, CategoryEntry>();

    private WebViewHelper webHolder;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either type extra may be null; start sets only CUSTOM_TYPE, so actionType is null on
        // that path.
        customType = (eApplyType) getIntent().getSerializableExtra("CUSTOM_TYPE");
        actionType = (eMainItemActionType) getIntent().getSerializableExtra("MODULE_ACTION_TYPE");
        moduleName = getIntent().getStringExtra("MODULE_NAME");
        itemId = getIntent().getStringExtra("ITEM_ID");
        readModuleFlag = getIntent().getBooleanExtra("HASREADMODULE", false);
        linkUrl = getIntent().getStringExtra("ITEM_LINK_URL");

        // A non-null customType decides alone: teaching shows categories with the books area, both
        // link types show a web view, and other types set up nothing. Only when customType is null
        // does a non-null actionType show a single-resource category view without books.
        if (customType != null) {
            switch (customType) {
                case teaching:
                    setupCategoryView(true);
                    break;
                case newLink:
                case link:
                    setupCustomWebView();
                    break;
                default:
                    break;
            }
        } else if (actionType != null) {
            setupCategoryView(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {

        // Only link, not newLink, steps back through web history before closing.
        if (customType == eApplyType.link) {
            handleBackPress();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        categoryFragments.clear();
    }

    // 1. 加载tab数据
    protected void addCategoryTab(TabFragment fragment, LSCategory category) {
        // Builds one tab. Each action button starts visible only if it matches the current
        // showType, and the index label shows the 1-based position, so index 2 reads 3. The same
        // category id keys the view, the fragment and the holder.
        if (this.scrollView == null) {
            this.scrollView = (ScrollContainer) findViewById(R.id.scrollview);
        }

        SingleCategoryButtonHolder view = (SingleCategoryButtonHolder) scrollView.createSingleCategoryButton(this);
        CategoryHolder listener = new CategoryHolder(category);
        view.indexView.setOnClickListener(listener.sortListener);
        view.indexView.setVisibility(showType == eShowType.eSort ? View.VISIBLE : View.INVISIBLE);
        view.deleteButton.setOnClickListener(listener.deleteListener);
        view.deleteButton.setVisibility(showType == eShowType.eDelete ? View.VISIBLE : View.INVISIBLE);
        view.editButton.setOnClickListener(listener.editListener);
        view.editButton.setVisibility(showType == eShowType.eEdit ? View.VISIBLE : View.INVISIBLE);
        view.indexView.setText(String.valueOf(category.index + 1));
        // The button's view id is the category id parsed as an integer, so ids must be numeric
        // strings; onCategoryViewClick turns this view id back into the string id.
        view.button.setId(Integer.valueOf(category.id));

        setupTabButton(view, category.title, fragment);

        categoryViews.add(view.container);

        categoryFragments.put(category.id, new CategoryEntry(view.container, fragment));
        categoryListeners.put(Integer.valueOf(category.id), listener);
    }

    /**
     * Pairs a tab's container view with its fragment, so deletion can remove both and the reload
     * callbacks can reach the view's index and title widgets.
     */
    protected static class CategoryEntry {
        View view;
        public TabFragment fragment;

        public CategoryEntry(View v, TabFragment f) {
            view = v;
            fragment = f;
        }
    }

    /**
     * Owns the delete, sort and edit click listeners for one tab. They read
     * CategoryHolder.this.category when clicked, so listeners already set on views also see a
     * later bindCategory; this is how a rename reaches buttons whose listeners were not
     * reassigned.
     */
    class CategoryHolder {
        LSCategory category = null;

        View.OnClickListener deleteListener;
        View.OnClickListener sortListener;
        View.OnClickListener editListener;

        public CategoryHolder(LSCategory category) {
            bindCategory(category);
        }

        // the listeners always read the currently bound category
        public void bindCategory(LSCategory category) {
            this.category = category;

            deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (CategoryHolder.this.category == null) {
                        return;
                    }

                    ConfirmDialog2.create(CustomContentActivity.this).setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                            .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_classify_enq_s), CategoryHolder.this.category.title)).setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
                            .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteCategory(CategoryHolder.this.category);
                                }
                            }).show();

                }
            };

            sortListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    InputDialog inputDialog = new InputDialog(CustomContentActivity.this, ResourceUtils2.getString( R.string.button_p_xu), "",
                            String.format(ResourceUtils2.getString(R.string.message_dia_show_now_serialNum_enq_s), CategoryHolder.this.category.index + 1), new InputDialog.SearchCallback() {
                        @Override
                        public void onInput(String keyWord) {
                            // Input is rejected when null, blank, not a number by NumberUtils, or
                            // not above zero; short-circuit evaluation means Integer.valueOf runs
                            // only after isNumber passes.
                            if (keyWord == null || keyWord.trim().equals("") || !NumberUtils.isNumber(keyWord.trim()) || Integer.valueOf(keyWord.trim()) <= 0) {
                                showToastSafely(ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
                            } else {
                                // the bound category itself gets the new index
                                LSCategory category1 = CategoryHolder.this.category;
                                // Input n up to size gives index n - 1; anything larger
                                // becomes size - 1. With 4 categories, input 3 gives index 2,
                                // and input 5 or 9 gives 3.
                                if (Integer.valueOf(keyWord.trim()) <= categories.size()) {
                                    category1.index = Integer.valueOf(keyWord.trim()) - 1;
                                } else {
                                    category1.index = categories.size() - 1;
                                }

                                // The bound object was changed in place before the request, unlike
                                // the copy sent from handleCategoryAction; SortCategoryCallback
                                // re-fetches the list on success.
                                reorderCategory(category1);
                            }
                        }
                    });
                    inputDialog.setCancelable(false);
                    inputDialog.show();
                }
            };

            editListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The dialog starts with the current title; the hint is the plain resource
                    // string here, while handleCategoryAction formats it with the title.
                    final InputDialog inputDialog = new InputDialog(CustomContentActivity.this, ResourceUtils2.getString( R.string.button_x_gai), CategoryHolder.this.category.title, ResourceUtils2.getString( R.string.description_qsrxdmc),
                            new InputDialog.SearchCallback() {
                                @Override
                                public void onInput(String keyWord) {
                                    if (null != keyWord && !keyWord.trim().equals("")) {
                                        LSCategory current = CategoryHolder.this.category;
                                        // The bound category takes the new title at once, before
                                        // the server replies; what is sent is a separate copy with
                                        // the same id, index and userId and the new name as both
                                        // title and desc.
                                        LSCategory category1 = new LSCategory();
                                        category1.id = current.id;
                                        category1.title = keyWord;
                                        category1.index = current.index;
                                        category1.userId = current.userId;
                                        category1.desc = keyWord;

                                        current.title = keyWord;
                                        renameCategory(category1);
                                    }
                                }
                            });
                    inputDialog.setCancelable(false);
                    // Names are limited to 50 characters on one line, as in addCategory.
                    inputDialog.setMaxLength(50);
                    inputDialog.setSingleLine(true);
                    inputDialog.show();
                }
            };
        }
    }

    /**
     * Each request method hands the category to a callback object that checks the response and
     * then re-fetches the list to update this activity's shared maps.
     */
    private void deleteCategory(final LSCategory category) {
        ServiceApi.shareService.deleteCategory(category.id, new DeleteCategoryCallback(this, category));
    }

    private void renameCategory(final LSCategory category) {
        ServiceApi.shareService.updateCategory(category, new RenameCategoryCallback(this, category));
    }

    private void reorderCategory(final LSCategory category) {
        // Sends the id, the new zero-based index as text, and itemId.
        ServiceApi.shareService.fetchSortedCategoriesByIds(category.id, String.valueOf(category.index), itemId, new SortCategoryCallback(this, category));
    }

    /**
     * Replaced by a new menu each time showManageSheet runs.
     */
    LSSheetMenu sheetMenu;

    private void setupCategoryView(final boolean needBooks) {

        inflateLeftButtonListAdaptive();
        this.scrollView = (ScrollContainer) findViewById(R.id.scrollview);

        // The books top area appears only when books are needed and the session is a teacher or a
        // student. The manage controls under it are added only outside offline mode, so otherwise
        // manageTab stays null, which enterManageMode and exitManageMode check for.
        if (needBooks && (AppContext.session.isTeacher() || AppContext.session.isStudent())) // 需要展示appBooks
        {
            // 插入bookScrollView
            ViewStub top = (ViewStub) findViewTyped(R.id.snapShot_auto);
            top.setLayoutResource(R.layout.view_books_top);
            View bookRoot = top.inflate();
            this.bookScrollView = (ScrollContainer) bookRoot.findViewById(R.id.book_scrollview);
            this.bookScrollView.setCanScroll(false);

            // 插入管理控制区
            if (!AppContext.isOfflineMode()) {
                ViewStub bottomLayout = (ViewStub) findViewTyped(R.id.bottom_layout);
                bottomLayout.setLayoutResource(R.layout.books_container_category_manage);
                bottomLayout.inflate();

                this.manageTab = (TextView) findViewById(R.id.tab_btn);
                final View arrowView = (View) findViewById(R.id.category_manage_arrow);
                manageTab.setText(ResourceUtils2.getString(R.string.button_flgl));
                arrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        showManageSheet(arrowView);
                    }
                });
                // The arrow always opens the sheet, while the tab text toggles: it opens the sheet
                // outside manage mode and leaves manage mode inside it.
                manageTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        if (inManageMode) {
                            exitManageMode();
                        } else {
                            showManageSheet(arrowView);
                        }
                    }
                });
            }
        }

        if (actionType != null) // 单个资源
        {
            // A single resource gets one synthetic category, id "1" and index 0, titled with the
            // module name and tagged with the paid book type for actionType. It is not added to
            // categories, so handleCategoryAction finds no match for its tab and never opens a
            // mode dialog for it.
            CategoryFragment frag = new CategoryFragment(true);
            Bundle args = new Bundle();
            LSCategory category = new LSCategory();
            category.index = 0;
            category.id = "1";
            category.title = moduleName;
            args.putSerializable("category", category);
            args.putString("paid_book_type", PaidBookTypeConstant.getPaidBookType(actionType));
            frag.setListener(this);
            frag.setArguments(args);
            frag.setFromType(BookBaseFragment.eFromType.bookActivity);
            addCategoryTab(frag, category);

            // refreshCategoryList ignores its argument, so this only selects the first tab.
            this.refreshCategoryList(categories);

        } else // 多个分类
        {
            loadCategories();
        }

        // Tab taps reach onCategoryViewClick, which acts only when a manage mode is on.
        setSwitchListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                onCategoryViewClick(view);
            }
        });
    }

    /**
     * 添加分类
     */
    public void addCategory() {
        // Asks for a name, rejects null or blank input with a toast, and creates the category at
        // the end of the list: with 3 categories the new one is sent with index 3.
        final InputDialog inputDialog = new InputDialog(CustomContentActivity.this, ResourceUtils2.getString( R.string.title_t_jia), "", ResourceUtils2.getString( R.string.description_qsrxzdflmc),
                new InputDialog.SearchCallback() {
                    @Override
                    public void onInput(final String keyWord) {
                        if (null == keyWord || keyWord.trim().equals("")) {
                            ToastUtils.makeText(CustomContentActivity.this, ResourceUtils2.getString(R.string.message_tst_category_name_can_not_be_empty), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        final LSCategory cat = new LSCategory();
                        cat.title = keyWord; // name
                        cat.desc = keyWord;  // desc
                        cat.index = categories.size(); // index
                        ServiceApi.shareService.addCustomCategory(cat, new ServiceCallback<CategoryResponse>() {
                            @Override
                            public void onResponse(CategoryResponse resp, Exception ex) {
                                // On success the server's category, not the local cat, becomes the
                                // new tab; the placeholder tab is removed first, so an empty
                                // screen gives way to the real one.
                                if (ResponseChecker2.check(CustomContentActivity.this, resp, ex, ResourceUtils2.getString( R.string.description_xznrfl))) {
                                    removePlaceholderView();
                                    CategoryFragment frag = new CategoryFragment();
                                    Bundle args = new Bundle();
                                    args.putSerializable("category", resp.category);
                                    frag.setArguments(args);
                                    frag.setListener(CustomContentActivity.this);

                                    addCategoryTab(frag, resp.category);
                                    setSwitchEnabled(false);
                                    // The server category joins categories only after its tab is
                                    // built and the first tab is selected.
                                    refreshCategoryList(null);
                                    categories.add(resp.category);
                                    ToastUtils.makeText(CustomContentActivity.this, String.format(ResourceUtils2.getString(R.string.message_tst_add_new_classify_success_enq_s), keyWord), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }, itemId, readModuleFlag);
                    }
                });
        inputDialog.setCancelable(false);
        inputDialog.setMaxLength(50);
        inputDialog.setSingleLine(true);
        inputDialog.show();
    }

    /**
     * 删除分类
     */
    public void toggleDeleteMode() {
        // Flips between eDelete and eNormal, shows or hides every tab's delete button to match,
        // hides the index and edit buttons, and enables the switch only in eDelete. With no tabs
        // the switch state is left as it was.
        showType = showType != eShowType.eDelete ? eShowType.eDelete : eShowType.eNormal;
        for (int i = 0; i < categoryViews.size(); i++) {

            View view = categoryViews.get(i);
            View indexView = view.findViewById(R.id.index_btn);
            View deleteView = view.findViewById(R.id.delete_btn);
            View editTitleView = view.findViewById(R.id.edit_title_btn);

            if (showType == eShowType.eDelete) {
                deleteView.setVisibility(View.VISIBLE);
                setSwitchEnabled(true);

            } else {
                deleteView.setVisibility(View.INVISIBLE);
                setSwitchEnabled(false);
            }

            if (indexView.getVisibility() == View.VISIBLE) {
                indexView.setVisibility(View.INVISIBLE);
            }
            if (editTitleView.getVisibility() == View.VISIBLE) {
                editTitleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 排序分类
     */
    public void toggleSortMode() {

        // Follows the same pattern as toggleDeleteMode, for eSort and the index buttons.
        showType = showType != eShowType.eSort ? eShowType.eSort : eShowType.eNormal;
        for (int i = 0; i < categoryViews.size(); i++) {

            View view = categoryViews.get(i);
            View indexView = view.findViewById(R.id.index_btn);
            View deleteView = view.findViewById(R.id.delete_btn);
            View editTitleView = view.findViewById(R.id.edit_title_btn);

            if (deleteView.getVisibility() == View.VISIBLE) {
                deleteView.setVisibility(View.INVISIBLE);
            }

            if (showType == eShowType.eSort) {
                indexView.setVisibility(View.VISIBLE);
                setSwitchEnabled(true);
            } else {
                indexView.setVisibility(View.INVISIBLE);
                setSwitchEnabled(false);
            }
            if (editTitleView.getVisibility() == View.VISIBLE) {
                editTitleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 编辑分类
     */
    public void toggleEditMode() {
        // Follows the same pattern, for eEdit and the edit-title buttons.
        showType = showType != eShowType.eEdit ? eShowType.eEdit : eShowType.eNormal;
        for (int i = 0; i < categoryViews.size(); i++) {

            View view = categoryViews.get(i);
            View indexView = view.findViewById(R.id.index_btn);
            View deleteView = view.findViewById(R.id.delete_btn);
            View editTitleView = view.findViewById(R.id.edit_title_btn);

            if (deleteView.getVisibility() == View.VISIBLE) {
                deleteView.setVisibility(View.INVISIBLE);
            }

            if (indexView.getVisibility() == View.VISIBLE) {
                indexView.setVisibility(View.INVISIBLE);
            }
            if (showType == eShowType.eEdit) {
                editTitleView.setVisibility(View.VISIBLE);
                setSwitchEnabled(true);

            } else {
                editTitleView.setVisibility(View.INVISIBLE);
                setSwitchEnabled(false);
            }
        }
    }


    protected void loadCategories() {
        // Shows progress and fetches all categories for itemId; if the check fails or activity is
        // null, the screen is closed.
        showProgressOnUi();
        ServiceApi.shareService.getCategories(0, 0, itemId, new ServiceCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse r, Exception e) {
                dismissLoading();
                if (ResponseChecker2.check(CustomContentActivity.this, r, e, ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
                    // An empty or missing list switches to the placeholder tab instead of closing.
                    if (r.categories == null || r.categories.size() == 0) {
                        showEmptyState();
                        return;
                    }

                    removePlaceholderView();
                    // Tabs are built before the local list is replaced.
                    addCategoryFragments(r.categories);
                    categories.clear();
                    categories.addAll(r.categories);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * A category whose id already has an entry reuses that fragment, and only new ones get fresh
     * arguments and the listener. Either way addCategoryTab makes a new button view and overwrites
     * the map entries for the id.
     */
    protected void addCategoryFragments(List<LSCategory> categories) {
        for (LSCategory c : categories) {
            CategoryFragment frag = null;
            if (categoryFragments.containsKey(c.id)) {
                frag = (CategoryFragment) categoryFragments.get(c.id).fragment;

            } else {

                frag = new CategoryFragment();

                Bundle args = new Bundle();
                args.putSerializable("category", c);
                frag.setListener(this);
                frag.setArguments(args);
            }
            frag.setFromType(BookBaseFragment.eFromType.bookActivity);
            addCategoryTab(frag, c);
        }
        refreshCategoryList(categories);
    }

    /**
     * The list argument is not used. showType is forced to eNormal while the first tab is selected
     * and restored afterwards, so if selecting reaches the switch listener, handleCategoryAction
     * sees eNormal and opens no dialog.
     */
    protected void refreshCategoryList(List<LSCategory> categories) {

        eShowType prevMode = showType;
        showType = eShowType.eNormal;

        switcher.select(0);  // will change fragment

        showType = prevMode;
    }

    private void setupCustomWebView() {
        // Orientation follows the device sensor; a load error offers only a dialog whose button
        // closes the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.layout_custom_webview);
        webHolder = new WebViewHelper(this.activity, R.id.custom_webview_container, R.id.custom_webview);
        ClickTracker.loadUrl(webHolder, linkUrl);
        webHolder.setListener(new WebViewHelper.WebViewListener() {
            @Override
            public void onReceivedError(int errcode, String desc) {
                confirmExitDialog();
            }
        });
        ColorFiltImageView backBtn=(ColorFiltImageView) findViewTyped(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                handleBackPress();
            }
        });
        TextView textView = (TextView) findViewTyped(R.id.custom_tv);
        if (!TextUtils.isEmpty(moduleName)) {
            textView.setText(moduleName);
        }
    }

    private void handleBackPress() {
        // Steps back in web history while it can, and closes the screen once there is none.
        if (webHolder != null && webHolder.canGoBack()) {
            webHolder.goBack();
        } else {
            finish();
        }
    }

    /**
     * Positions follow the item order in showManageSheet: 0 add, 1 delete, 2 sort, 3 rename; other
     * positions do nothing. Positions 1 to 3 enter manage mode before toggling their mode.
     */
    private void onSheetItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.onItemClick(parent, view, position, id);
        if (position == 0) {
            addCategory();
        } else if (position == 1) {
            enterManageMode();
            toggleDeleteMode();
        } else if (position == 2) {
            enterManageMode();
            toggleSortMode();
        } else if (position == 3) {
            enterManageMode();
            toggleEditMode();
        }

    }

    private void enterManageMode() {
        // The manage tab now reads as cancel, and its next tap calls exitManageMode.
        this.inManageMode = true;
        if (this.manageTab != null) {
            this.manageTab.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        }
    }

    private void onCategoryViewClick(final View view) {
        // View id 0 belongs to the empty-state placeholder and is skipped; other ids become the
        // string compared with category ids.
        if (view.getId() != 0) {
            handleCategoryAction("" + view.getId());
        }
    }

    /**
     * 4. 处理分类操作（重命名/删除/重排序）
     */
    private void handleCategoryAction(final String id) {
        // Finds the category by id among categories; an unknown id, such as the single-resource
        // tab's, stops here.
        LSCategory category = null;
        for (LSCategory cat : this.categories) {
            if (cat.id.equals(id)) {
                category = cat;
                break;
            }
        }

        if (category == null) {
            return;
        }

        final LSCategory target = category;

        switch (this.showType) {
            case eNormal: {
                break;
            }
            case eDelete: {
                ConfirmDialog2.create(this).setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                        .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_classify_enq_s), category.title)).setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
                        .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCategory(target);
                            }
                        }).show();
                break;
            }
            case eSort: {
                InputDialog inputDialog = new InputDialog(CustomContentActivity.this, ResourceUtils2.getString( R.string.button_p_xu), "",
                        String.format(ResourceUtils2.getString(R.string.message_dia_show_now_serialNum_enq_s), category.index + 1), new InputDialog.SearchCallback() {
                    @Override
                    public void onInput(String keyWord) {
                        if (keyWord == null || keyWord.trim().equals("") || !NumberUtils.isNumber(keyWord.trim()) || Integer.valueOf(keyWord.trim()) <= 0) {
                            showToastSafely(ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
                        } else {
                            // A copy carries the new index, so the local list entry keeps its old
                            // index until the reload replaces the list.
                            LSCategory category1 = new LSCategory();
                            category1.id = target.id;
                            category1.title = target.title;
                            // The same clamp as the tab's sort button: input n up to size
                            // gives n - 1, and anything larger gives size - 1.
                            if (Integer.valueOf(keyWord.trim()) <= categories.size()) {
                                category1.index = Integer.valueOf(keyWord.trim()) - 1;
                            } else {
                                category1.index = categories.size() - 1;
                            }
                            category1.userId = target.userId;
                            category1.desc = target.desc;

                            reorderCategory(category1);
                        }
                    }
                });
                inputDialog.setCancelable(false);
                inputDialog.show();
                break;
            }
            case eEdit: {
                // Here the hint is formatted with the current title, unlike the tab's edit button.
                final InputDialog inputDialog = new InputDialog(CustomContentActivity.this, ResourceUtils2.getString( R.string.button_x_gai), category.title, String.format(ResourceUtils2.getString( R.string.description_qsrxdmc), category.title),
                        new InputDialog.SearchCallback() {
                            @Override
                            public void onInput(String keyWord) {
                                if (null != keyWord && !keyWord.trim().equals("")) {
                                    // Nothing local changes before the server replies;
                                    // ReloadAfterRenameCallback updates the tab title and rebinds
                                    // the holder.
                                    LSCategory category1 = new LSCategory();
                                    category1.id = target.id;
                                    category1.title = keyWord;
                                    category1.index = target.index;
                                    category1.userId = target.userId;
                                    category1.desc = keyWord;

                                    renameCategory(category1);
                                }
                            }
                        });
                inputDialog.setCancelable(false);
                inputDialog.show();
                break;
            }
            default:
                break;
        }
    }

    void removePlaceholderView() {
        // Acts only when both placeholder parts exist and then nulls them, so a second call, or a
        // call when no placeholder is shown, does nothing.
        if (this.placeholderView != null && this.noDataFragment != null) {
            // remove views
            this.scrollView.removeButton(this.placeholderView.container);
            this.removeFragment(this.noDataFragment);

            this.placeholderView = null;
            this.noDataFragment = null;
        }
    }

    // fragment for no data category
    private NoDataCategoryFragment noDataFragment;
    /**
     * Placeholder tab button shown while there are no categories, and null otherwise.
     */
    private SingleCategoryButtonHolder placeholderView;

    /**
     * Replaces the tab set with one invisible, disabled placeholder tab whose fragment gets the
     * module name as its title, or an empty string when that is null. Its button id 0 makes
     * onCategoryViewClick ignore it, and selecting index 0 shows the no-data fragment.
     */
    void showEmptyState() {
        // remove categories
        this.categories.clear();
        this.categoryFragments.clear();
        this.switcher.clear();

        // create holder view
        this.noDataFragment = new NoDataCategoryFragment();

        // create virtual button
        String title = moduleName;
        if (title == null) {
            title = "";
        }
        Bundle bd1 = new Bundle();
        bd1.putString("title", title);

        this.noDataFragment.setArguments(bd1);

        if (this.scrollView == null) {
            this.scrollView = (ScrollContainer) findViewById(R.id.scrollview);
        }
        this.placeholderView = (SingleCategoryButtonHolder) scrollView.createSingleCategoryButton(this);
        this.placeholderView.button.setId(0);
        this.placeholderView.button.setAlpha(0.f);
        this.placeholderView.button.setEnabled(false);

        setupTabButton(this.placeholderView, " ", this.noDataFragment);
        setSwitchEnabled(false);
        this.switcher.select(0);
    }

    /**
     * Hides every per-tab action button, returns to eNormal, disables the switch and restores the
     * manage label.
     */
    private void exitManageMode() {
        // exist sub modes
        for (View v : categoryViews) {
            View indexView = v.findViewById(R.id.index_btn);
            View deleteView = v.findViewById(R.id.delete_btn);
            View editTitleView = v.findViewById(R.id.edit_title_btn);

            if (deleteView.getVisibility() == View.VISIBLE) {
                deleteView.setVisibility(View.INVISIBLE);
            }
            if (indexView.getVisibility() == View.VISIBLE) {
                indexView.setVisibility(View.INVISIBLE);
            }
            if (editTitleView.getVisibility() == View.VISIBLE) {
                editTitleView.setVisibility(View.INVISIBLE);
            }
        }

        showType = eShowType.eNormal;
        setSwitchEnabled(false);

        if (this.manageTab != null) {
            this.manageTab.setText(ResourceUtils2.getString( R.string.button_flgl));
        }
        this.inManageMode = false;
    }

    /**
     * Builds a fresh four-item sheet anchored to the right of the given view.
     */
    private void showManageSheet(final View anchor) {

        final String[] listItems = new String[]{ResourceUtils2.getString(R.string.button_tjfl),
                ResourceUtils2.getString(R.string.button_scfl),
                ResourceUtils2.getString(R.string.button_flpx),
                ResourceUtils2.getString(R.string.button_xglm)};

        sheetMenu = new LSSheetMenu(this, listItems);
        // fix the sheet menu width
        int screenWidth[] = FontUtils.getScreenSize(getActivity2());
        // The menu width is 200 units for eLan.ch and 220 otherwise, converted to pixels.
        int itemWidth = AppContext.flags.screen.get().toPixels((AppContext.KidsSetting2.language == eLan.ch) ? 200 : 220);

        // 调整弹窗高度
        int location[] = new int[2];
        anchor.getLocationInWindow(location);
        // The available height is the second value from getScreenSize minus the anchor's vertical
        // position in the window.
        int adjustHeight = screenWidth[1] - location[1];
        sheetMenu.showToRightAdjusted(anchor, itemWidth, 0, 10, true, adjustHeight);

        // change image
        if (anchor instanceof ImageView) {
            ImageView image = (ImageView) anchor;
            Drawable drawable = ResourceUtils2.getDrawable( R.drawable.ls_sort_right_white_arrows);

            image.setImageDrawable(drawable);
        }
        sheetMenu.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // change image
                if (anchor instanceof ImageView) {
                    ImageView image = (ImageView) anchor;
                    Drawable drawable = ResourceUtils2.getDrawable( R.drawable.ls_sort_right_black_arrows);
                    image.setImageDrawable(drawable);

                }
            }
        });
        sheetMenu.setItemClickListener((parent, view, position, id) -> onSheetItemSelected(parent, view, position, id));
    }

    private void confirmExitDialog() {
        // Shows nothing once the activity is no longer alive; confirming closes the screen.
        if (isActivityAlive()) {
            final ConfirmDialog2 quiteDia = new ConfirmDialog2(this.activity);
            quiteDia.setMessage(ResourceUtils2.getString( R.string.description_bqnfwdymccl));
            addObject(quiteDia);
            quiteDia.setPositiveButton(ResourceUtils2.getString( R.string.dl_ok), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            quiteDia.show();
        }
    }

    /**
     * Sets no MODULE_ACTION_TYPE, so the started screen picks its mode from customType alone.
     */
    public static void start(BaseActivity activity, String moduleName, eApplyType customType, String itemId, String linkUrl, boolean readModuleFlag) {
        Intent intent = new Intent(activity, CustomContentActivity.class);
        intent.putExtra("CUSTOM_TYPE", customType);
        intent.putExtra("MODULE_NAME", moduleName);
        intent.putExtra("ITEM_ID", itemId);
        intent.putExtra("HASREADMODULE", readModuleFlag);
        intent.putExtra("ITEM_LINK_URL", linkUrl);
        activity.startActivity(intent);
    }
}

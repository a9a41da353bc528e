/*
 * Runs one screen in either of two modes chosen from launch extras: a category-tabbed content
 * view, or a single web page. In category mode, categories come from ServiceApi.shareService and
 * each becomes a tab button in scrollButtons paired with an OpenCourseCategoryFragment. The
 * categories list, tabsById and handlersById are kept in step as tabs are added, deleted, renamed
 * and re-sorted. Each CategoryHandler opens the add, delete, sort or rename dialog, sends the
 * request, and routes the reply through a callback chain that refetches categories and updates the
 * tabs and any open edit dialog. In web mode, WebViewHelper shows a URL, and back steps through
 * web history before finishing.
 */
package com.quanevan.tyty.qpinst.ui.books;

import a5.ToastUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.CategoryResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.HorizontalScrollButtonsView;
import com.quanevan.tyty.common.customView.IndexView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.customView.SingleCategoryButtonHolder;
import com.quanevan.tyty.commonqp.ui.base.FragmentSplitActivityPort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.NoDataCategoryFragment;
import com.quanevan.tyty.qpinst.ui.books.dialog.EditCategoryDialogFragment;

import da.WebViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import dialog.MessageDialog;

import n1.ClickTracker;

import oa.LayoutSelector;

import dialog.ConfirmDialog2;
import sk.CategoryActionListener;

import xp.ResourceUtils2;

import listeners.BookListener;

/**
 * Passed to each category fragment through setCallback(this), so the fragments report back to this
 * activity.
 */
public class CustomContentActivityPort extends FragmentSplitActivityPort implements BookListener {

    /**
     * Local copy of the server's category list, replaced whole after each successful load, rename
     * or sort and appended to on add. Its size drives the index of a new category and the clamp in
     * applySerialNumber.
     */
    protected List<LSCategory> categories = new ArrayList<>();
    /**
     * Gets each tab's item view appended in addCategoryTab.
     */
    protected List<View> tabViews = new ArrayList<>();
    /**
     * Keyed by the category id parsed with Integer.parseInt, so category ids must be numeric
     * strings or parsing throws.
     */
    protected SparseArray<CategoryHandler> handlersById = new SparseArray<>();
    /**
     * Keyed by the raw id string. rebuildTabs reuses the fragment stored here when a category id
     * is already known, and the delete, rename and sort callbacks look tabs up here.
     */
    protected HashMap<String, CategoryTab> tabsById = new HashMap<>();
    /**
     * Looked up lazily in several places, because showNoDataPage and addCategoryTab can run before
     * initCategoryLayout assigns it.
     */
    protected ScrollContainer scrollButtons;
    /**
     * Decides which action control a newly created tab shows: eSort shows the index view, eDelete
     * the delete button, eEdit the edit button, and eNormal none of them.
     */
    protected eShowType showType = eShowType.eNormal;
    /**
     * Assigned in showEditCategoryDialog. Every later server callback pushes the updated list to
     * it when it is non-null.
     */
    private EditCategoryDialogFragment editCategoryDialog;
    /**
     * Fragment of the currently selected tab, replaced in bindTabFragment on each tab change.
     */
    private OpenCourseCategoryFragment courseCategoryFragment;
    private TextView collectionButton;
    private TextView managerButton;
    /**
     * Set together with noDataFragment while the empty-state placeholder is shown, and cleared
     * together by removeNoDataPage.
     */
    private SingleCategoryButtonHolder noDataTab;
    private NoDataCategoryFragment noDataFragment;
    private eMainItemActionType actionType;
    private String moduleName;
    private String itemId;
    private boolean hasReadModule;
    private WebViewHelper customWebView;
    private String itemLinkUrl;
    private eApplyType applyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All state comes from intent extras. applyType takes precedence over actionType when both
        // are present.
        applyType = (eApplyType) getIntent().getSerializableExtra("CUSTOM_TYPE");
        actionType = (eMainItemActionType) getIntent().getSerializableExtra("MODULE_ACTION_TYPE");
        moduleName = getIntent().getStringExtra("MODULE_NAME");
        itemId = getIntent().getStringExtra("ITEM_ID");
        hasReadModule = getIntent().getBooleanExtra("HASREADMODULE", false);
        itemLinkUrl = getIntent().getStringExtra("ITEM_LINK_URL");

        // teaching builds the managing category layout, link and newLink build the web page, and
        // other applyType values build nothing here. With no applyType, a non-null actionType
        // builds the non-managing category layout. start() never puts CUSTOM_TYPE, so activities
        // launched through it take that last branch.
        if (applyType != null) {
            switch (applyType) {
                case teaching:
                    initCategoryLayout(true);
                    break;
                case newLink:
                case link:
                    initWebViewLayout();
                    break;
            }
        } else if (actionType != null) {
            initCategoryLayout(false);
        }
    }

    /**
     * isManager is true only for the teaching flow, and single-check mode on the button bar is set
     * to the opposite.
     */
    private void initCategoryLayout(boolean isManager) {
        setLeftLayout(R.layout.view_left_books_port);
        scrollButtons = findViewById(R.id.scrollview);
        ((HorizontalScrollButtonsView) scrollButtons).setCheckOne(!isManager);
        if (isManager) {
            View titleView = addTitleView(R.layout.books_container_category_manage_port);
            confirmButton = titleView.findViewById(R.id.header_book_confirm_btn);
            managerButton = titleView.findViewById(R.id.books_manager_btn);
            // The manager button is shown only when canUseMenu() returns true.
            managerButton.setVisibility(p7.AppState.canUseMenu() ? View.VISIBLE : View.GONE);
            // Edit mode is toggled on the currently selected fragment. Before any tab is selected,
            // the click does nothing.
            managerButton.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                if (getCourseCategoryFragment(this) != null) {
                    getCourseCategoryFragment(this).toggleEditMode(getManagerButton(this));
                }
            });
        } else {
            // Non-managing screens get a collection button instead, which bindTabFragment hands to
            // each selected fragment.
            collectionButton = addDefaultTitleButton(ResourceUtils2.getString(R.string.button_s_cang), 12);
        }

        setupListLayout();

        // Every tab change goes through onTabSelected to bindTabFragment.
        splitClient.setOnTabChangeListener(this::onTabSelected);

        if (!TextUtils.isEmpty(moduleName)) {
            setSimpleTitle(moduleName);
        }
        // With an actionType, one local tab is built with id "1" and index 0, and no server call
        // is made. Without one, the tab list is fetched from the server.
        if (actionType != null) {
            OpenCourseCategoryFragment fragment = new OpenCourseCategoryFragment(new CategoryHandler(null));
            Bundle args = new Bundle();
            LSCategory category = new LSCategory();
            category.index = 0;
            category.id = "1";
            args.putSerializable("category", category);
            //添加paid_book_type参数
            args.putString("paid_book_type",PaidBookTypeConstant.getPaidBookType(actionType));
            fragment.setCallback(this);
            fragment.setArguments(args);
            fragment.setFromType(BookBaseQPFragment.eFromType.bookActivity);
            addCategoryTab(fragment, category);
            // Selects the only tab so its fragment is bound at once.
            resetTabDisplay(null);
        } else {
            loadCategories();
        }
    }

    private void setupListLayout() {
        // All sizes go through the screen adapter's scalers. The bottom margin and bottom padding
        // are 24 and 20 before scaling, or 0 on compact screens. The top margin is scaled from
        // 120, and the left padding from 10.
        int bottom = AppConfig.instance.screenAdapter.marginScaler().scale(AppConfig.isCompactScreen() ? 0 : 24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = AppConfig.instance.screenAdapter.marginScaler().scale(120);
        params.bottomMargin = bottom;
        ViewGroup listContainer = findViewTyped(com.quanevan.tyty.common.R.id.list_container);
        listContainer.setPadding(AppConfig.instance.screenAdapter.paddingScaler().scale(10), AppConfig.instance.screenAdapter.paddingScaler().scale(0), 0, AppConfig.instance.screenAdapter.paddingScaler().scale(AppConfig.isCompactScreen() ? 0 : 20));
        listContainer.setLayoutParams(params);
        ColorFiltImageView categoryButton = findViewById(R.id.category_btn);
        // The category button is hidden when the menu is unavailable, and also in the fixed
        // actionType mode. Its click listener is still set.
        if (!p7.AppState.canUseMenu() || actionType != null) {
            categoryButton.setVisibility(View.GONE);
        }
        // A click opens or reuses the edit category dialog.
        categoryButton.setOnClickListener(this::onCategoryButtonClick);
    }

    /**
     * Web mode lets orientation follow the sensor, and LayoutSelector.select picks between the two
     * web layouts.
     */
    private void initWebViewLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        int layoutId = LayoutSelector.select(R.layout.layout_custom_webview, R.layout.layout_custom_webview_port);
        setContentView(layoutId);
        customWebView = new WebViewHelper(activity, R.id.custom_webview_container, R.id.custom_webview);
        // The URL from the ITEM_LINK_URL extra is loaded through ClickTracker together with the
        // helper.
        n1.ClickTracker.loadUrl(customWebView, itemLinkUrl);
        // Any event from the web helper leads to the leave warning, whatever its arguments.
        customWebView.setListener(this::onWebViewExit);

        ColorFiltImageView backBtn = findViewTyped(R.id.back_btn);
        backBtn.setOnClickListener(this::onBackClick);

        TextView customTitle = findViewTyped(R.id.custom_tv);
        if (!TextUtils.isEmpty(moduleName)) {
            customTitle.setText(moduleName);
        }
    }

    /**
     * Handles the delete reply. On success, the tab's button, fragment and map entry are removed,
     * and categories are refetched so the remaining tabs can be renumbered. The deleted id must
     * still be in tabsById here.
     */
    private void onCategoryDeleted(LSCategory category, BaseResponse lsResponse, Exception error) {
        if (ResponseChecker2.checkResponseWithToast(this, lsResponse, error, ResourceUtils2.getString(R.string.message_dia_delete), true)) {
            CategoryTab tab = tabsById.get(category.id);
            scrollButtons.removeButton(tab.view);
            removeTab(tab.fragment);
            tabsById.remove(category.id);
            // The refetch result goes to onCategoriesReloaded, which also drops the deleted
            // category's handler.
            ServiceApi.shareService.getCategories(0, 0, itemId, (r, e) -> onCategoriesReloaded(category, r, e));
        }
    }

    /**
     * Last step of the rename chain: sendCategoryInfoRequest, then onCategoryInfoLoaded, then a
     * refetch, then here. On success it refreshes the list and the dialog, then relabels the tab
     * and its fragment with the server's new title.
     */
    private void onCategoryRenamed(LSCategory category, LSCategory newCategory, CategoriesResponse r, Exception e2) {
        if (ResponseChecker2.checkResponse(this, r, e2, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            categories.clear();
            categories.addAll(r.categories);
            if (editCategoryDialog != null) {
                editCategoryDialog.resetCategories(true, r.categories);
            }
            CategoryTab tab = tabsById.get(category.id);
            // addCategoryTab set the tab button's view id to the numeric category id, so the title
            // view is found that way. For example, id "42" gives view id 42.
            TextView title = tab.view.findViewById(Integer.parseInt(category.id));
            title.setText(newCategory.title);
            ((OpenCourseCategoryFragment) tab.fragment).setTitle(newCategory.title);
            // Rebinding points the handler at the server's updated category and recreates its four
            // listeners.
            handlersById.get(Integer.parseInt(category.id)).bindCategory(newCategory);
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
        }
    }

    /**
     * Handles the updateCategory reply. The server's copy of the category is captured before the
     * follow-up refetch, so onCategoryRenamed can apply it.
     */
    private void onCategoryInfoLoaded(LSCategory category, CategoryResponse r, Exception e1) {
        if (ResponseChecker2.checkResponse(this, r, e1, ResourceUtils2.getString(R.string.description_xgflmc))) {
            LSCategory cc = r.category;
            ServiceApi.shareService.getCategories(0, 0, itemId, (response, error) -> onCategoryRenamed(category, cc, response, error));
        }
    }

    /**
     * Runs after a delete. An empty result switches to the no-data page. Otherwise each remaining
     * tab's index view gets a fresh handler and label, and the deleted id's handler is dropped.
     */
    private void onCategoriesReloaded(LSCategory category, CategoriesResponse r, Exception e) {
        if (ResponseChecker2.checkResponse(this, r, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            if (editCategoryDialog != null) {
                editCategoryDialog.replaceCategories(true, r.categories);
            }
            if (r.categories == null || r.categories.size() == 0) {
                showNoDataPage();
                return;
            }
            removeNoDataPage();
            categories.clear();
            categories.addAll(r.categories);
            for (LSCategory category2 : r.categories) {
                // Every returned category must already have a tab in tabsById, because the view is
                // read from it directly.
                IndexView indexView = tabsById.get(category2.id).view.findViewById(R.id.index_btn);
                CategoryHandler handler = new CategoryHandler(category2);
                indexView.setOnClickListener(handler.serialListener);
                // Indexes are zero-based but shown one-based, so index 0 is labelled "1".
                indexView.setText(String.valueOf(category2.index + 1));
                handlersById.put(Integer.parseInt(category2.id), handler);
            }
            handlersById.remove(Integer.parseInt(category.id));
            // The first tab is reselected after the renumbering.
            resetTabDisplay(r.categories);
        }
    }

    /**
     * A successful sort request is followed by a refetch, whose result goes to
     * onSortedCategoriesLoaded.
     */
    private void onCategorySortResult(LSCategory category, BaseResponse lsResponse, Exception error) {
        if (ResponseChecker2.checkResponse(this, lsResponse, error, ResourceUtils2.getString(R.string.message_tst_category_sort))) {
            ServiceApi.shareService.getCategories(0, 0, itemId, (response, error2) -> onSortedCategoriesLoaded(category, response, error2));
        }
    }

    private void onSortedCategoriesLoaded(LSCategory category, CategoriesResponse r, Exception e) {
        // A failed or empty refetch returns silently, leaving the buttons in their old order.
        if (e != null || r == null || r.categories == null) {
            return;
        }
        // All buttons are removed and the existing tab views re-added in ascending index order, so
        // the same views and fragments are reused. For example, indexes 2, 0, 1 come back in order
        // 0, 1, 2.
        scrollButtons.clearButtons();
        Collections.sort(r.categories, (o1, o2) -> Integer.compare(o1.index, o2.index));
        categories.clear();
        categories.addAll(r.categories);
        if (editCategoryDialog != null) {
            editCategoryDialog.refreshCategories(true, r.categories);
        }
        for (LSCategory category2 : r.categories) {
            CategoryTab tab2 = tabsById.get(category2.id);
            scrollButtons.addButton(tab2.view);
            IndexView indexView = tab2.view.findViewById(R.id.index_btn);
            CategoryHandler handler = new CategoryHandler(category2);
            indexView.setOnClickListener(handler.serialListener);
            indexView.setText(String.valueOf(category2.index + 1));
            handlersById.put(Integer.parseInt(category2.id), handler);
        }
        showToastSafely(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
    }

    /**
     * Every tab change binds the new fragment, cast to OpenCourseCategoryFragment.
     */
    private void onTabSelected(View view, TabFragment fragment) {
        bindTabFragment((OpenCourseCategoryFragment) fragment);
    }

    /**
     * Both parameters are ignored.
     */
    private void onWebViewExit(int event, String x) {
        showLeaveWarning();
    }

    private void onCategoryButtonClick(View v) {
        ClickTracker.onClick(v);
        showEditCategoryDialog();
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        handleBack();
    }

    /**
     * Finishes only when the warning's positive button is pressed.
     */
    private void onLeaveConfirmed(View v) {
        finish();
    }

    /**
     * Steps back in web history while there is any. In category mode customWebView is null, so
     * back finishes directly.
     */
    private void handleBack() {
        if (customWebView != null && customWebView.canGoBack()) {
            customWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Only one of the two title buttons is non-null, depending on the initCategoryLayout branch.
     * Manager mode gives the new fragment the manager button as its footer. Collection mode first
     * takes the previous fragment out of sort mode, then gives the collection button to the new
     * fragment.
     */
    private void bindTabFragment(OpenCourseCategoryFragment fragment) {
        if (managerButton != null) {
            courseCategoryFragment = fragment;
            if (fragment != null) {
                fragment.setFooterView(getActivity2(), managerButton);
            }
        } else if (collectionButton != null) {
            if (courseCategoryFragment != null) {
                courseCategoryFragment.exitSortMode();
            }
            courseCategoryFragment = fragment;
            if (fragment != null) {
                fragment.setCollectButton(collectionButton);
            }
        }
    }

    /**
     * Acts only when both placeholder parts exist and then clears both, so calling it with no
     * placeholder does nothing.
     */
    private void removeNoDataPage() {
        if (noDataTab != null && noDataFragment != null) {
            scrollButtons.removeButton(noDataTab.itemView);
            removeTab(noDataFragment);
            noDataTab = null;
            noDataFragment = null;
        }
    }

    /**
     * Empties the local list, the tab map and the split client, then adds one placeholder tab
     * whose fragment is titled moduleName, or "" when the name is null. handlersById is left
     * untouched.
     */
    private void showNoDataPage() {
        categories.clear();
        tabsById.clear();
        splitClient.clear();
        noDataFragment = new NoDataCategoryFragment();

        String title = moduleName == null ? "" : moduleName;
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        noDataFragment.setArguments(arguments);

        if (scrollButtons == null) {
            scrollButtons = findViewById(R.id.scrollview);
        }
        noDataTab = (SingleCategoryButtonHolder) scrollButtons.createSingleCategoryButton(this);
        // The placeholder button gets id 0, is made fully transparent and is disabled. The bar
        // looks empty, but the split client still has one tab to select.
        noDataTab.button.setId(0);
        noDataTab.button.setAlpha(0.0f);
        noDataTab.button.setEnabled(false);
        // The label is a single space.
        addTextTabButton(noDataTab, " ", noDataFragment);
        splitClient.select(0);
    }

    /**
     * An existing dialog is found by its class-name tag before a new one is made, so a dialog
     * already in the fragment manager is reused. A new dialog gets the shared categories list and
     * a handler with no category bound.
     */
    private void showEditCategoryDialog() {
        editCategoryDialog = (EditCategoryDialogFragment) getActivity2().getSupportFragmentManager().findFragmentByTag(EditCategoryDialogFragment.class.getName());
        if (editCategoryDialog == null) {
            editCategoryDialog = new EditCategoryDialogFragment(categories, new CategoryHandler(null));
        }
        // Showing only when not already added keeps repeated clicks from adding the fragment
        // twice.
        if (!editCategoryDialog.isAdded()) {
            editCategoryDialog.show(getActivity2().getSupportFragmentManager(), EditCategoryDialogFragment.class.getName());
        }
    }

    private void showLeaveWarning() {
        // The warning is shown only while isActivityAlive() returns true.
        if (isActivityAlive()) {
            MessageDialog warningDialog = new MessageDialog(activity);
            warningDialog.setMessage(ResourceUtils2.getString(R.string.description_bqnfwdymccl));
            addObject(warningDialog);
            warningDialog.setPositiveButton(ResourceUtils2.getString(R.string.dl_ok), this::onLeaveConfirmed);
            warningDialog.show();
        }
    }

    /**
     * Puts no CUSTOM_TYPE or link extra, so the launched activity uses the category layout without
     * manager controls when actionType is non-null.
     */
    public static void start(BaseActivity activity, String moduleName, eMainItemActionType actionType, String itemId, boolean hasReadModule) {
        Intent intent = new Intent(activity, CustomContentActivityPort.class);
        intent.putExtra("MODULE_ACTION_TYPE", actionType);
        intent.putExtra("MODULE_NAME", moduleName);
        intent.putExtra("ITEM_ID", itemId);
        intent.putExtra("HASREADMODULE", hasReadModule);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The tab map is cleared before the superclass teardown.
        tabsById.clear();
        super.onDestroy();
    }

    /**
     * Creates a new tab button for the category, binds a new handler to its index, delete and edit
     * controls, and registers the tab under the category id in both maps. For example, id "42"
     * with index 2 gets button id 42 and the index label "3".
     */
    protected void addCategoryTab(TabFragment fragment, LSCategory coursePair) {
        if (scrollButtons == null) {
            scrollButtons = findViewById(R.id.scrollview);
        }
        SingleCategoryButtonHolder tab = (SingleCategoryButtonHolder) scrollButtons.createSingleCategoryButton(this);
        CategoryHandler handler = new CategoryHandler(coursePair);
        tab.indexView.setOnClickListener(handler.serialListener);
        // The delete button hides with GONE, while the index view and edit button hide with
        // INVISIBLE and keep their space.
        tab.indexView.setVisibility(showType == eShowType.eSort ? View.VISIBLE : View.INVISIBLE);
        tab.deleteButton.setOnClickListener(handler.deleteListener);
        tab.deleteButton.setVisibility(showType == eShowType.eDelete ? View.VISIBLE : View.GONE);
        tab.editButton.setOnClickListener(handler.renameListener);
        tab.editButton.setVisibility(showType == eShowType.eEdit ? View.VISIBLE : View.INVISIBLE);
        tab.indexView.setText(String.valueOf(coursePair.index + 1));

        // Integer.parseInt fails on a non-numeric id.
        tab.button.setId(Integer.parseInt(coursePair.id));
        addTextTabButton(tab, coursePair.title, fragment);
        tabViews.add(tab.itemView);
        tabsById.put(coursePair.id, new CategoryTab(tab.itemView, fragment));
        handlersById.put(Integer.parseInt(coursePair.id), handler);
    }

    protected void loadCategories() {
        // Progress is shown before the fetch and dismissed in onCategoriesLoaded.
        showProgressOnUi();
        ServiceApi.shareService.getCategories(0, 0, itemId, (r, e1) -> onCategoriesLoaded(r, e1));
    }

    private void onCategoriesLoaded(CategoriesResponse r, Exception e1) {
        // Loading is dismissed first, whatever the outcome.
        dismissLoading();
        // A failed response, or a null activity, finishes the screen. A successful response with
        // no categories shows the placeholder. Otherwise the tabs are built and the list is
        // copied.
        if (ResponseChecker2.checkResponse(this, r, e1, ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
            if (r.categories == null || r.categories.size() == 0) {
                showNoDataPage();
            } else {
                removeNoDataPage();
                rebuildTabs(r.categories);
                categories.clear();
                categories.addAll(r.categories);
            }
        } else {
            finish();
        }
    }

    protected void resetTabDisplay(List<LSCategory> cs) {
        // select the first tab in normal mode, then restore the current mode
        eShowType currentShowType = showType;
        showType = eShowType.eNormal;
        // Selection is by position, so whichever tab was added first becomes current.
        splitClient.select(0);
        showType = currentShowType;
    }

    /**
     * Reuses the stored fragment when a category id already has one, and otherwise builds a new
     * fragment with the category as its argument. In both cases addCategoryTab creates a new
     * button and overwrites the map entries.
     */
    protected void rebuildTabs(List<LSCategory> newCategories) {
        OpenCourseCategoryFragment fragment;
        for (LSCategory category : newCategories) {
            if (tabsById.containsKey(category.id)) {
                fragment = (OpenCourseCategoryFragment) tabsById.get(category.id).fragment;
            } else {
                fragment = new OpenCourseCategoryFragment(new CategoryHandler(null));
                Bundle args = new Bundle();
                args.putSerializable("category", category);
                fragment.setCallback(this);
                fragment.setArguments(args);
            }
            fragment.setFromType(BookBaseQPFragment.eFromType.bookActivity);
            addCategoryTab(fragment, category);
        }
        resetTabDisplay(newCategories);
    }

    @Override
    public void onBackPressed() {
        // Only the link type routes back through web history. newLink and category screens use the
        // default back handling.
        if (applyType == eApplyType.link) {
            handleBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pairs a tab's item view with its fragment, so the delete, rename and sort callbacks can
     * reach both through the category id.
     */
    protected static class CategoryTab {

        View view;
        public TabFragment fragment;

        public CategoryTab(View view, TabFragment fragment) {
            this.view = view;
            this.fragment = fragment;
        }
    }

    /**
     * Supplies the add, delete, sort and rename click listeners for one category, or for none when
     * built with null, as for the edit dialog and new fragments. The listeners read the category
     * field when clicked, so setCategory changes which category they act on.
     */
    private class CategoryHandler implements CategoryActionListener {
        LSCategory category = null;
        public OnClickListener addListener;
        OnClickListener deleteListener;
        OnClickListener serialListener;
        OnClickListener renameListener;

        public CategoryHandler(LSCategory coursePair) {
            bindCategory(coursePair);
        }

        /**
         * Handles the add reply. On success it hides the placeholder, adds a tab and fragment for
         * the server's category, appends it to the list, pushes the list to the dialog, reselects
         * the first tab and shows a toast with the entered name. On failure it tells the dialog
         * with false and null.
         */
        private void onCategoryAdded(String result, CategoryResponse lsResponse, Exception error) {
            if (ResponseChecker2.checkResponse(getActivity2(), lsResponse, error, ResourceUtils2.getString(R.string.description_xznrfl))) {
                removeNoDataPage();
                // The new fragment gets this same handler, not a fresh one.
                OpenCourseCategoryFragment fragment = new OpenCourseCategoryFragment(this);
                Bundle args = new Bundle();
                args.putSerializable("category", lsResponse.category);
                fragment.setArguments(args);
                fragment.setCallback(CustomContentActivityPort.this);
                addCategoryTab(fragment, lsResponse.category);
                categories.add(lsResponse.category);
                if (getEditCategoryDialog(CustomContentActivityPort.this) != null) {
                    getEditCategoryDialog(CustomContentActivityPort.this).setCategories(true, categories);
                }
                resetTabDisplay(categories);
                ToastUtils.makeText(getActivity2(), String.format(ResourceUtils2.getString(R.string.message_tst_add_new_classify_success_enq_s), result), Toast.LENGTH_SHORT).show();
            } else {
                if (getEditCategoryDialog(CustomContentActivityPort.this) != null) {
                    getEditCategoryDialog(CustomContentActivityPort.this).setCategories(false, null);
                }
            }
        }

        /**
         * Names that are null or only whitespace are rejected with a toast. Title and description
         * both take the entered text. The index is categories.size() + 1, so with three categories
         * the request carries index 4.
         */
        private void addCategory(String result) {
            if (result != null && !result.trim().equals("")) {
                LSCategory category = new LSCategory();
                category.title = result;
                category.desc = result;
                category.index = categories.size() + 1;
                // The request carries the item id and the read-module flag taken from the
                // activity.
                ServiceApi.shareService.addCustomCategory(category, (r, e) -> onCategoryAdded(result, r, e), getItemId(CustomContentActivityPort.this), getHasReadModule(CustomContentActivityPort.this));
            } else {
                ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_category_name_can_not_be_empty), Toast.LENGTH_SHORT).show();
            }
        }

        private void showAddDialog(View v) {
            ClickTracker.onClick(v);
            // The entered text goes to addCategory.
            InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.title_t_jia), "", ResourceUtils2.getString(R.string.description_qsrxzdflmc), (text) -> {
                addCategory(text);
            });
            // Auto-dismiss is off, and input is limited to 50 characters on one line.
            dialog.setAutoDismiss(false);
            dialog.setMaxLength(50);
            dialog.setSingleLine(true);
            dialog.show();
        }

        private void showDeleteDialog(View v) {
            ClickTracker.onClick(v);
            // With no category bound, only the click is tracked.
            if (category == null) return;
            ConfirmDialog2.create(getActivity2())
                    .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                    .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_classify_enq_s), category.title))
                    .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::confirmDelete)
                    .show();
        }

        private void confirmDelete(View v) {
            // Goes through the static helper to sendDeleteCategory. The reply is handled by
            // onCategoryDeleted.
            requestDeleteCategory(CustomContentActivityPort.this, category);
        }

        /**
         * Input is a 1-based position and must be numeric and greater than 0. Values up to size
         * become index n - 1, and anything larger becomes size - 1. With 5 categories: 3 gives 2,
         * and 6 or 9 gives 4. c is the bound category itself, so the new index is written into it
         * before the request.
         */
        private void applySerialNumber(String result) {
            if (result != null && !result.trim().equals("")) {
                // The trimmed text must be numeric and above zero. Otherwise the serial-number
                // toast is shown, as it is for blank input.
                if (com.quanevan.tyty.common.tools.NumberUtils.isNumber(result.trim()) && Integer.parseInt(result.trim()) > 0) {
                    LSCategory c = category;
                    c.id = category.id;
                    c.title = category.title;
                    if (Integer.parseInt(result.trim()) <= categories.size()) {
                        c.index = Integer.parseInt(result.trim()) - 1;
                    } else {
                        c.index = categories.size() - 1;
                    }
                    c.userId = category.userId;
                    c.desc = category.desc;
                    // Sends the id and the new index. The reply goes to onCategorySortResult.
                    requestSortCategory(CustomContentActivityPort.this, c);
                } else {
                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
                }
            } else {
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
            }
        }

        /**
         * Needs a bound category, because its index is read to show the current position
         * one-based. For example, index 2 is shown as 3.
         */
        private void showSerialDialog(View v) {
            ClickTracker.onClick(v);
            InputDialog dialog = new InputDialog(CustomContentActivityPort.this,
                    ResourceUtils2.getString(R.string.button_p_xu), "",
                    String.format(ResourceUtils2.getString(R.string.message_dia_show_now_serialNum_enq_s), (category.index + 1)),
                    (text) -> {
                        applySerialNumber(text);
                    });
            dialog.setAutoDismiss(false);
            dialog.show();
        }

        /**
         * Blank input is ignored without a toast. The request copy keeps id, index and userId and
         * takes the new text as both title and description. The bound category's title is changed
         * right away, before the server answers.
         */
        private void renameCategory(String result) {
            if (result != null && !result.trim().equals("")) {
                LSCategory category2 = new LSCategory();
                category2.id = category.id;
                category2.title = result;
                category2.index = category.index;
                category2.userId = category.userId;
                category2.desc = result;
                category.title = result;
                requestCategoryInfo(CustomContentActivityPort.this, category2);
            }
        }

        private void showRenameDialog(View v) {
            ClickTracker.onClick(v);
            // The input is prefilled with the current title and limited to 50 characters on one
            // line.
            InputDialog dialog = new InputDialog(CustomContentActivityPort.this,
                    ResourceUtils2.getString(R.string.button_x_gai), category.title, ResourceUtils2.getString(R.string.description_qsrxdmc),
                    (text) -> {
                        renameCategory(text);
                    });
            dialog.setAutoDismiss(false);
            dialog.setMaxLength(50);
            dialog.setSingleLine(true);
            dialog.show();
        }

        /**
         * Called by the constructor and after a rename. It sets the category and recreates all
         * four listeners.
         */
        public void bindCategory(LSCategory coursePair) {
            category = coursePair;
            addListener = this::showAddDialog;
            deleteListener = this::showDeleteDialog;
            serialListener = this::showSerialDialog;
            renameListener = this::showRenameDialog;
        }

        @Override
        public void setCategory(LSCategory category) {
            this.category = category;
        }

        @Override
        public OnClickListener getAddListener() {
            return addListener;
        }

        @Override
        public OnClickListener getSortListener() {
            return serialListener;
        }

        @Override
        public OnClickListener getEditListener() {
            return renameListener;
        }

        @Override
        public OnClickListener getDeleteListener() {
            return deleteListener;
        }
    }

    /**
     * Assigned from the managing header in initCategoryLayout.
     */
    private ColorFiltButton confirmButton;

    /**
     * Orders categories ascending by index, like the comparator used in onSortedCategoriesLoaded.
     */
    private static int compareByIndex(LSCategory category1, LSCategory category2) {
        return  Integer.compare(category1.index, category2.index);
    }

    /**
     * These static helpers give CategoryHandler and the lambdas access to the activity's private
     * methods and fields through an explicit activity reference.
     */
    static void requestCategoryInfo(CustomContentActivityPort context, LSCategory category) {
        context.sendCategoryInfoRequest(category);
    }

    static void hideNoDataPage(CustomContentActivityPort context) {
        context.removeNoDataPage();
    }

    static void requestSortCategory(CustomContentActivityPort context, LSCategory category) {
        context.sendSortCategory(category);
    }

    private void sendDeleteCategory(LSCategory category) {
        // The delete request is sent by id only.
        ServiceApi.shareService.deleteCategory(category.id, (r, e) -> onCategoryDeleted(category, r, e));
    }

    private void sendCategoryInfoRequest(LSCategory category) {
        // Sends the renamed copy. The reply starts the refetch chain in onCategoryInfoLoaded.
        ServiceApi.shareService.updateCategory(category, (r, e1) -> onCategoryInfoLoaded(category, r, e1));
    }

    private void sendSortCategory(LSCategory category) {
        // The new index is sent as a string, along with the category id and the item id.
        ServiceApi.shareService.fetchSortedCategoriesByIds(category.id, String.valueOf(category.index), itemId, (r, e) -> onCategorySortResult(category, r, e));
    }

    /**
     * Returns the field's value at call time, which is null until showEditCategoryDialog has run.
     */
    static EditCategoryDialogFragment getEditCategoryDialog(CustomContentActivityPort context) {
        return context.editCategoryDialog;
    }

    static boolean getHasReadModule(CustomContentActivityPort context) {
        return context.hasReadModule;
    }

    static String getItemId(CustomContentActivityPort context) {
        return context.itemId;
    }

    /**
     * Null until a tab has been selected.
     */
    static OpenCourseCategoryFragment getCourseCategoryFragment(CustomContentActivityPort context) {
        return context.courseCategoryFragment;
    }

    static TextView getManagerButton(CustomContentActivityPort context) {
        return context.managerButton;
    }

    static void requestDeleteCategory(CustomContentActivityPort context, LSCategory category) {
        context.sendDeleteCategory(category);
    }
}

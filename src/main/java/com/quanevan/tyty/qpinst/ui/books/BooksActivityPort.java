/*
 * Shows book categories as tabs, each backed by an OpenCourseCategoryFragment, and lets managers
 * add, rename, delete and re-sort them. Categories are fetched from ServiceApi.shareService; each
 * response rebuilds or reselects tabs through addCategoryTabs and selectTab, or falls back to a
 * hidden placeholder tab when the list is empty. The categories list, the tabsById map, the
 * presenters array and selectedIndex are shared by the activity and its inner CategoryPresenter.
 * Every add, edit, delete or reload path refetches or updates the list, then republishes it to the
 * app data cache and to any open category dialog.
 */
package com.quanevan.tyty.qpinst.ui.books;

import a5.ToastUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.common.UI.TabFragment;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.ActivityChecker;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.commonqp.ui.base.FragmentSplitActivityPort;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import dialog.MessageDialog;

import buttons.ButtonGroup;
import buttons.CategoryItemView;

import xp.ResourceUtils2;

import listeners.BookListener;

public class BooksActivityPort extends FragmentSplitActivityPort implements BookListener {

    /**
     * Local copy of the category list in tab order; each category's index field is renumbered to
     * its position whenever a response is applied.
     */
    protected List<LSCategory> categories = new ArrayList<>();//绘本分类
    protected List<View> views = new ArrayList<>();//分类下界面view
    /**
     * Keyed by the category id parsed as an int, so ids passed to addCategoryTab must be numeric
     * strings or Integer.valueOf throws.
     */
    protected SparseArray<CategoryPresenter> presenters = new SparseArray<>();

    private IndicatorTabLayout tabLayout;

    /**
     * Maps a category id to its tab and fragment so edits and deletes can find the UI pieces for a
     * category without searching the tab layout.
     */
    protected HashMap<String, TabHolder> tabsById = new HashMap<>();
    /**
     * Edit or normal display mode handed to each course fragment when it is shown; the header
     * button copies the current fragment's mode back into it.
     */
    protected eShowType showType = eShowType.eNormal;

    /**
     * Pairs a tab with its fragment; the tab field is replaced when a rename rebuilds the tab.
     */
    protected static class TabHolder {
        TabLayout.Tab tab;
        public TabFragment fragment;

        public TabHolder(TabLayout.Tab tab, TabFragment fragment) {
            this.tab = tab;
            this.fragment = fragment;
        }
    }

    /**
     * Invisible placeholder button that backs the no-data tab; it is non-null only while the empty
     * state is shown, together with noDataFragment.
     */
    private ButtonGroup emptyStateView;

    private NoDataCategoryBookFragment noDataFragment;

    /**
     * Updated by the tab selection listener; reloadCategories uses it to remember which category
     * to reselect after a re-sort.
     */
    private int selectedIndex;//选中的分类
    protected ScrollContainer scrollView;
    private ColorFiltImageView categoryButton;
    private com.quanevan.tyty.qpinst.ui.books.dialog.EditCategoryDialogFragment categoryDialog;
    private TextView headerButton;
    private boolean showMenu;
    private String categoryId;
    private OpenCourseCategoryFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLeftLayout(R.layout.include_top_tablayout_with_icon);
        setSimpleTitle(ResourceUtils2.getString(R.string.title_qygkke));


        scrollView = findViewById(R.id.scrollview);
        tabLayout = findViewById(R.id.tab_layout);
        showMenu = getIntent().getBooleanExtra("isshowMenu", false);
        // Optional id of the category to select on first load; addCategoryTabs matches it against
        // each category's id.
        categoryId = getIntent().getStringExtra("category_Id");
        setupCategoryButton();
        initList();
        splitClient.setOnTabChangeListener((tabFragment, fragment) -> onFragmentChanged(tabFragment, fragment));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        tabsById.clear();
        super.onDestroy();
    }

    /**
     * Appends a tab for the category and registers its fragment. The tab is looked up again by
     * category.index, so that index must equal the position the new tab lands at. A separate
     * presenter bound to the category is stored in presenters for later renames.
     */
    protected void addCategoryTab(TabFragment fragment, LSCategory category) {
        CategoryPresenter presenter = new CategoryPresenter(category);
        tabLayout.addTab(tabLayout.newTab().setText(category.title));
        addFragmentButton(tabLayout.getTabAt(category.index).view, fragment);
        tabsById.put(category.id, new TabHolder(tabLayout.getTabAt(category.index), fragment));
        presenters.put(Integer.valueOf(category.id), presenter);

    }

    //选中第一个分类
    protected void resetTabs(List<LSCategory> categories) {
        selectTab(categories, 0);
    }

    /**
     * Rebuilds tabs for the given list, renumbering each index from zero. A negative selectedIndex
     * means "use the intent's category id": with ids 4, 7, 9 and category_Id 7, selectIndex
     * becomes 1. If nothing matches, the first tab is chosen.
     */
    protected void addCategoryTabs(List<LSCategory> categories, int selectedIndex) {
        int selectIndex = 0;
        for (int i = 0; i < categories.size(); i++) {
            LSCategory category = categories.get(i);
            category.index = i;
            //找到传参id的下标
            if (!TextUtils.isEmpty(categoryId)) {
                if (TextUtils.equals(category.id, categoryId)) {
                    selectIndex = i;
                }
            }
            OpenCourseCategoryFragment fragment;
            //如果存在tabButton，那么tabButoon就不需要重建
            if (tabsById.containsKey(category.id)) {
                fragment = (OpenCourseCategoryFragment) tabsById.get(category.id).fragment;
            } else {
                // The fragment gets a presenter with no category; the category itself reaches it
                // through the arguments bundle.
                fragment = new OpenCourseCategoryFragment(new CategoryPresenter(null));


                Bundle args = new Bundle();
                args.putSerializable("category", category);
                fragment.setArguments(args);
            }
            fragment.setFromType(BookBaseQPFragment.eFromType.bookActivity);
            addCategoryTab(fragment, category);
        }
        selectTab(categories, selectedIndex < 0 ? selectIndex : selectedIndex);
    }

    /**
     * showType is forced to eNormal only while splitClient.select runs, so a fragment shown
     * through the tab-change listener during that call starts in normal mode. The saved mode is
     * restored afterwards.
     */
    protected void selectTab(List<LSCategory> categories, int selectedIndex) {
        eShowType tempType = showType;
        showType = eShowType.eNormal;
        splitClient.select(selectedIndex);
        showType = tempType;
        // Tab selection is posted so it runs after tabs just added to the layout are in place.
        tabLayout.post(() -> {
            selectTabAt(selectedIndex);
        });
    }

    private void selectTabAt(int index) {
        tabLayout.selectTab(tabLayout.getTabAt(index));
    }

    /**
     * The header button is only created for users who pass canManage. Its existence is what lets
     * showCourseFragment proceed.
     */
    @Override
    protected void inflateTitleContentStub() {
        super.inflateTitleContentStub();
        if (ActivityChecker.canManage()) {
            headerButton = addDefaultTitleButton(ResourceUtils2.getString(R.string.button_g_li), 12);
            headerButton.setOnClickListener(v -> onHeaderButtonClick(v));
        }

    }

    /**
     * Toggles edit mode on the visible fragment, then stores that fragment's resulting mode so
     * fragments shown later inherit it.
     */
    private void onHeaderButtonClick(View v) {
        n1.ClickTracker.onClick(v);
        if (currentFragment == null) return;
        currentFragment.toggleEditMode(headerButton);
        showType = currentFragment.showType;
    }

    /**
     * Ascending order by index. For indexes 2 and 5 it returns -1, so the category with 2 sorts
     * first.
     */
    private static int compareByIndex(LSCategory o1, LSCategory o2) {
        if (o1.index > o2.index) {
            return 1;
        } else if (o1.index < o2.index) {
            return -1;
        } else {
            return 0;
        }
    }

    private void setupCategoryButton() {
        categoryButton = findViewById(R.id.category_btn);
        categoryButton.setOnClickListener(v -> onCategoryButtonClick(v));
        //只有管理员才有
        if (!ActivityChecker.isAdmin()) {
            categoryButton.setVisibility(View.GONE);
        }

    }

    private void onCategoryButtonClick(View v) {
        n1.ClickTracker.onClick(v);
        showCategoryDialog();
    }

    /**
     * 首次加载时，第一个分类
     *
     * @param response
     * @param ex
     */
    private void onInitialCategoriesLoaded(final CategoriesResponse response, Exception ex) {
        // Any failed check, including a null activity, closes the screen because there is nothing
        // to show without categories.
        if (ResponseChecker2.check(this, response, ex, ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
            if (response.categories == null || response.categories.size() == 0) {
                showNoDataView();
            } else {
                clearNoDataView();
                // Tabs are built before the list is copied; addCategoryTabs renumbers the indexes
                // of the same category objects that are then stored.
                showCategories(response.categories);
                this.categories.clear();
                this.categories.addAll(response.categories);
            }

        } else {
            //返回的分类有问题，退出本页面
            finish();
        }
    }

    /**
     * Undoes showNoDataView by removing the placeholder button from the scroll container and its
     * fragment from the split client. It returns early unless both are set, so calling it when no
     * empty state exists does nothing.
     */
    private void clearNoDataView() {
        if (emptyStateView == null || noDataFragment == null) {
            return;
        }
        // For a CategoryItemView the button that was added is its itemView; otherwise it is the
        // group's plain view.
        View view = emptyStateView instanceof CategoryItemView ? ((CategoryItemView) emptyStateView).itemView : emptyStateView.view;
        scrollView.removeButton(view);
        removeTab(noDataFragment);
        emptyStateView = null;
        noDataFragment = null;
    }

    /**
     * Placeholder fragments are ignored; every other fragment from the split client is treated as
     * a course fragment.
     */
    private void onFragmentChanged(View tab, TabFragment tabFragment) {
        if (tabFragment instanceof NoDataCategoryBookFragment) {
            return;//屏蔽EmptyStateView
        } else {
            showCourseFragment((OpenCourseCategoryFragment) tabFragment);
        }
    }

    /**
     * Returns before doing anything when headerButton is null, that is, for users without manage
     * rights. Otherwise it passes the current display mode, attaches the header button as footer,
     * and refreshes the list. The showMenu flag triggers markAutoClick on the first fragment shown
     * and is then cleared, so it fires at most once.
     */
    private void showCourseFragment(OpenCourseCategoryFragment tabFragment) {
        if (headerButton == null) {
            return;
        }
        headerButton.setVisibility(ActivityChecker.canManage() ? View.VISIBLE : View.GONE);
        currentFragment = tabFragment;
        tabFragment.showType = showType;
        if (tabFragment != null) {
            tabFragment.setFooterView(getActivity2(), headerButton);
            if (showMenu) {
                currentFragment.markAutoClick();
                showMenu = false;
            }
            tabFragment.refreshList();
        }
    }

    /**
     * 当没有分类时，显示无数据页面
     *
     */
    private void showNoDataView() {
        // All tab state is dropped so that only the placeholder entry remains in the split client.
        categories.clear();
        tabsById.clear();
        splitClient.clear();
        noDataFragment = new NoDataCategoryBookFragment(new CategoryPresenter(null));
        if (scrollView == null) {
            scrollView = findViewById(R.id.scrollview);
        }
        if (emptyStateView == null) {
            // The placeholder button is kept hidden, disabled and transparent; it exists only so
            // that the split client has a tab with blank text to select for the empty fragment.
            emptyStateView = scrollView.createDefaultAdjustableButton(this);
        }
        emptyStateView.view.setId(0);
        emptyStateView.view.setAlpha(0);
        emptyStateView.view.setEnabled(false);
        emptyStateView.view.setVisibility(View.GONE);
        addTextTabButton(emptyStateView, " ", noDataFragment);
        splitClient.select(0);
    }

    protected void showCategories(final List<LSCategory> categories) {
        addCategoryTabs(categories, -1);
    }

    protected void initList() {
        ServiceApi.shareService.fetchCategoryPage(0, 0, false, (r, e) -> onInitialCategoriesLoaded(r, e));
    }

    private void showCategoryDialog() {
        // The dialog is kept in a field so the add, update and delete callbacks can push the new
        // list into it, with true on success and false with null on failure.
        categoryDialog = new com.quanevan.tyty.qpinst.ui.books.dialog.EditCategoryDialogFragment(categories, new CategoryPresenter((LSCategory) null));
        categoryDialog.show(getActivity2().getSupportFragmentManager(), categoryDialog.getClass().getName());
    }

    /**
     * Supplies the add, sort, edit and delete click listeners for one category. The listeners read
     * the category field at click time, so setCategory changes what they act on. A presenter with
     * a null category can still add and sort, but its delete click returns at once.
     */
    public class CategoryPresenter implements sk.CategoryActionListener {

        public LSCategory category;
        public View.OnClickListener deleteListener;
        public View.OnClickListener refreshListener;
        public View.OnClickListener addListener;
        public View.OnClickListener editListener;

        public CategoryPresenter(LSCategory category) {
            this.category = category;

            initListeners();
        }

        public void initListeners() {
            this.addListener = v -> onAddClick(v);
            this.deleteListener = v -> onDeleteClick(v);
            this.refreshListener = v -> onRefreshClick(v);
            this.editListener = v -> onEditClick(v);
        }

        private void onEditClick(View v) {
            n1.ClickTracker.onClick(v);

            // The edit dialog hands back the edited category, or null, which updateCategory
            // ignores.
            new com.quanevan.tyty.qpinst.ui.books.dialog.CategoryEditDialog(getActivity2(), category, c -> updateCategory(c)).show();
        }

        private void onRefreshClick(View v) {
            n1.ClickTracker.onClick(v);
            reloadCategories();
        }

        private void onDeleteClick(View v) {
            n1.ClickTracker.onClick(v);
            if (category == null) return;

            MessageDialog.create(getActivity2())
                    .setTitleVisibility(View.GONE)
                    .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_classify_enq_s), category.title))
                    .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v1 -> confirmDelete(v1))
                    .show();
        }

        private void onAddClick(View v) {
            n1.ClickTracker.onClick(v);
            // The current count is passed as the new category's position, for example 3 when three
            // categories exist.
            new com.quanevan.tyty.qpinst.ui.books.dialog.CategoryEditDialog(getActivity2(), categories.size(), c -> addCategory(c)).show();
        }

        private void confirmDelete(View v) {
            deleteCategory(category);
        }


        @Override
        public void setCategory(LSCategory category) {
            this.category = category;
        }

        @Override
        public View.OnClickListener getAddListener() {
            return addListener;
        }

        /**
         * The sort button is wired to a full reload, which re-sorts tabs by the server's index
         * order.
         */
        @Override
        public View.OnClickListener getSortListener() {
            return refreshListener;
        }

        @Override
        public View.OnClickListener getEditListener() {
            return editListener;
        }

        @Override
        public View.OnClickListener getDeleteListener() {
            return deleteListener;
        }

        /**
         * A successful edit is followed by a full refetch so the local list matches the server
         * before the tab is renamed.
         */
        private void updateCategory(final LSCategory categoryToUpdate) {
            if (categoryToUpdate == null) return;
            ServiceApi.shareService.fetchCategoryPage(0, 0, false, (r, e) -> onCategoryUpdated(categoryToUpdate, r, e));
        }

        private void onCategoryUpdated(LSCategory categoryToUpdate, CategoriesResponse r, Exception e) {
            if (ResponseChecker2.check(BooksActivityPort.this, r, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                categories.clear();
                categories.addAll(r.categories);
                publishCategories(r.categories);
                if (categoryDialog != null) {
                    categoryDialog.replaceCategories(true, r.categories);
                }
                TabHolder holder = tabsById.get(categoryToUpdate.id);
                if (holder != null) {
                    int position = holder.tab.getPosition();
                    // The selection is captured before removing the tab, because removing a
                    // selected tab makes TabLayout select another one and the listener would
                    // overwrite selectedIndex.
                    int selectPosition = selectedIndex;
                    tabLayout.removeTab(holder.tab);
                    if (selectPosition == position) {
                        // Both branches put a fresh tab with the new title at the old position;
                        // only a previously selected tab is reselected.
                        tabLayout.setTabAt(tabLayout.newTab().setText(categoryToUpdate.title), position);
                        tabLayout.selectTab(tabLayout.getTabAt(position));
                    } else {
                        tabLayout.setTabAt(tabLayout.newTab().setText(categoryToUpdate.title), position);
                    }
                    holder.tab = tabLayout.getTabAt(position);
                    OpenCourseCategoryFragment fragment = (OpenCourseCategoryFragment) holder.fragment;
                    fragment.setTitle(categoryToUpdate.title);
                }
                // Looks up the stored presenter by numeric id and rebinds it to the renamed
                // category.
                CategoryPresenter presenter = presenters.get(Integer.parseInt(categoryToUpdate.id));
                presenter.setCategory(categoryToUpdate);
                presenter.initListeners();
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
            } else {
                if (categoryDialog != null) {
                    categoryDialog.replaceCategories(false, null);
                }
            }
        }

        /**
         * A null category means the add dialog produced nothing, and only the dialog is told of
         * the failure. Otherwise any empty state is cleared first, so the placeholder tab does not
         * stay beside the new tab. The new tab and fragment are added, the list is published, and
         * the first tab is selected.
         */
        private void addCategory(final LSCategory categoryToAdd) {
            if (categoryToAdd != null) {
                clearNoDataView();
                OpenCourseCategoryFragment newFragment = new OpenCourseCategoryFragment(this);
                Bundle args = new Bundle();
                args.putSerializable("category", categoryToAdd);
                newFragment.setArguments(args);
                newFragment.setCallback(BooksActivityPort.this);
                addCategoryTab(newFragment, categoryToAdd);
                categories.add(categoryToAdd);
                if (categoryDialog != null) {
                    categoryDialog.setCategories(true, categories);
                }
                publishCategories(categories);
                resetTabs(categories);
                String message = String.format(ResourceUtils2.getString(R.string.message_tst_add_new_classify_success_enq_s), categoryToAdd.title);
                ToastUtils.show(getActivity2(), message);
            } else {
                if (categoryDialog != null) {
                    categoryDialog.setCategories(false, null);
                }
            }
        }
    }

    /**
     * Requires a non-empty list and a selectedIndex within its bounds. The id of the selected
     * category is captured before the async fetch so that the same category can be reselected
     * after re-sorting.
     */
    private void reloadCategories() {
        LSCategory category = this.categories.get(this.selectedIndex);
        ServiceApi.shareService.fetchCategoryPage(0, 0, false, (r, e) -> onCategoriesReloaded(category.id, r, e));
    }

    private void onCategoriesReloaded(String selectedId, CategoriesResponse r, Exception e) {
        if (!ResponseChecker2.check(this, r, e, ResourceUtils2.getString(R.string.message_tst_hqfl)) || r.categories == null) {
            return;
        }
        tabLayout.removeAllTabs();
        // Sorts by the server's index values and then renumbers them. For example, indexes 5, 2
        // and 9 become positions 1, 0 and 2. If the selected id had index 9, selectPosition
        // becomes 2.
        Collections.sort(r.categories, (lsCategory, t1) -> compareByIndex(lsCategory, t1));
        this.categories.clear();
        int selectPosition = 0;
        for (int i = 0; i < r.categories.size(); i++) {
            LSCategory category = r.categories.get(i);
            category.index = i;
            this.categories.add(category);
            if (selectedId.equals(category.id)) {
                selectPosition = category.index;
            }
            TabHolder holder = tabsById.get(category.id);
            if (holder != null) {
                removeTab(holder.fragment);
            }
        }
        // tabsById is cleared before rebuilding, so addCategoryTabs creates new fragments instead
        // of reusing the ones just removed.
        tabsById.clear();
        splitClient.clear();
        addCategoryTabs(this.categories, selectPosition);
        publishCategories(this.categories);
        String message = ResourceUtils2.getString(R.string.message_tst_successfully_modified);
        showToastSafely(message);
    }

    private void deleteCategory(LSCategory categoryToDelete) {
        ServiceApi.shareService.deleteCategory(categoryToDelete.id, (r, e) -> onCategoryDeleted(categoryToDelete, r, e));
    }

    /**
     * On a successful delete, the tab, its fragment and its map entry are removed right away. The
     * list is then refetched to renumber the remaining categories or show the empty state. It
     * assumes the deleted id is present in tabsById.
     */
    private void onCategoryDeleted(LSCategory categoryToDelete, BaseResponse r, Exception e) {
        if (ResponseChecker2.checkAndNotify(getActivity2(), r, e, ResourceUtils2.getString(R.string.message_dia_delete), true)) {
            TabHolder holder = tabsById.get(categoryToDelete.id);
            tabLayout.removeTab(holder.tab);
            removeTab(holder.fragment);
            tabsById.remove(categoryToDelete.id);
            ServiceApi.shareService.fetchCategoryPage(0, 0, false, (r1, e1) -> onCategoriesLoaded(r1, e1));
        }
    }

    /**
     * Handles the refetch after a delete. An empty or null list switches to the no-data view.
     * Otherwise indexes are renumbered from zero and the first tab is selected; existing tabs are
     * not rebuilt.
     */
    private void onCategoriesLoaded(CategoriesResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            publishCategories(response.categories);
            if (categoryDialog != null) {
                categoryDialog.replaceCategories(true, response.categories);
            }
            if (response.categories == null || response.categories.size() == 0) {
                showNoDataView();
            } else {
                clearNoDataView();
                this.categories.clear();
                for (int i = 0; i < response.categories.size(); i++) {
                    LSCategory category = response.categories.get(i);
                    category.index = i;
                    this.categories.add(category);
                }
                resetTabs(categories);
            }
        } else {
            if (categoryDialog != null) {
                categoryDialog.replaceCategories(false, null);
            }
        }
    }

    /**
     * Stores the list in the app-wide data cache under key 126; the add, update, reload and
     * post-delete paths all call this after changing the list.
     */
    private void publishCategories(List<LSCategory> categories) {
        AppContext.instance.dataCache.put(126, categories);
    }

}

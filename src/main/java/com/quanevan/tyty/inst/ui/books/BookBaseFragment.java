/*
 * Abstract fragment that shows a paged grid of SShare items and a header whose layout and buttons
 * depend on the user's role, read from AppState.isManager(). onCreateView sets things up in a
 * fixed order: the subclass's initViews, then the grid controller built over listDataSource, then
 * the onListReady hook, then the header, which needs gridAdapter to exist already. The header
 * buttons switch the shared showType mode (normal, delete, sort, collect or share), fill or clear
 * selectedShares, and start or cancel a keyword search through isSearching. After each change they
 * call gridAdapter.notifyDataChanged so the cells redraw for the new state. Subclasses supply the
 * views, item adding and deletion.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ba.ListController;
import ba.PagedCellProvider;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModel;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.SearchInputDialog;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ButtonStateHelper;
import com.quanevan.tyty.inst.ui.common.RightBaseFragment;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tracking.ClickTracker;
import event.EventRegistration;

import state.AppState;
import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;
import share.ReportDialogHelper;
import resources.ResourceUtils2;

import viewutils.FontUtils;

import listeners.BookListener;

@SuppressWarnings("ALL")
public abstract class BookBaseFragment extends RightBaseFragment {

    /**
     * Title shown in either header when no title has been set before the header is built.
     */
    public static final int DEFAULT_TITLE_RES = R.string.title_xxqbnrjgly;
    public static final int ALL_CONTENT_TITLE_RES = R.string.title_xxqbnr;

    /**
     * Page size handed to ListController in initListAdapter.
     */
    private static int PAGE_SIZE = 20;
    /**
     * Chooses the search dialog in showSearchDialog. bookActivity gets a search-type dialog or a
     * plain one, depending on the subject config. Any other value, including null when setFromType
     * was never called, gets the plain InputDialog.
     */
    public enum eFromType {
        bookActivity,
        selectActivity
    }

    private BookListener listener;

    /**
     * Built by whichever header is initialised. A lesson search disables every button in it, and
     * resetSearch enables them again.
     */
    public ButtonStateHelper actionButtons;
    public ListController<SShare, GridView> gridAdapter;
    /**
     * Must be set with setDataSource before onCreateView, or from initViews, because
     * initListAdapter passes it straight into the ListController.
     */
    public PagedCellProvider listDataSource;
    public String title;
    private TextView titleView;

    public boolean pullEnabled = true;
    /**
     * Current grid mode. Each mode button toggles between its own mode and eNormal, so a second
     * press returns to normal.
     */
    public eShowType showType = eShowType.eNormal;

    private PullToRefreshGridView pullRefreshGrid;
    public ActivityLauncher activityHelper;
    /**
     * Items picked in share or delete mode. The confirm button is enabled only while this list is
     * non-empty, and the list is cleared on leaving share mode or in resetToNormalMode.
     */
    public List<SShare> selectedShares = new ArrayList<>();
    public eSearchType searchType = eSearchType.book;
    private eFromType fromType;
    public final String tag = getClass().getSimpleName();
    /**
     * When true, the manager header hides its menu and keeps only the confirm button in
     * actionButtons.
     */
    public boolean readOnly;

    private LoadingDialogView loadingDialog;
    private boolean initialFlag;
    protected LoaderHelper loaderHelper;
    /**
     * Set only after a non-empty search is submitted; while it is true, the search button acts as
     * a cancel.
     */
    protected boolean isSearching;

    private ColorFiltButton searchButton2;
    /**
     * Must be set with setCategory before onCreateView for managers, since initManagerHeader and
     * resetToNormalMode read category.isDubbing.
     */
    private LSCategory category;
    private ColorFiltButton confirmButton;

    SheetMenuControllerView managerMenuView;
    protected EventRegistration contentHelper2;

    public BookBaseFragment(boolean initialFlag, boolean readOnly) {
        this.initialFlag = initialFlag;
        this.readOnly = readOnly;
    }

    /**
     * Called in onCreateView before initListAdapter, so a subclass can still supply the data
     * source here.
     */
    public abstract void initViews();

    /**
     * Hook run after gridAdapter is created and its first refresh requested, but before the header
     * exists.
     */
    public void onListReady() {
    }

    /**
     * Called only from the positive button of the delete confirmation, with an iterator over
     * selectedShares.
     */
    public abstract void deleteSelected(Iterator<SShare> iterator);

    public abstract void addItem();

    public void setDataSource(PagedCellProvider listDataSource) {
        this.listDataSource = listDataSource;
    }

    public void setListener(BookListener listener) {
        this.listener = listener;
    }

    public void setViewVisible(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setFromType(eFromType fromType) {
        this.fromType = fromType;
    }

    /**
     * While a search is active, this puts searchType back to book and clears the keyword, which
     * triggers a grid refresh. Otherwise it only redraws. In both cases it then re-enables the
     * action buttons and pull-to-refresh and restores the search label.
     */
    private void resetSearch() {
        if (this.isSearching) {
            this.searchType = eSearchType.book;
            this.applySearchKeyword(null);
        } else if (gridAdapter != null) {
            gridAdapter.notifyDataChanged();
        }

        this.isSearching = false;

        if (actionButtons != null) {
            actionButtons.enableAll();
            gridAdapter.setPullEnabled(true);
        }

        if (searchButton2 != null) {
            ResourceUtils2.setText(searchButton2, R.string.button_s_suo);
        }
    }

    /**
     * Only the positive button acts; cancelling leaves the selection and the delete mode as they
     * were.
     */
    private void showDeleteConfirm() {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getBaseActivity());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        confirmDialog2.setMessage(ResourceUtils2.getString(R.string.message_dia_delete_select_book));
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View confirm) {
                Iterator<SShare> it = selectedShares.iterator();
                deleteSelected(it);
            }
        });
        confirmDialog2.show();
    }

    /**
     * Created lazily once, so repeated calls reuse the same pull-to-refresh grid view.
     */
    private PullToRefreshGridView getPullRefreshGrid() {
        if (this.pullRefreshGrid == null) {
            this.pullRefreshGrid = (PullToRefreshGridView) setupPullToRefresh(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        }
        return this.pullRefreshGrid;
    }

    /**
     * The role decides which layout is inflated. The search button is looked up after that, so
     * both header layouts must contain it, and gridAdapter must already exist for the empty view.
     */
    private void initHeader() {
        if (AppState.isManager()) {
            initManagerHeader();
        } else {
            initUserHeader();
        }

        searchButton2 = (ColorFiltButton) findViewById(R.id.header_book_search_btn);
        ResourceUtils2.setText(searchButton2, R.string.button_s_suo);
        searchButton2.setVisibility(AppContext.isSimpleMode() ? View.GONE : View.VISIBLE);
        searchButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showSearchDialog();
            }
        });

        // Empty-state image, message and styling shown when the grid has no items.
        gridAdapter.setEmptyView(LSDefaultImageUtils.getDefaultImage(101), ResourceUtils2.getString(R.string.nodata_message_header_no_content_for_this_category), "", ResourceUtils2.getColor(R.color.ls_new_color_main), R.dimen.font_text_t2);
    }

    /**
     * Header for non-managers, with collect, optional share and confirm buttons. Here
     * confirmButton is assigned only when sharing is not hidden, otherwise it stays null.
     */
    private void initUserHeader() {
        setContentLayoutRes(R.layout.header_books_user);
        ColorFiltButton collectButton = (ColorFiltButton) findViewById(R.id.collect_btn);
        collectButton.setVisibility(AppContext.isSimpleMode() ? View.GONE : View.VISIBLE);
        ResourceUtils2.setText(collectButton, R.string.button_s_cang);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title == null ? ResourceUtils2.getString(DEFAULT_TITLE_RES) : title);

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Toggles collect mode. In collect mode the search button becomes INVISIBLE, so it
                // keeps its space in the row.
                showType = (showType == eShowType.eCollect) ? eShowType.eNormal : eShowType.eCollect;
                if (BookBaseFragment.this.showType == eShowType.eCollect) {
                    searchButton2.setVisibility(View.INVISIBLE);
                } else {
                    searchButton2.setVisibility(View.VISIBLE);
                }
                ResourceUtils2.setText(collectButton, BookBaseFragment.this.showType != eShowType.eCollect ? R.string.button_s_cang : R.string.button_q_xiao);
                gridAdapter.notifyDataChanged();
            }
        });

        actionButtons = new ButtonStateHelper();

        // When sharing is hidden, only the collect button is tracked by actionButtons.
        if (!AppContext.isShareHidden()) {
            //分享中模式
            ColorFiltButton shareBtn = (ColorFiltButton) findViewById(R.id.share_btn);
            ResourceUtils2.setText(shareBtn, R.string.button_f_xiang);
            shareBtn.setVisibility(SubjectModel.canShare() ? View.VISIBLE : View.GONE);
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Toggling share mode shows the confirm button, hides the collect button and
                    // search, and disables confirm until toggleShareSelection adds an item.
                    // Leaving share mode restores search, respecting simple mode.
                    showType = (showType == eShowType.eShare) ? eShowType.eNormal : eShowType.eShare;
                    ResourceUtils2.setText(shareBtn, showType != eShowType.eShare ? R.string.button_f_xiang : R.string.button_q_xiao);
                    if (BookBaseFragment.this.showType == eShowType.eShare) {
                        searchButton2.setVisibility(View.INVISIBLE);
                    } else {
                        searchButton2.setVisibility(AppContext.isSimpleMode() ? View.GONE : View.VISIBLE);
                    }
                    confirmButton.setVisibility(showType == eShowType.eShare ? View.VISIBLE : View.GONE);
                    FontUtils.setEnabled(confirmButton, false);
                    collectButton.setVisibility(showType == eShowType.eShare || AppContext.isSimpleMode() ? View.GONE : View.VISIBLE);
                    // On leaving share mode this resets the collect label and drops the selection.
                    if (showType != eShowType.eShare) {
                        ResourceUtils2.setText(collectButton, R.string.button_s_cang);
                        if (selectedShares != null)
                            selectedShares.clear();
                    }
                    gridAdapter.notifyDataChanged();
                }
            });

            confirmButton = (ColorFiltButton) findViewById(R.id.sure_btn);
            ResourceUtils2.setText(confirmButton, R.string.button_q_ding);
            FontUtils.setEnabled(confirmButton, false);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // An empty selection shows a toast and stops. A confirm press outside share
                    // mode does nothing.
                    if (selectedShares != null && selectedShares.size() == 0) {
                        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_tst_please_choose_textbook_first));
                        return;
                    }
                    if (eShowType.eShare == showType) {
                        shareSelected(selectedShares);
                    }
                }
            });
            actionButtons.setViews(collectButton, shareBtn, confirmButton);
        } else {
            actionButtons.setViews(collectButton);
        }
    }

    /**
     * Header for managers. It builds a sheet menu whose items are filtered by view-only mode and
     * the AppState permissions, and wires the confirm button to onConfirmClicked.
     */
    private void initManagerHeader() {
        setContentLayoutRes(R.layout.header_books);

        confirmButton = (ColorFiltButton) findViewById(R.id.header_book_confirm_btn);
        ResourceUtils2.setText(confirmButton, R.string.button_q_ding);
        FontUtils.setEnabled(confirmButton, false);
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));

        TextView howToMolesView = (TextView) findViewById(R.id.how_to_make);
        // The guide link appears only for dubbing categories and when the app is not view-only.
        howToMolesView.setVisibility(category.isDubbing && !AppContext.isViewOnly() ? View.VISIBLE : View.GONE);
        howToMolesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ConfirmDialog.showMessage(getBaseActivity(), String.format(ResourceUtils2.getString(R.string.how_make_dub_tips_s), ResourceUtils2.getString(R.string.button_zzjc)), "", ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_zdl), null);
            }
        });

        managerMenuView = (SheetMenuControllerView) findViewById(R.id.books_manager_btn);
        managerMenuView.setArrowHidden(false);

        // Add and delete need both edit access and permission, and sort needs only edit access.
        // Collect depends on the subject config's favourite flag and share on the share
        // permission. Each item except add is a mode item handled by its own toggle method.
        SheetMenuBuilder builder = new SheetMenuBuilder();
        if (!AppContext.isViewOnly()) {
            if (AppState.canAdd()) {
                builder.addItem(ResourceUtils2.getString(R.string.button_t_jia), view -> onAddClicked(view));
            }

            if (AppState.canDelete()) {
                builder.addModeItem(ResourceUtils2.getString(R.string.button_s_chu), true, view -> onDeleteClicked(view));
            }

            builder.addModeItem(ResourceUtils2.getString(R.string.button_p_xu), true, view -> onSortClicked(view));
        }

        if (AppContext.subjectConfig.hasFavContent) {
            builder.addModeItem(ResourceUtils2.getString(R.string.button_s_cang), true, view -> onCollectClicked(view));
        }

        if (AppState.canShare()) {
            builder.addModeItem(ResourceUtils2.getString(R.string.button_f_xiang), true, view -> onShareClicked(view));
        }

        // Resetting the menu returns to normal mode, and the menu title depends on whether the
        // category is dubbing.
        builder.setOnResetListener(view -> onManageClicked(view))
                .setOffset(AppContext.flags.display.get().scaled(5))
                .setTitle(category.isDubbing ? ResourceUtils2.getString(R.string.button_c_zuo) : ResourceUtils2.getString(R.string.button_g_li))
                .attachTo(getActivity(), managerMenuView).build();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title == null ? ResourceUtils2.getString(DEFAULT_TITLE_RES) : title);

        actionButtons = new ButtonStateHelper();

        if (readOnly) {
            managerMenuView.setVisibility(View.GONE);
            actionButtons.setViews(confirmButton);
        } else {
            actionButtons.setViews(confirmButton, managerMenuView);
        }
    }

    /**
     * In delete mode, confirm opens the confirmation dialog. In share mode it opens the share
     * dialog directly, and in any other mode a non-empty selection does nothing.
     */
    private void onConfirmClicked(View view) {
        ClickTracker.onClick(view);
        if (selectedShares != null && selectedShares.size() == 0) {
            ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_tst_please_choose_textbook_first));
            return;
        }

        if (eShowType.eDelete == showType) {//删除确认
            showDeleteConfirm();
        } else if (eShowType.eShare == showType) {//分享
            shareSelected(selectedShares);
        }
    }

    /**
     * Adding leaves showType unchanged and only hides the confirm button before redrawing.
     */
    private void onAddClicked(View view) {
        ClickTracker.onClick(view);
        addItem();
        setViewVisible(confirmButton, false);
        gridAdapter.notifyDataChanged();
    }

    /**
     * Like the sort, collect and share handlers, this toggles showType, sets the confirm button's
     * visibility and hides search. Confirm is shown for delete and share, which need a selection,
     * and hidden for sort and collect.
     */
    private void onDeleteClicked(View view) {
        ClickTracker.onClick(view);
        showType = (showType == eShowType.eDelete) ? eShowType.eNormal : eShowType.eDelete;
        setViewVisible(confirmButton, true);
        setViewVisible(searchButton2, false);
        gridAdapter.notifyDataChanged();
    }

    private void onSortClicked(View view) {
        ClickTracker.onClick(view);
        showType = (showType == eShowType.eSort) ? eShowType.eNormal : eShowType.eSort;
        setViewVisible(confirmButton, false);
        setViewVisible(searchButton2, false);
        gridAdapter.notifyDataChanged();
    }

    private void onCollectClicked(View view) {
        ClickTracker.onClick(view);
        showType = (showType == eShowType.eCollect) ? eShowType.eNormal : eShowType.eCollect;
        setViewVisible(confirmButton, false);
        setViewVisible(searchButton2, false);
        gridAdapter.notifyDataChanged();
    }

    private void onShareClicked(View view) {
        ClickTracker.onClick(view);
        showType = (showType == eShowType.eShare) ? eShowType.eNormal : eShowType.eShare;
        setViewVisible(confirmButton, true);
        setViewVisible(searchButton2, false);
        gridAdapter.notifyDataChanged();
    }

    /**
     * Reached from the sheet menu's reset listener.
     */
    private void onManageClicked(View view) {
        ClickTracker.onClick(view);
        resetToNormalMode();
    }

    /**
     * Stores the keyword (null clears it) and then refreshes the grid, so the change takes effect
     * only through that refresh.
     */
    private void applySearchKeyword(String s) {
        keyword = s;
        gridAdapter.refresh();
    }

    /**
     * Pressing search while a search is active cancels it instead of opening a dialog.
     */
    protected void showSearchDialog() {
        if (isSearching) {
            resetSearch();
            return;
        }
        if (this.fromType == eFromType.bookActivity) { //本地教材搜索

            if (AppContext.subjectConfig.myMaterialLibrary == null) {
                SearchInputDialog searchInputDialog = new SearchInputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
                    @Override
                    public void onInput(String text) {
                        // Empty or null input is ignored and no state changes.
                        if (!TextUtils.isEmpty(text)) {
                            isSearching = true;
                            if (actionButtons != null) {
                                // Only lesson searches lock the action buttons and
                                // pull-to-refresh; resetSearch unlocks both.
                                if (searchType == eSearchType.lesson) {
                                    actionButtons.disableAll();
                                    gridAdapter.setPullEnabled(false);
                                }
                            }
                            ResourceUtils2.setText(searchButton2, R.string.button_q_xiao);
                            applySearchKeyword(text);
                        }
                    }
                });
                // The dialog reports type changes as they happen, so searchType already holds the
                // chosen type when the text arrives in onInput.
                searchInputDialog.setSearchTypeListener(new SearchInputDialog.SearchTypeListener() {
                            @Override
                            public void onSearchTypeChanged(eSearchType t) {
                                searchType = t;
                            }
                        }
                );
                searchInputDialog.show();

            } else {//我的公共资源库时，只允许搜索内容
                InputDialog inputDialog = new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
                    @Override
                    public void onInput(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            isSearching = true;
                            ResourceUtils2.setText(searchButton2, R.string.button_q_xiao);
                            applySearchKeyword(text);
                        }
                    }
                });
                inputDialog.show();
            }

        } else {

            new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
                @Override
                public void onInput(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        isSearching = true;
                        ResourceUtils2.setText(searchButton2, R.string.button_q_xiao);
                        applySearchKeyword(text);
                    }
                }
            }).show();
        }
    }


    /**
     * Needs listDataSource to be set. The refresh call requests the first page straight away.
     */
    public void initListAdapter() {
        PullToRefreshGridView gridView = getPullRefreshGrid();
        this.gridAdapter = new ListController<>(getBaseActivity(), listDataSource, gridView, PAGE_SIZE);
        this.gridAdapter.refresh();
    }

    /**
     * 显示loading
     */
    public void showLoading(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogView(getActivity());
        }
        if (show) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Works only after the header is built, because titleView is assigned in initHeader.
     */
    public void setTitleHidden(boolean hide) {
        if (hide) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the header exists, the title is only stored and is used when the header is built.
     * Afterwards it also updates the visible text.
     */
    public void setTitle(String title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Uses managerMenuView and category, so it relies on the manager header having been built.
     * showType is reset before resetSearch so the redraw it triggers already uses normal mode.
     */
    public void resetToNormalMode() {
        showType = eShowType.eNormal;
        setViewVisible(searchButton2, !AppContext.isSimpleMode());
        resetSearch();
        setViewVisible(confirmButton, false);
        managerMenuView.setArrowHidden(false);
        managerMenuView.setText(category.isDubbing ? ResourceUtils2.getString(R.string.button_c_zuo) : ResourceUtils2.getString(R.string.button_g_li));

        if (selectedShares != null) {
            selectedShares.clear();
            FontUtils.setEnabled(confirmButton, false);
        }
    }

    public void setCategory(LSCategory category) {
        this.category = category;
    }

    /**
     * Toggles membership using the list's equality check. For example, on an empty list the first
     * tap adds the item and enables confirm (size 1), and a second tap removes it and disables
     * confirm.
     */
    public void toggleShareSelection(SShare holder) {
        if (selectedShares.contains(holder)) {
            selectedShares.remove(holder);
        } else {
            selectedShares.add(holder);
        }

        if (confirmButton != null)
            FontUtils.setEnabled(confirmButton, selectedShares.size() > 0);

        gridAdapter.notifyDataChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        loaderHelper = new LoaderHelper(getBaseActivity());

        initViews();
        activityHelper = new ActivityLauncher(getActivity());
        initListAdapter();
        onListReady();
        FontUtils.applyFont(getActivity(), result);
        initHeader();
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gridAdapter = null;
        activityHelper = null;
        loaderHelper = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gridAdapter != null) {
            gridAdapter.release();
            gridAdapter = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (gridAdapter != null) {
            gridAdapter.setVisible(visible);
        }
    }


    /**
     * Wraps each share in a ShareParamter and uses the first item's snapshot URL as the preview.
     * An empty list gives a null snapshot, and a null list returns without showing anything.
     */
    protected void shareSelected(List<SShare> shares) {
        if (shares == null) return;
        List<ShareParamter> list = new ArrayList<>();
        for (SShare sShare : shares) {
            list.add(new ShareParamter(sShare));
        }
        String snapshotUrl = shares.size() > 0 ? shares.get(0).snapshotUrl : null;

        ReportDialogHelper.showShareDialog(getBaseActivity(), null, null, false, list, snapshotUrl);
    }

    /**
     * Removes the item first and then clamps the drop position. Negative values become 0, and
     * values past the shortened list become getCount(). With 5 items, moving index 1 to 4 leaves 4
     * items, and 4 is not past that size, so the item is appended at the end.
     */
    public void moveItem(int srcIndex, int dropIndex) {
        SShare shareDataSourceHolder = gridAdapter.getItems().get(srcIndex);
        gridAdapter.getItems().remove(srcIndex);
        dropIndex = dropIndex < 0 ? 0 : dropIndex;
        dropIndex = dropIndex > gridAdapter.getItems().size() ? gridAdapter.getCount() : dropIndex;
        gridAdapter.getItems().add(dropIndex, shareDataSourceHolder);
        gridAdapter.notifyDataChanged();
    }
}

/*
 * Shows the user's favorited books in a pull-to-refresh list and lets the user open them or delete
 * them. Pages load through a BookRequester, built once for either the online or the guest state.
 * initView must run first. It creates bookLoader, the empty-state header, the list and adapter,
 * the optional search header and the hidden confirm/cancel bar, then starts the first load.
 * Tapping the title enters delete mode, where row taps toggle selections and confirm removes the
 * chosen books one at a time. Keyword changes reset the loader and reload, and the loader reads
 * the current keyword back through a provider lambda.
 */
package com.quanevan.tyty.qpinst.ui.mine;

import toast.ToastUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import refresh.RefreshHeader;

import provider.KeywordProvider;

import presenter.SearchHeader;
import cd.PracticePresenter;

import upload.FinishCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.adapter.BookShelfAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.BoardDocument;
import com.quanevan.tyty.inst.ui.books.HaiMaBookActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener.eContentStyle;
import com.quanevan.tyty.inst.ui.ngbook.NGMainActivity_V2;
import com.quanevan.tyty.qpinst.ui.books.BooksActivityPort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dialog.MessageDialog;

import requester.BookRequester;

import search.SearchBinder;
import search.SearchListener;

import resource.ResourceUtils2;

import tracker.ClickTracker;

import viewutil.FontUtils;

import share.ShareHelper;

/**
 * Implements SearchListener so that the search header bound in showDescription can send keywords
 * to setKeyword and clearKeyword.
 */
public class MyBooksSubviewPort extends PracticePresenter implements SearchListener {
    /**
     * Created in setAdapter over bookLoader.items. Its showType and selectedPositions decide what
     * a row tap does and what confirmDelete removes.
     */
    public BookShelfAdapter adapter;
    private PullToRefreshListView listView;
    private RefreshHeader listPresenter;
    private TextView titleView;
    private ViewStub bottomBarStub; // 删除模式的底部view
    private ColorFiltButton confirmButton;
    /**
     * Null until initView runs. refreshList and getBookCount check for null, but most other
     * methods assume the loader exists.
     */
    BookRequester bookLoader;

    /**
     * Records only whether the last setKeyword value was non-null. clearKeyword sets it back to
     * false.
     */
    private boolean hasKeyword;

    /**
     * 操作状态的枚举，默认为普通状态
     */
    public enum eOperaStatus {
        share, delete, normal
    }

    /**
     * This class only assigns delete and normal. In onItemClick, share behavior is chosen by
     * adapter.showType, not by this field.
     */
    public eOperaStatus operaStatus = eOperaStatus.normal;

    ArrayList<ShareParamter> selectedItems = new ArrayList<>();
    ArrayList<ShareParamter> tempItems = new ArrayList<>();
    List<ShareParamter> resultItems = new ArrayList<>();

    private String keyword = null;
    /**
     * Only decides whether loadHeader runs in initView. The first bookLoader.load() runs either
     * way. Call setAutoLoad before initView for it to take effect.
     */
    private boolean autoLoad = true;

    public MyBooksSubviewPort(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title gets a click listener only if setTitleView or bindTitleView was called before
        // initView. A later call leaves the title without one.
        if (titleView != null) {
            titleView.setOnClickListener(view -> onEditClick(view));
        }

        // The provider is called lazily, so each load reads whatever keyword is current at that
        // moment rather than the value at init.
        BookRequester.LoadListener response = (isSuccess, result) -> onCollectResult(isSuccess, result);
        KeywordProvider keywordProvider = () -> getKeyword();

        // Online or guest is decided once here. Both requesters query favorites of every book
        // type; only the factory method differs.
        if (AppContext.appState.isOnline())
            bookLoader = AppContext.dataFactory.createRequester(getActivity2(), response, eBookType.all, eMyMediaQueryType.favorites, keywordProvider);
        else
            bookLoader = AppContext.dataFactory.createGuestRequester(getActivity2(), response, eBookType.all, eMyMediaQueryType.favorites, keywordProvider);
        // Must exist before initList, which attaches it to the list's parent and hands it to
        // bookLoader.
        listPresenter = new RefreshHeader(getActivity2(), false);
        // initList builds the adapter from bookLoader.items, so bookLoader must already be
        // assigned above.
        initList();

        if (autoLoad) {
            loadHeader();
        }

        initBottomBar();
        // The first load is started last because onCollectResult touches adapter and listView, and
        // both must exist by then.
        bookLoader.load();
    }

    @Override
    public void clearKeyword() {
        keyword = null;
        hasKeyword = false;
        refreshList();
    }

    @Override
    public void onDestroy() {
        // The header is released and nulled, so a second onDestroy skips it.
        if (listPresenter != null) {
            listPresenter.onDestroy();
            listPresenter = null;
        }

        clearSelections();
        super.onDestroy();
    }

    /**
     * This passes the adapter's own selection list. onBatchDelete copies it before sorting, so the
     * adapter's order is not disturbed.
     */
    public void confirmDelete() {
        List<Integer> selectedItems = adapter.selectedPositions;
        // An empty selection only shows a toast. A non-empty one opens the confirmation dialog
        // only while in delete mode.
        if (selectedItems != null && selectedItems.size() == 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        if (operaStatus == eOperaStatus.delete) {
            showDeleteConfirm(selectedItems);
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Does nothing before initView. reset comes before load so paging starts over from the first
     * page.
     */
    public void refreshList() {
        if (bookLoader != null) {
            bookLoader.reset();
            bookLoader.load();
        }
    }

    /**
     * Undoes enterDeleteMode: it hides the bar, drops selections, disables confirm, then reloads
     * the list from the loader.
     */
    public void exitDeleteMode() {
        operaStatus = eOperaStatus.normal;
        adapter.showType = BookShelfAdapter.SHOW_TYPE.normal;

        setViewVisible(bottomBarStub, false);
        adapter.clearSelectedPositions();
        FontUtils.setEnabled(confirmButton, false);
        adapter.notifyDataSetChanged();
        refreshList();
    }

    private void clearSelections() {
        tempItems.clear();
        selectedItems.clear();
        resultItems.clear();
    }

    /**
     * The result flag is ignored. listView.onRefreshComplete runs after success and after failure
     * alike, so the pull indicator always stops.
     */
    private void onCollectResult(boolean isSuccess, boolean result) {
        if (isSuccess) {
            adapter.notifyDataSetChanged();
            // After each successful load, the shared AppContext.AppFlags.dataCache is cleared as
            // well as the list being redrawn.
            AppContext.AppFlags.dataCache.clear();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_get_my_collect_fail), Toast.LENGTH_SHORT).show();
        }
        listView.onRefreshComplete();
    }

    /**
     * The bar is inflated once and starts hidden. confirm stays disabled until onItemClick sees at
     * least one selected row.
     */
    protected void initBottomBar() {
        bottomBarStub = inflateBottomStub(R.layout.include_commom_bottom_btn_layout);
        confirmButton = (ColorFiltButton) findView(R.id.btn_confirm);
        ColorFiltButton btnCancel = (ColorFiltButton) findView(R.id.btn_cancel);
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        btnCancel.setOnClickListener(view -> onCancelClick(view));

        bottomBarStub.setVisibility(View.GONE);
        FontUtils.setEnabled(confirmButton, false);
    }

    /** Inflates the layout into the screen's bottom stub and returns the stub, which then shows or hides it. */
    private ViewStub inflateBottomStub(int layoutRes) {
        ViewStub stub = (ViewStub) findView(R.id.bottom_layout_fbr);
        stub.setLayoutResource(layoutRes);
        stub.inflate();
        return stub;
    }

    /** Puts the header above the list's rows. */
    private void addHeader(SearchHeader header) {
        listView.getRefreshableView().addHeaderView(header.getView(getActivity2()));
    }

    /**
     * A row tap goes to onItemClick and the row's delete action goes to onItemMoreClick.
     * onBookAction is left empty.
     */
    private BookShelfAdapter.OnBookItemListener adapterListener = new BookShelfAdapter.OnBookItemListener() {
        @Override
        public void onItemAction(int position, View view) {
            onItemClick(position, view);
        }

        @Override
        public void onBookAction(int position, BookHolder book, View view) {

        }

        @Override
        public void onItemDelete(int position) {
            onItemMoreClick(position);
        }
    };

    /**
     * Opens the single-book delete dialog, using the book's id and title looked up by position.
     */
    void onItemMoreClick(int position) {
        buildDeleteDialog(position, getBook(position).getId(), getBook(position).getTitle()).show();
    }

    /**
     * Collects failures across one batch. deleteBooks resets it to true after the summary toast,
     * so the next batch starts clean.
     */
    public boolean deleteSucceeded = true;

    /**
     * Deletes run strictly one after another: each requestDelete callback calls deleteBooks again
     * with the same iterator. When the iterator is empty, it hides loading, shows a success or
     * partial-failure toast and leaves delete mode. For example, iterator [4, 1] deletes row 4,
     * then row 1, then finishes.
     */
    public void deleteBooks(Iterator<Integer> selected) {
        if (selected.hasNext()) {
            int position = selected.next();
            BookHolder bookHolder = getBook(position);
            showLoading();
            requestDelete(position, bookHolder.getId(), isSuccess -> {
                if (!isSuccess) {
                    deleteSucceeded = false;
                }
                deleteBooks(selected);
            });
        } else {
            hideLoading();
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(deleteSucceeded ? R.string.message_alt_delete_book_success : R.string.message_alt_delete_some_book_failed));
            deleteSucceeded = true;
            exitDeleteMode();
        }
    }

    /**
     * Confirming deletes the single book with no callback, so the
     * list is refreshed from requestDelete instead.
     */
    private MessageDialog buildDeleteDialog(final int position, String bookId, String bookName) {
        MessageDialog dialog = new MessageDialog(getActivity2());
        dialog.setTitleVisibility(View.GONE);
        // The book's title is filled into the message's format placeholder.
        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_delete_enq_s), bookName));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> deleteBook(position, bookId, v));
        return dialog;
    }

    private void showDeleteConfirm(List<Integer> selectedItems) {
        final MessageDialog dialog = new MessageDialog(getActivity2());
        dialog.setTitleVisibility(View.GONE);
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dia_delete_select_content));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), view -> onBatchDelete(selectedItems, view));
        dialog.show();
    }

    private void onBatchDelete(List<Integer> selectedItems, View view) {
        // The copy keeps the adapter's list unsorted. Descending order keeps the remaining indices
        // valid: with rows 1 and 3 selected, removing 1 first would shift book 3 to index 2, so 3
        // is removed first.
        List<Integer> ordered = new ArrayList<>(selectedItems);
        Collections.sort(ordered, Collections.reverseOrder());
        deleteBooks(ordered.iterator());
    }

    private void deleteBook(final int position, String bookId, View v) {
        requestDelete(position, bookId, null);
    }

    /**
     * First asks mediaManager.confirmRemove, whose first callback is ignored. A null callback
     * means a single delete, which updates the list itself. A non-null callback means a batch,
     * which only reports the result and leaves redrawing to exitDeleteMode. On failure the single
     * path does nothing.
     */
    private void requestDelete(int position, String bookId, FinishCallback callback) {
        AppContext.mediaManager.confirmRemove(bookId, false, true, (isSuccess, result) -> {

        }, isSuccess -> {
            if (isSuccess) {
                // Offline, the book is only removed from the loaded items and no server call is
                // made. A single delete then just redraws without reloading.
                if (!AppContext.appState.isOnline()) {
                    bookLoader.items.removeAt(position);
                    if (callback != null) {
                        callback.onFinish(true);
                    } else
                        adapter.notifyDataSetChanged();
                    return;
                }
                ServiceApi.mediaService.removeEnshrine(bookId, (result, e) -> {
                    // The row is removed only when ResponseChecker2.check returns true for the
                    // server reply.
                    if (ResponseChecker2.check(getActivity2(), result, e, ResourceUtils2.getString(R.string.message_delete_collect_book))) {
                        bookLoader.items.removeAt(position);
                        if (callback != null) {
                            callback.onFinish(true);
                        } else {
                            // After an online single delete, the list is reloaded and also
                            // redrawn.
                            refreshList();
                            adapter.notifyDataSetChanged();
                        }

                    } else if (callback != null) {
                        callback.onFinish(false);
                    }
                });
            } else if (callback != null) {
                callback.onFinish(false);
            }
        });
    }

    /**
     * Returns 0 before the loader exists, so onItemClick and the scroll check work even before
     * initView.
     */
    private int getBookCount() {
        return bookLoader != null ? bookLoader.items.size() : 0;
    }

    /**
     * There is no bounds check here. Callers pass positions already checked against getBookCount
     * or taken from the selection.
     */
    private BookHolder getBook(int position) {
        return bookLoader.items.get(position);
    }

    private void onCancelClick(View v) {
        ClickTracker.onClick(v);
        exitDeleteMode();
    }

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        confirmDelete();
    }

    /**
     * Only enters delete mode. Tapping the title again while deleting does nothing; leaving needs
     * cancel or a finished batch.
     */
    private void onEditClick(View v) {
        ClickTracker.onClick(v);
        if (operaStatus != eOperaStatus.delete) {
            enterDeleteMode();
        }

    }

    /**
     * The confirm button's enabled state is not reset here. It stays disabled from initBottomBar
     * or exitDeleteMode until a row is selected.
     */
    public void enterDeleteMode() {
        setViewVisible(bottomBarStub, true);
        operaStatus = eOperaStatus.delete;
        adapter.showType = BookShelfAdapter.SHOW_TYPE.remove;
        adapter.notifyDataSetChanged();
    }

    /**
     * The search header is added only while online. Inside this branch the label ternary always
     * picks title_scnr_shou.
     */
    private void loadHeader() {
        if (AppContext.appState.isOnline()) {
            String description = ResourceUtils2.getString(AppContext.appState.isOnline() ? R.string.title_scnr_shou : R.string.title_yxznr);
            SearchHeader sgAdditionHeader = new SearchHeader(description);
            addHeader(sgAdditionHeader);
            showDescription(sgAdditionHeader);
        }
    }

    private void showDescription(SearchHeader header) {
        // Passes this as the listener, with a hint string taken from resources.
        new SearchBinder().bind(header, true, ResourceUtils2.getString(R.string.description_qsrkbmc), this);
    }

    private void onReadClick(BookHolder bookHolder, View view) {
        ClickTracker.onClick(view);
        openBook(bookHolder, eBVShowType.Play, null);
    }

    /**
     * The show types do not match the names one to one: play and exercise both use Exam, told
     * apart by openType play or exam, while read uses Play.
     */
    private void onPlayClick(BookHolder bookHolder, View view) {
        ClickTracker.onClick(view);
        openBook(bookHolder, eBVShowType.Exam, com.quanevan.tyty.common.model.bookview.eOpenType.play);
    }

    private void onPractiseClick(BookHolder bookHolder, View view) {
        ClickTracker.onClick(view);
        openBook(bookHolder, eBVShowType.Practise, null);
    }

    private void onRecordClick(BookHolder bookHolder, View view) {
        ClickTracker.onClick(view);
        openBook(bookHolder, eBVShowType.Record, null);
    }

    private void onExerciseClick(BookHolder bookHolder, View view) {
        ClickTracker.onClick(view);
        openBook(bookHolder, eBVShowType.Exam, com.quanevan.tyty.common.model.bookview.eOpenType.exam);
    }

    private void onDubClick(BookHolder bookHolder, View view) {
        ClickTracker.onClick(view);
        openBook(bookHolder, eBVShowType.VideoDubbing, null);
    }

    /**
     * Always loads with noRecord. Whether the open succeeds or fails, onRefreshDone reloads the
     * list.
     */
    private void openBook(BookHolder bookHolder, eBVShowType showType, com.quanevan.tyty.common.model.bookview.eOpenType openType) {
        ShareHelper.openBook(getActivity2(), bookHolder.getId(), bookHolder.getLessonCount(), eLoadStoryType.noRecord, showType, openType, isSuccess -> onRefreshDone(isSuccess));
    }

    private void onRefreshDone(boolean isSuccess) {
        refreshList();
    }

    private void showMoreMenu(View targetView, BookHolder bookHolder, boolean canRead, boolean canRecord, boolean canExercise, boolean canPlay, boolean hasDubTask) {

        SheetMenuBuilder.Builder sheetMenu = new SheetMenuBuilder.Builder();
        if (canRead) {
            // The labels depend on role. A student in a science-classified institution sees study
            // and do-work labels in place of read and exercise.
            int resId = (AppContext.instConfig.isScienceClassify() && AppContext.userRole.isStudent()) ? R.string.cell_button_study : R.string.button_y_du;
            sheetMenu.addItem(resId, v -> onReadClick(bookHolder, v));
        }
        if (canPlay) {
            sheetMenu.addItem(R.string.button_play, v -> onPlayClick(bookHolder, v));
        }
        if (canRecord) {
            int resId = AppContext.userRole.isTeacher() ? R.string.button_jiang_jie : R.string.button_ly;
            sheetMenu.addItem(resId, v -> onRecordClick(bookHolder, v));
        }
        if (canExercise) {
            int resId = (AppContext.instConfig.isScienceClassify() && AppContext.userRole.isStudent()) ? R.string.cell_button_make_dowork : R.string.button_cell_bottom_exercise;
            sheetMenu.addItem(resId, v -> onExerciseClick(bookHolder, v));
        }
        if (hasDubTask) {
            sheetMenu.addItem(R.string.button_dub, v -> onDubClick(bookHolder, v));
        }
        // The same condition is passed as the last argument of hasAnyAction in showItemMenu. Keep
        // the two in step, or the menu and the decision to show it will disagree.
        if (AppContext.instConfig.hasPractice && !AppContext.userRole.isTeacher() && !AppContext.instConfig.isSyncMaterial && !hasDubTask) {
            sheetMenu.addItem(R.string.button_practice, v -> onPractiseClick(bookHolder, v));
        }
        sheetMenu.setStyle(LSSheetMenu.Style.itemStyle);
        // The menu is 260 wide in English and 220 in every other language.
        sheetMenu.setWidth(AppContext.KidsSetting2.language == eLan.en ? 260 : 220);
        sheetMenu.create(getActivity2(), targetView);
        sheetMenu.show();
    }

    private void setAdapter(Boolean hasKeyword) {
        // The adapter is built on the loader's item list. The hasKeyword argument does not affect
        // it.
        adapter = new BookShelfAdapter(bookLoader.items.getList(), getActivity2(), adapterListener);
        listView.setAdapter(adapter);
    }

    private void initList() {
        listView = (PullToRefreshListView) createContentView(eContentStyle.ePullToRefreshList);
        ListView refreshListView = listView.getRefreshableView();
        refreshListView.setDividerHeight(1);
        setAdapter(false);
        listView.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));

        listPresenter.attachTo((ViewGroup) listView.getParent());
        listPresenter.setShowHeader(true);
        bookLoader.attachHeader(listPresenter);
        listPresenter.setIcon(R.drawable.ls_default_collection_icon);
        // For the empty state, online shows the BoardDocument title and offline shows the
        // no-downloaded-content message.
        if (AppContext.appState.isOnline()) {
            listPresenter.setTitle(BoardDocument.getTitle());
        } else {
            listPresenter.setTitle(ResourceUtils2.getString(R.string.nodata_message_header_no_downloaded_content_yet));
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down restarts paging from the beginning. Pull-up does nothing, because
                // further pages come from the scroll listener below.
                bookLoader.reset();
                bookLoader.load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Header rows are subtracted to get a book index. For example, with 1 header
                    // and 20 books, a last visible position of 20 gives 19, which equals 20 - 1,
                    // so the next page loads.
                    int last = listView.getRefreshableView().getLastVisiblePosition() - listView.getRefreshableView().getHeaderViewsCount();
                    if (last == getBookCount() - 1) {
                        bookLoader.load();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    private void onItemClick(int position, View view) {
        // A position at or past the book count opens BooksActivityPort, and its result is ignored.
        if (position < getBookCount()) {
            if (adapter.showType == BookShelfAdapter.SHOW_TYPE.remove) {
                adapter.toggleSelect(position);
                if (confirmButton != null) {
                    FontUtils.setEnabled(confirmButton, adapter.selectedPositions.size() > 0);
                }
            } else if (adapter.showType == BookShelfAdapter.SHOW_TYPE.share) {
                adapter.toggleShare(position);
            } else {
                BookHolder bookHolder = getBook(position);
                // Only open-type books with a non-empty paid type open directly. Every other book
                // goes through showItemMenu.
                if (bookHolder.getOpenType() == eOpenType.open) {
                    String type = bookHolder.getPaidBookType();
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("Champion_Book") || type.equals("Hulala_Book")) {
                            // Champion_Book and Hulala_Book open through openChampionBook with the
                            // matching bind type, and Hmketang_Book opens HaiMaBookActivity. Both
                            // return early.
                            ShareHelper.openChampionBook(getActivity2(), bookHolder.getId(), 0, eLoadStoryType.noRecord, null, null, true, MyBooksSubviewPort::ignoreResult, bookHolder.getPaidBookType(), "Champion_Book".equals(bookHolder.getPaidBookType()) ? eBindType.Champion_Book : eBindType.Hulala_Book);
                            return;
                        } else if (type.equals("Hmketang_Book")) {
                            HaiMaBookActivity.startWithMedia(getActivity2(), bookHolder.getId(), eContentType.EduBook, eActiveOrigin.favoriteOpus, MyBooksSubviewPort::ignoreHaiMaResult);
                            return;
                        }
                        String realType = type;
                        // Any other non-empty type opens NGMainActivity_V2. ClownReadingHouse is
                        // passed as NationalGeographic; other types pass through unchanged.
                        switch (type) {
                            case "NationalGeographic":
                            case "ClownReadingHouse":
                                realType = "NationalGeographic";
                                break;
                            default:
                                break;
                        }
                        NGMainActivity_V2.startFromContent(getActivity2(), bookHolder.getId(), eContentType.EduBook, null, eActiveOrigin.favoriteOpus, realType, bookHolder.getTitle(), null);
                    } else {
                        showItemMenu(view.findViewById(R.id.base_simple_item_content_container), bookHolder);
                    }
                } else {
                    showItemMenu(view.findViewById(R.id.base_simple_item_content_container), bookHolder);
                }
            }
        } else {
            Intent intent = new Intent(getActivity2(), BooksActivityPort.class);
            startForResult(intent, MyBooksSubviewPort::ignoreBooksResult);
        }
    }

    private static void ignoreResult(boolean changed) {
    }

    private static void ignoreHaiMaResult(boolean changed) {
    }

    private static void ignoreBooksResult(int resultCode, Intent data) {
    }

    private void showItemMenu(View content, BookHolder bookHolder) {
        boolean canRead = false;
        boolean canRecord = false;
        boolean canExercise = false;
        boolean canPlay = false;
        boolean hasDubTask = false;

        abc:
        {
            // The labeled block skips the type switch for multi-lesson books or books with no
            // type. For example, lessonCount 3 leaves all five flags false.
            if (bookHolder.getLessonCount() > 1 || bookHolder.getBookType() == null) {
                break abc;
            }
            switch (bookHolder.getBookType()) {
                case slide:
                    // A slide allows read and record when it has no slide info or its slide info
                    // has pictures. Play needs slide info that has video.
                    canRead = !bookHolder.hasSlideInfo() || bookHolder.getSlideInfo().hasPictures();
                    canRecord = !bookHolder.hasSlideInfo() || bookHolder.getSlideInfo().hasPictures();
                    canPlay = bookHolder.hasSlideInfo() && bookHolder.getSlideInfo().hasVideo();
                    canExercise = bookHolder.hasExam();
                    break;
                case video:
                case audio:
                    canPlay = true;
                    canExercise = bookHolder.hasExam();
                    break;
                case dubbing_video:
                    canPlay = true;
                    canExercise = bookHolder.hasExam();
                    hasDubTask = true;
                    break;
            }
        }
        // When no action is available, for example a multi-lesson book when practice is off, the
        // book opens directly with a null show type.
        boolean needShowMenu = ShareHelper.hasAnyAction(canRead, canRecord, canPlay, canExercise, hasDubTask, (AppContext.instConfig.hasPractice && !AppContext.userRole.isTeacher() && !AppContext.instConfig.isSyncMaterial && !hasDubTask));
        if (needShowMenu) {
            View anchor = content.findViewById(R.id.more_icon);
            showMoreMenu(anchor, bookHolder, canRead, canRecord, canExercise, canPlay, hasDubTask);
        } else {
            openBook(bookHolder, null, null);
        }
    }

    protected void bindTitleView(TextView titleView) {
        this.setTitleView(titleView);
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Any non-null value, even one with no characters, counts as a keyword. The list reloads
        // right away.
        hasKeyword = keyword != null;
        refreshList();
    }

    private String getKeyword() {
        return keyword;
    }

    public boolean hasKeyword() {
        return hasKeyword;
    }

}

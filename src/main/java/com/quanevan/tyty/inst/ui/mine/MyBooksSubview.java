/*
 * Shows the user's favorite books in a pull-to-refresh grid and lets them open, search, share or
 * remove those books. onCreate builds the favorites requester (a teacher or guest variant), the
 * refresh header, the grid and, if enabled, the title bar, and then starts the first load. The
 * requester's item list backs the adapter and every position used here. Pull-down, stopping a
 * scroll on the last book, search changes and finished book sessions all reload through reset()
 * and load(). A mode kept in operaStatus and mirrored in adapter.showType decides whether a tap
 * opens a book, toggles it for sharing or asks to remove it. Removal passes through the media
 * manager, then RemoveBookCallback and RemoveBookResultListener, which call back into this view.
 */
package com.quanevan.tyty.inst.ui.mine;

import toast.ToastUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import provider.KeywordProvider;

import cd.PracticePresenter;
import titlebar.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.adapter.BookShelfAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.MediaManager;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModel;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.model.EmptyStateHandler;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.BoardDocument;
import com.quanevan.tyty.inst.ui.books.BooksActivity;
import com.quanevan.tyty.inst.ui.books.HaiMaBookActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.inst.ui.group.MenuPopup;
import com.quanevan.tyty.inst.ui.ngbook.NGMainActivity_V2;

import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;

import dialog.ConfirmDialog2;

import requester.BookRequester;

import dubbing.DubbingShareParams;

import share.DubResult;
import share.ReportDialogHelper;
import share.ShareSelection;

import font.FontUtils;

import tracker.ClickTracker;
import defaults.ItemClickDefaults;
import refresh.RefreshHeader;
import resource.ResourceUtils2;
import share.ShareHelper;

/**
 * dataSource, adapter and refreshGrid exist only after onCreate. The title buttons come either
 * from setupTitleBar or from one of the bind methods, so click handlers that touch them need one
 * of those paths first.
 */
public class MyBooksSubview extends PracticePresenter {

    /**
     * share and delete are entered from the manage menu or the delete toggle. normal restores
     * opening a book on tap.
     */
    public static enum eOperaStatus{
        share,
        delete,
        search,
        normal
    }

    /**
     * Always changed together with adapter.showType. The delete toggle reads this field to decide
     * which way to flip.
     */
    public eOperaStatus operaStatus = eOperaStatus.normal;

    /**
     * Favorites requester. Its items list is the adapter's data, and every position index in this
     * class refers to it.
     */
    BookRequester dataSource;

    private PullToRefreshGridView refreshGrid;
    public BookShelfAdapter adapter;

    private String ownerName = null;
    private String subjectCode = null;
    private boolean hasLoaded = false;

    private String lastQuery = null;

    public boolean inEditMode = false;

    private RefreshHeader refreshHeader;

    /**
     * Rebuilt from the adapter selection by collectShareParams. allParams holds every selected
     * book, dubbingParams the dubbing videos and normalParams the rest, so allParams.size() equals
     * the sum of the other two.
     */
    ArrayList<ShareParamter> allParams = new ArrayList<>();
    ArrayList<ShareParamter> normalParams = new ArrayList<>();
    List<ShareParamter> dubbingParams = new ArrayList<>();
    private ColorFiltButton searchButton;
    private ColorFiltButton confirmButton;
    /**
     * Read through the KeywordProvider on each load, so the next refresh() after a change filters
     * by the new value.
     */
    private String searchKeyword = null;
    /**
     * While true, the search button acts as cancel, and showSearchDialog resets the search instead
     * of opening the dialog.
     */
    private boolean searching;
    private SheetMenuControllerView sheetMenu;
    private ColorFiltButton deleteButton;

    /**
     * 使用5列，默认为4列
     */
    private boolean useFiveColumns;
    /**
     * Only read in onCreate, so setTitleEnabled must be called before that to have any effect.
     */
    private boolean titleEnabled = true;

    public MyBooksSubview(BaseActivity activity) {
        super(activity);
    }

    public MyBooksSubview(BaseActivity activity, boolean useFiveColumns) {
        super(activity);
        this.useFiveColumns = useFiveColumns;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // On success the adapter is redrawn and the global data cache is cleared; on failure a
        // toast is shown. In both cases the refresh indicator is ended, so a failed pull does not
        // leave the spinner running.
        BookRequester.LoadListener handler = new BookRequester.LoadListener() {
            @Override
            public void onLoadFinished(boolean success, boolean hasMore) {
                if (success) {
                    adapter.notifyDataSetChanged();
                    AppContext.AppFlags.dataCache.clear();
                } else {
                    ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_get_my_collect_fail), Toast.LENGTH_SHORT).show();
                }
                refreshGrid.onRefreshComplete();
            }
        };

        // Returns the field at request time rather than a copy taken here, so the requester never
        // needs rebuilding when the keyword changes.
        KeywordProvider cp = new KeywordProvider() {
            @Override
            public String getKeyword() {
                return searchKeyword;
            }
        };

        // Teachers and guests get different requesters for the same favorites query.
        if (AppContext.Session.isTeacher()) {
            dataSource = AppContext.dataFactory.createRequester(getActivity2(), handler, eBookType.all, eMyMediaQueryType.favorites, cp);
        } else {
            dataSource = AppContext.dataFactory.createGuestRequester(getActivity2(), handler, eBookType.all, eMyMediaQueryType.favorites, cp);
        }

        // Must exist before setupGridView, which attaches the header and hands it to dataSource.
        refreshHeader = new RefreshHeader(getActivity2(), false);

        // setupGridView must come after dataSource is built, because the adapter is created over
        // dataSource.items.
        setupGridView();
        if (titleEnabled) {
            setupTitleBar();
        }

        // Runs after the adapter is set, because the load handler calls
        // adapter.notifyDataSetChanged.
        dataSource.load();
    }

    private void setupTitleBar() {
        // Only teachers get title-bar buttons. For other users, searchButton, confirmButton and
        // sheetMenu stay null unless a bind method supplies them.
        if (AppContext.Session.isTeacher()) {
            // Inside this branch isTeacher() is true, so the title resolves to title_scnr_shou.
            String titleText = ResourceUtils2.getString(AppContext.Session.isTeacher() ? R.string.title_scnr_shou : R.string.title_yxznr);

            TitleBar builder = new TitleBar(titleText);
            setTitleBar(builder);

            searchButton = builder.addButton(ResourceUtils2.getString(R.string.button_s_suo));
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    showSearchDialog();
                }
            });

            confirmButton = builder.addButton(ResourceUtils2.getString(R.string.button_q_ding));
            // Hidden until share mode is entered from the manage menu.
            confirmButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    shareSelectedBooks();
                }
            });

            sheetMenu = builder.addSpinner(false, R.dimen.spinner_4_length_w);
            sheetMenu.setText(R.string.button_g_li);

            setupSheetMenu();
        }
    }

    /**
     * Does nothing when sheetMenu is null. Otherwise it builds the manage menu: an optional share
     * item, a delete item and a cancel item that returns everything to normal mode.
     */
    private void setupSheetMenu() {
        if (sheetMenu != null) {
            SheetMenuBuilder builder = new SheetMenuBuilder();
            // The share item is only offered when SubjectModel.isShareEnabled() is true.
            if(SubjectModel.isShareEnabled()){
                builder.addItem(R.string.button_f_xiang, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        sheetMenu.setText(ResourceUtils2.getString(R.string.button_q_xiao));
                        operaStatus = eOperaStatus.share;
                        confirmButton.setVisibility(View.VISIBLE);
                        searchButton.setVisibility(View.GONE);
                        // The confirm button starts disabled. It is enabled once at least one book
                        // is selected, in onBookItemClick or shelfListener.onItemDelete.
                        FontUtils.setEnabled(confirmButton, false);
                        adapter.showType = BookShelfAdapter.SHOW_TYPE.share;
                        adapter.notifyDataSetChanged();
                        sheetMenu.setArrowHidden(true);
                    }
                });
            }
            // Delete mode shows no confirm button, because each tapped book is confirmed on its
            // own dialog.
            builder.addItem(R.string.button_s_chu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    sheetMenu.setText(ResourceUtils2.getString(R.string.button_q_xiao));
                    confirmButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    operaStatus = eOperaStatus.delete;
                    adapter.showType = BookShelfAdapter.SHOW_TYPE.remove;
                    adapter.notifyDataSetChanged();
                    sheetMenu.setArrowHidden(true);
                }
            }).addCancelItem(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    confirmButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    operaStatus = eOperaStatus.normal;
                    adapter.showType = BookShelfAdapter.SHOW_TYPE.normal;
                    // Clears the selection, and resetSearch also calls refresh(), so cancelling
                    // always reloads the unfiltered list from the first page.
                    adapter.clearSelectedItems();
                    resetSearch();
                    sheetMenu.setArrowHidden(false);
                    builder.reset();
                    clearShareParams();
                }
            }).setWidth(AppContext.AppFlags.screen.dimens().scale(5)).setTitle(ResourceUtils2.getString(R.string.button_g_li)).attachTo(getActivity2(), sheetMenu).show();
            sheetMenu.setArrowUp(false);
        }
    }

    /**
     * For hosts that supply their own buttons. Only search and the delete toggle are wired here,
     * and confirmButton and sheetMenu are not set by this method.
     */
    protected void bindSearchAndDeleteButtons(ColorFiltButton searchButton, ColorFiltButton deleteButton) {
        this.searchButton = searchButton;
        ResourceUtils2.setText(searchButton, R.string.button_s_suo);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showSearchDialog();
            }
        });

        bindDeleteButton(deleteButton);
    }

    /**
     * Does the same wiring as setupTitleBar but uses buttons provided by the caller, including the
     * manage spinner.
     */
    protected void bindAllTitleButtons(ColorFiltButton searchButton, ColorFiltButton confirmButton, SheetMenuControllerView sheetMenu) {
        this.searchButton = searchButton;
        this.confirmButton = confirmButton;
        this.sheetMenu = sheetMenu;
        ResourceUtils2.setText(searchButton, R.string.button_s_suo);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showSearchDialog();
            }
        });

        ResourceUtils2.setText(confirmButton, R.string.button_q_ding);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                shareSelectedBooks();
            }
        });

        sheetMenu.setText(R.string.button_g_li);
        setupSheetMenu();
    }

    private void setupGridView() {
        refreshGrid = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);

        GridView gridView = refreshGrid.getRefreshableView();
        // Four columns by default, five when the constructor flag is set.
        gridView.setNumColumns(useFiveColumns ? 5 : 4);

        createAdapter(false);
        bindItemClick();

        // The header goes into the grid's parent and is registered with the requester.
        refreshHeader.attachTo((ViewGroup) refreshGrid.getParent());
        refreshHeader.setShowHeader(true);
        dataSource.attachHeader(refreshHeader);
        refreshHeader.setIcon(R.drawable.ls_default_collection_icon);
        // Teachers see board document details in the header; other users see a no-content title.
        if (AppContext.Session.isTeacher()) {
            refreshHeader.setTitle(BoardDocument.getTitle());
            refreshHeader.setUserInfo(true, BoardDocument.getName(),BoardDocument.getDescription(),BoardDocument.getHint());
        } else {
            refreshHeader.setTitle(ResourceUtils2.getString(R.string.nodata_message_header_no_downloaded_content_yet));
        }

        refreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts from the first page. Pull-up does nothing, because paging is
                // driven by the scroll listener below.
                dataSource.reset();
                dataSource.load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

            }
        });

        refreshGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    GridView cgv = refreshGrid.getRefreshableView();
                    // Loads more only when scrolling stops with the last book visible. With 20
                    // books, last visible position 19 equals 20 - 1 and triggers load().
                    if (cgv.getLastVisiblePosition() == getBookCount() - 1) {
                        dataSource.load();
                    }
                }
            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void createAdapter(Boolean history) {
        // The adapter is given dataSource.items.getList() once. Later loads only call
        // notifyDataSetChanged and never hand it a new list.
        adapter = new BookShelfAdapter(dataSource.items.getList(), getActivity2(), shelfListener);
        refreshGrid.setAdapter(adapter);
    }

    private void bindItemClick() {
        refreshGrid.setOnItemClickListener((parent, view, position, id) -> onBookItemClick(parent, view, position, id));
    }

    /**
     * Positions below the book count are books, and any later position opens BooksActivity. In
     * remove or share mode a tap never opens a book. Otherwise open_2 books with a paid sub type
     * go to a dedicated reader, and all other books go to the function menu.
     */
    private void onBookItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.onItemClick(parent, view, position, id);
        if (position < getBookCount()) {
            if (adapter.showType == BookShelfAdapter.SHOW_TYPE.remove) {
                confirmRemoveBook(position);
                return;
            }else if (adapter.showType == BookShelfAdapter.SHOW_TYPE.share) {
                adapter.toggleShare(position);
                // Keeps the confirm button enabled only while the selection is non-empty.
                FontUtils.setEnabled(confirmButton, adapter.selectedItems.size() > 0);
                return;
            }
            BookHolder book = getBookAt(position);

            if (book.getOpenType() == eOpenType.open_2) {
                String subType = book.getPaidBookType();
                if (!TextUtils.isEmpty(subType)) {
                    // The bind type is picked by exact string: "Champion_Book" gives
                    // Champion_Book, and "Hulala_Book" gives Hulala_Book.
                    if (subType.equals("Champion_Book") || subType.equals("Hulala_Book")) {
                        ShareHelper.openChampionBook(getActivity2(), book.getId(), 0, eLoadStoryType.noRecord, null, null, true, success -> onChampionBookFinished(success), book.getPaidBookType(), "Champion_Book".equals(book.getPaidBookType()) ? eBindType.Champion_Book : eBindType.Hulala_Book);
                    } else if(subType.equals("Hmketang_Book")){
                        HaiMaBookActivity.startWithMedia(hostActivity, book.getId(), eContentType.EduBook, eActiveOrigin.favoriteOpus, success->onHaiMaBookFinished(success));
                    } else {
                        //国家地理电子书
                        String edition;
                        // Only "ClownReadingHouse" is renamed, to "NationalGeographic". Every
                        // other case, and the default, passes subType unchanged, so
                        // "Big_Cat_Grading" stays "Big_Cat_Grading".
                        switch (subType) {
                            case "ClownReadingHouse":
                                edition = "NationalGeographic";
                                break;
                            case "NationalGeographic":
                                edition = "NationalGeographic";
                                break;
                            case "Big_Cat_Grading":
                                edition = "Big_Cat_Grading";
                                break;
                            case "Big_Cat_Spelling":
                                edition = "Big_Cat_Spelling";
                                break;
                            case "HaiMaKnight":
                                edition = "HaiMaKnight";
                                break;
                            case "HaiMaKnight_G1":
                                edition = "HaiMaKnight_G1";
                                break;
                            default:
                                edition = subType;
                                break;
                        }
                        NGMainActivity_V2.startFromContent(getActivity2(), book.getId(), eContentType.EduBook, null, eActiveOrigin.favoriteOpus ,edition, book.getTitle(),  null);
                    }
                } else {
                    // The menu is anchored on the cell's content container, not on the whole cell.
                    View item = view.findViewById(R.id.base_simple_item_content_container);
                    showBookFunctionMenu(item, book);
                }
            } else {
                View item = view.findViewById(R.id.base_simple_item_content_container);
                showBookFunctionMenu(item, book);
            }
        } else {
            Intent intent = new Intent(getActivity2(), BooksActivity.class);
            startForResult(intent, (resultCode, data) -> onBooksActivityResult(resultCode, data));
        }
    }

    /**
     * Does no bounds check, so callers must pass a position below getBookCount().
     */
    private BookHolder getBookAt(int position) {
        return dataSource.items.get(position);
    }

    private static void onChampionBookFinished(boolean success) {

    }

    private static void onHaiMaBookFinished(boolean success){
        
    }

    private static void onBooksActivityResult(int resultCode, Intent data) {

    }

    /**
     * Action flags are only computed for books with at most one lesson and a known type. For other
     * books all flags stay false, so only the practice flag can still bring up the menu. When no
     * action is possible, the book opens directly with a null show type.
     */
    private void showBookFunctionMenu(View item, BookHolder book) {
        boolean canPlay = false;
        boolean canRecord = false;
        boolean canPlayExam = false;
        boolean canExam = false;
        boolean canVideoDubbing = false;

        if (book.getLessonCount() <= 1 && book.getBookType() != null) {
            switch (book.getBookType()) {
                case video:
                    canExam = book.hasExam();
                    canPlayExam = true;
                    break;
                case slide:
                    // For slides without slide info, play and record default to true and play-exam
                    // to false. With slide info, pictures decide play and record, and video
                    // decides play-exam.
                    canPlay = book.hasSlideInfo() ? book.getSlideInfo().hasPictures() : true;
                    canRecord = book.hasSlideInfo() ? book.getSlideInfo().hasPictures() : true;
                    canPlayExam = book.hasSlideInfo() ? book.getSlideInfo().hasVideo() : false;
                    canExam = book.hasExam();
                    break;
                case audio:
                    canExam = book.hasExam();
                    canPlayExam = true;
                    break;
                case dubbing_video:
                    canExam = book.hasExam();
                    canPlayExam = true;
                    canVideoDubbing = true;
                    break;
            }
        }

        // Practice counts as an action only when the subject has practice and the app is online.
        if (ShareHelper.hasAnyAction(canPlay, canRecord, canPlayExam, canExam, canVideoDubbing, AppContext.subjectConfig.hasPractice && !AppContext.isOfflineMode())) {
            int[] index = new int[2];
            // The popup is placed at the cell's window coordinates, with a 250 by 367 size scaled
            // through the screen dimens.
            item.getLocationInWindow(index);

            MenuPopup menu = new MenuPopup(canPlay, canRecord, canExam, canPlayExam, canVideoDubbing);
            menu.showAt(getActivity2(), R.layout.dialog_select_function, index[0], index[1], AppContext.AppFlags.screen.dimens().width(250), AppContext.AppFlags.screen.dimens().height(367));
            menu.setPlayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    openBook(book, eBVShowType.Play, null);
                    menu.dismiss();
                }
            }).setRecordListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    openBook(book, eBVShowType.Record, null);
                    menu.dismiss();
                }
            }).setExamListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    openBook(book, eBVShowType.Exam, com.quanevan.tyty.common.model.bookview.eOpenType.exam);
                    menu.dismiss();
                }
            }).setPlayExamListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    openBook(book, eBVShowType.Exam, com.quanevan.tyty.common.model.bookview.eOpenType.play);
                    menu.dismiss();
                }
            }).setVideoDubbingListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    openBook(book, eBVShowType.VideoDubbing, null);
                    menu.dismiss();
                }
            }).setPractiseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    openBook(book, eBVShowType.Practise, null);
                    menu.dismiss();
                }
            }).display();
        } else {
            openBook(book, null, null);
        }
    }

    /**
     * Every finished session triggers refresh(), whatever its result, so the shelf reloads from
     * the first page.
     */
    private void openBook(BookHolder book, eBVShowType showType, com.quanevan.tyty.common.model.bookview.eOpenType openType) {
        ShareHelper.openBook(getActivity2(), book.getId(), book.getLessonCount(), eLoadStoryType.noRecord, showType, openType, new FinishCallback() {
            @Override
            public void onFinish(boolean result) {
                refresh();
            }
        });
    }

    /**
     * Returns 0 before onCreate has built the requester.
     */
    private int getBookCount() {
        return dataSource != null ? dataSource.items.size() : 0;
    }

    /**
     * Does nothing before onCreate. Otherwise it drops loaded pages and starts again from the
     * first page with the current keyword.
     */
    public void refresh() {
        if (dataSource != null) {
            dataSource.reset();
            dataSource.load();
        }
    }

    public void setTitleEnabled(boolean enabled) {
        this.titleEnabled = enabled;
    }


    /**
     * Clears the keyword and flag, restores the search label and reloads the list unfiltered.
     */
    private void resetSearch() {
        searchKeyword = null;
        searching = false;
        ResourceUtils2.setText(searchButton, R.string.button_s_suo);
        refresh();
    }

    /**
     * Acts as a toggle. While a search is active, a tap cancels it. Otherwise empty input is
     * ignored and leaves the state unchanged, and any other text starts a filtered reload and
     * relabels the button as cancel.
     */
    public void showSearchDialog() {
        if (searching){
            resetSearch();
            return;
        }
        InputDialog dlg = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
            @Override
            public void onInput(String text) {
                if (!TextUtils.isEmpty(text)) {
                    searchKeyword = text;
                    searching = true;
                    ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
                    refresh();
                }
            }
        });
        dlg.show();
    }

    /**
     * The header is released and nulled, and the share lists are emptied.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHeader != null) {
            refreshHeader.onDestroy();
            refreshHeader = null;
        }

        clearShareParams();
    }

    /**
     * Reads the id and title at tap time and captures the index, which the removal callbacks later
     * use to drop the item.
     */
    void confirmRemoveBook(int index) {
        ConfirmDialog2 dlg = buildDeleteDialog(index, getBookAt(index).getId(), getBookAt(index).getTitle());
        dlg.show();
    }

    private ConfirmDialog2 buildDeleteDialog(int index, String bookId, String bookName) {
        ConfirmDialog2 dlg = new ConfirmDialog2(getActivity2());
        dlg.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        // The book title fills the format placeholder in the confirm message.
        dlg.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_delete_enq_s), bookName));
        dlg.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dlg.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                deleteCollectBook(index, bookId);
            }
        });

        return dlg;
    }

    /**
     * The RemoveCallback has an empty body. The work happens in RemoveBookCallback, which on
     * success asks the server to remove the favorite; RemoveBookResultListener then calls
     * removeBookFromShelf.
     */
    private void deleteCollectBook(int index, String bookId) {
        MediaManager.RemoveCallback finishCallback = new MediaManager.RemoveCallback() {
            @Override
            public void onRemoved(boolean result, BaseResponse resp) {
            }
        };
        FinishCallback paramCallback = new RemoveBookCallback(this, index, bookId);
        AppContext.mediaManager.confirmRemove(bookId, false, true, finishCallback, paramCallback::onFinish);
    }

    /**
     * Removes the item at the given index and then reloads the whole list from the first page.
     */
    void removeBookFromShelf(int index) {
        dataSource.items.removeAt(index);
        refresh();
    }

    private void clearShareParams() {
        normalParams.clear();
        allParams.clear();
        dubbingParams.clear();
    }

    /**
     * Empties the selection and returns the grid to normal display before the delete toggle flips
     * the mode.
     */
    private void resetToNormal() {
        adapter.clearSelectedItems();
        adapter.showType = BookShelfAdapter.SHOW_TYPE.normal;
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles between delete and normal modes. Starting from normal, a tap enters delete and
     * relabels the button as cancel; a second tap returns to normal with the delete label.
     */
    public void bindDeleteButton(ColorFiltButton deleteButton) {
        this.deleteButton = deleteButton;
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                resetToNormal();
                if (operaStatus == eOperaStatus.delete) {
                    operaStatus =  eOperaStatus.normal;
                    ResourceUtils2.setText(deleteButton,R.string.button_s_chu);
                } else {
                    operaStatus = eOperaStatus.delete;
                    ResourceUtils2.setText(deleteButton,R.string.button_q_xiao);
                }
                // showType is derived from the new operaStatus, so the two cannot drift apart
                // here.
                adapter.showType = (operaStatus == eOperaStatus.delete) ? BookShelfAdapter.SHOW_TYPE.remove : BookShelfAdapter.SHOW_TYPE.normal;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the three lists from the current selection. With 3 books selected, 1 of them a
     * dubbing video, allParams gets 3, dubbingParams 1 and normalParams 2, and the method returns
     * true.
     */
    private boolean collectShareParams() {
        clearShareParams();
        boolean isOffLine = false;
        for (BookHolder book : adapter.selectedItems) {
            ShareParamter shareParamter = new ShareParamter(book);
            allParams.add(shareParamter);
            if (book.getBookType() == eBookType.dubbing_video) {
                dubbingParams.add(shareParamter);
                isOffLine = true;
            } else {
                normalParams.add(shareParamter);
            }
        }
        return isOffLine;
    }

    /**
     * Does nothing without an adapter or a selection. For a logged-in user, the collect and share
     * parameters are nulled when offline and otherwise defaulted from allParams. When sharing is
     * allowed, the normal selection is appended, plus a dubbing selection if both the subject and
     * the institution allow dubbing. The share dialog then opens with allParams. For a logged-out
     * user, the share parameters are only nulled.
     */
    private void shareSelectedBooks() {
        if (adapter != null && adapter.selectedItems != null) {
            if (adapter.selectedItems.size() != 0) {
                collectShareParams();
                DubResult dubResult = new DubResult(allParams);

                if (AppContext.isLoggedIn()) {
                    if (AppContext.isOfflineMode()) {
                        dubResult.setCollectParams(null,null);
                        dubResult.setShareParams(null);
                    } else {
                        dubResult.setDefaultParams(null,allParams,false);
                    }

                    if (AppContext.AppSession.canShare()){
                        ShareSelection shareSelection = new ShareSelection(normalParams);
                        shareSelection.setSelected(true);
                        // Marks select-all when the selection also holds dubbing videos. With 3
                        // selected and 2 normal, 3 > 2 sets it.
                        if (allParams.size() > normalParams.size()){
                            shareSelection.setSelectAll(true);
                        }

                        if (AppContext.subjectConfig.hasDubbing && AppContext.AppSession.institution.hasDubbing){
                            DubbingShareParams dubbingShare = new DubbingShareParams(eBookType.dubbing_video, dubbingParams);
                            dubbingShare.setSelected(true);

                            // Likewise set when the selection also holds non-dubbing books, such
                            // as 3 selected with 1 dubbing video.
                            if (allParams.size() > dubbingParams.size()){
                                dubbingShare.setSelectAll(true);
                            }

                            dubResult.append(shareSelection).append(dubbingShare);
                        } else {
                            dubResult.append(shareSelection);
                        }
                    }

                    ReportDialogHelper.showShareDialog(getActivity2(), null, null, false, allParams, null);
                } else {
                    dubResult.setShareParams(null);
                }
            }
        }
    }

    /**
     * Callbacks from the adapter's own cell controls. onItemDelete repeats the tap behaviour of
     * share and remove modes and does nothing in normal mode.
     */
    private BookShelfAdapter.OnBookItemListener shelfListener = new BookShelfAdapter.OnBookItemListener() {
        @Override public void onItemAction(int index, View bookView) {
            ItemClickDefaults.onItemAction(this, index, bookView);
        }

        @Override public void onBookAction(int index, BookHolder object, View bookView) {
        }

        @Override public void onItemDelete(int index) {
            if (adapter.showType == BookShelfAdapter.SHOW_TYPE.share){
                adapter.toggleShare(index);
                FontUtils.setEnabled(confirmButton, adapter.selectedItems.size() > 0);
            } else if (adapter.showType == BookShelfAdapter.SHOW_TYPE.remove){
                confirmRemoveBook(index);
            }
        }
    };

}

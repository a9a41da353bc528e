/*
 * Shows a four-column grid of books in one of three modes chosen by the launching intent: more
 * (pages fetched from the server for a category), search (a result list passed in) and manage (a
 * passed-in list that managers and admins can add to or delete from). The static starters write
 * the extras that onCreate reads. bookList is shared by the adapter, the PageLoader and the load
 * callbacks, which append each fetched page to it. PageLoader refresh and load-more both go
 * through reload to loadPage, and each result is reported back through onPageLoaded. A manage-mode
 * delete runs click, confirm dialog, remove, then reset and reload on success.
 */
package com.quanevan.tyty.inst.ui.attainment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.attainment.adapter.BookContentAdapter;
import com.quanevan.tyty.inst.ui.books.LoaderHelper;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import density.DensityUtils;

import dialog.ConfirmDialog2;

import model.BookItem;

import java.util.ArrayList;
import java.util.List;

import oi.BookOpener;

import paging.PageLoader;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import resource.ResourceUtils2;

import titlebar.MultiOptionTitleBar;
import titlebar.TitleBar;

import toast.ToastUtils;

import tracking.ClickTracker;

public class MoreBookActivity extends ViewBaseActivity {
    /**
     * The list the adapter and PageLoader work on; search and manage replace it in onCreate before
     * the loader is built, and load callbacks append to it.
     */
    private List<BookItem> bookList = new ArrayList<>();
    private BookContentAdapter bookAdapter;
    private PageLoader<BookItem> sectionHelper;
    private LoaderHelper bookPresenter;

    private RecyclerView recyclerView;
    private Group emptyGroup;
    private SmartRefreshLayout refreshLayout;

    /**
     * Set only from the openMore extra; it picks the relation-categories service over the papers
     * service and changes how a click opens an item.
     */
    private boolean subCategory;
    /**
     * Passed to PageLoader; search and manage set it to false.
     */
    private boolean sectionEnabled = true;

    private ColorFiltButton manageButton;

    private String categoryId;
    private PageState pageState;

    /**
     * Set when a book is tapped in delete mode and read when the confirm button of the delete
     * dialog is pressed.
     */
    private SShare selectedShare;

    enum PageState {
        search, more, manage
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar titleBar = new MultiOptionTitleBar(getIntent().getStringExtra("TITLE_KEY"));
        setTitleBar(titleBar);

        bookPresenter = new LoaderHelper(this);

        initViews();

        setupRecyclerView();

        // The switch needs the PAGE_STATE extra; each static starter below sets it.
        pageState = (PageState) getIntent().getSerializableExtra("PAGE_STATE");
        switch (pageState) {
            case more:
                categoryId = getIntent().getStringExtra("CATEGORY_ID_KEY");
                subCategory = getIntent().getBooleanExtra("SUB_CATEGORY", false);
                break;
            case search:
                sectionEnabled = false;
                PapersResponse searchResponse = IntentUtils.getExtra(getIntent(), PapersResponse.class);
                bookList = BookItem.fromPapers(searchResponse.papers);
                bookAdapter.setNewData(bookList);
                updateEmptyState();
                break;
            case manage:
                sectionEnabled = false;
                categoryId = getIntent().getStringExtra("CATEGORY_ID_KEY");
                PapersResponse manageResponse = IntentUtils.getExtra(getIntent(), PapersResponse.class);
                // A null papers list keeps the empty list, so the empty view is shown.
                if (manageResponse.papers != null) {
                    bookList = BookItem.fromPapers(manageResponse.papers);
                }
                bookAdapter.setNewData(bookList);
                updateEmptyState();

                // Only managers and admins get the add and delete buttons; for others manageButton
                // stays null and delete mode is never turned on.
                if (AppContext.AppSession.isManager() || AppContext.AppSession.isAdmin()) {
                    titleBar.addButton(R.string.button_t_jia).setOnClickListener(v -> {
                        ClickTracker.onClick(v);
                        AddRecommendActivity.start(this, categoryId, manageResponse);
                    });
                    manageButton = titleBar.addButton(R.string.button_s_chu);
                    manageButton.setOnClickListener(v-> {
                        ClickTracker.onClick(v);
                        toggleManageMode();
                    });
                }
                break;
        }

        // Built after the switch so it wraps the list instance that search or manage mode may have
        // put in place of the original.
        sectionHelper = new PageLoader<>(refreshLayout, bookList, sectionEnabled, new PageLoader.PageLoaderCallback() {
            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                reload();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                reload();
            }
        });

        // Event 111 resets the loader and fetches again from the start.
        putListener(111, this::onRefreshEvent);
    }

    private void reload() {
        // The loader's pageSize goes in as dataSize and its startIndex as pageIndex.
        loadPage(sectionHelper.pageSize, sectionHelper.startIndex);
    }

    private void loadPage(int dataSize, int pageIndex) {
        getActivity().showProgressOnUi();
        if (subCategory) {
            ServiceApi.shareService.fetchRelationCategories(categoryId, pageIndex, dataSize, (response, e) -> onCategoriesLoaded(pageIndex, response, e));

        } else {
            // Category papers are fetched with an empty search key; searchAndOpen uses the same
            // call with a real key.
            ServiceApi.shareService.getCategoryPapers(null, categoryId, "", pageIndex, dataSize, (response, exception) -> onPapersLoaded(pageIndex, response, exception));

        }
    }

    private void setupRecyclerView() {
        bookAdapter = new BookContentAdapter(bookList);
        // Item spacing of 10dp and 30dp converted to pixels.
        recyclerView.addItemDecoration(new CommonItemDivider(DensityUtils.dpToPx(10), DensityUtils.dpToPx(30)));
        recyclerView.setAdapter(bookAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        bookAdapter.setOnItemClickListener((adapter, view, position) -> onBookClick(adapter, view, position));
    }

    private void initEmptyView() {
        emptyGroup = findViewTyped(R.id.group_no_content);
        ImageView imgNoCourseUnit = findViewTyped(R.id.img_no_content);
        imgNoCourseUnit.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_default_collection_icon));
        TextView tvNoCourseUnit = findViewTyped(R.id.tv_no_content);
        tvNoCourseUnit.setText(ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
    }

    private void initViews() {
        setContentLayout(R.layout.activity_book_more);
        recyclerView = findViewTyped(R.id.rv_book_more);
        refreshLayout = findViewTyped(R.id.srl_more_book);
        initEmptyView();
    }

    // ui actions
    private void onDeleteResult(boolean result) {
        if (result) {
            // After a successful delete the loader is reset before reloading, so the list comes
            // back from the server without the removed book.
            sectionHelper.refresh();
            reload();
        } else {
            // On failure the rows are redrawn and a failure toast is shown; the progress is
            // dismissed in both cases.
            bookAdapter.notifyDataSetChanged();
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_delete_fail), Toast.LENGTH_SHORT).show();
        }
        dismissLoading();
    }

    private void onCategoriesLoaded(int pageIndex, CategoriesResponse response, Exception e) {
        getActivity().dismissLoading();
        if (ResponseChecker2.check(activity, response, e, "", false, true)) {
            // A null categories list adds nothing but still counts as a successful load.
            if (response.categories != null) bookList.addAll(BookItem.fromCategories(response.categories));
            bookAdapter.setNewData(bookList);
            updateEmptyState();
            // The second argument is true when the server sent no categories list.
            sectionHelper.onPageLoaded(true, response.categories == null, pageIndex);
            // Manage mode posts event 112 with the total number of items now held.
            if (pageState == PageState.manage)
                AppContext.AppFlags.eventBus.post(112, bookList.size());
        } else {
            // A failed check is also reported to the loader, with the page index that was asked
            // for.
            sectionHelper.onPageLoaded(false, true, pageIndex);
        }
    }

    private void onPapersLoaded(int page, PapersResponse response, Exception exception) {
        getActivity().dismissLoading();
        if (ResponseChecker2.check(activity, response, exception, "", false, true)) {
            if (response.papers != null) bookList.addAll(BookItem.fromPapers(response.papers));
            bookAdapter.setNewData(bookList);
            updateEmptyState();
            sectionHelper.onPageLoaded(true, response.papers == null, page);
            if (pageState == PageState.manage)
                AppContext.AppFlags.eventBus.post(112, bookList.size());
        } else {
            sectionHelper.onPageLoaded(false, true, page);
        }
    }

    private void onBookClick(BaseQuickAdapter adapter, View view, int position) {
        // Each mode opens items in its own way; in manage mode with subCategory set a click does
        // nothing.
        switch (pageState) {
            case more:
            case search:
                if (subCategory) {
                    // Category items open by the category's paidBookTypeKey and title.
                    BookOpener.openBook(getActivity(), bookList.get(position).category.paidBookTypeKey, bookList.get(position).category.title);
                } else {
                    // Attainment-type papers open IntoBookActivity; any other paper, or one with
                    // no paidBookType, is turned into an SShare and opened through
                    // LoaderHelper.openDetail.
                    if (bookList.get(position).paper.paidBookType != null && (PaidBookTypeConstant.isAttainmentType(bookList.get(position).paper.paidBookType))) {
                        IntoBookActivity.startIntoBook(activity, bookList.get(position).paper.mediaId, bookList.get(position).title,
                                bookList.get(position).paper.validDate, bookList.get(position).paper.paidBookType);
                    } else {
                        SShare newShare = new SShare();
                        newShare.fromPaper(bookList.get(position).paper);
                        bookPresenter.openDetail(newShare, false);
                    }
                }
                break;
            case manage:
                if (!subCategory) {
                    if (bookAdapter.isDeleteMode()) {
                        // In delete mode a click only picks the book and asks for confirmation;
                        // deleteShare runs from the dialog.
                        selectedShare = bookList.get(position).paper.toShare();
                        showDeleteDialog();
                    } else {
                        IntoBookActivity.startIntoBook(activity, bookList.get(position).paper.mediaId, bookList.get(position).title,
                                bookList.get(position).paper.validDate, bookList.get(position).paper.paidBookType);
                    }
                }
                break;
        }
    }

    private void deleteShare(SShare share) {
        // With nothing selected no request is sent.
        if (share == null) return;
        showProgressOnUi();
        bookPresenter.remove(categoryId, share, result -> onDeleteResult(result));
    }

    // other util
    private void onRefreshEvent(int id, Object param) {
        sectionHelper.refresh();
        reload();
    }

    /**
     * The category id is taken from the response, and the response itself rides along as the
     * manage list.
     */
    public static void openManage(BaseActivity activity, String title, PapersResponse response) {
        Intent intent = new Intent(activity, MoreBookActivity.class);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("PAGE_STATE", PageState.manage);
        intent.putExtra("CATEGORY_ID_KEY", response.categoryId);
        IntentUtils.putExtra(intent, response);
        activity.startActivity(intent);
    }

    /**
     * No list is attached; rows arrive only through loadPage.
     */
    public static void openMore(BaseActivity activity, String title, String categoryId, boolean subCatagoty) {
        Intent intent = new Intent(activity, MoreBookActivity.class);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("SUB_CATEGORY", subCatagoty);
        intent.putExtra("PAGE_STATE", PageState.more);
        intent.putExtra("CATEGORY_ID_KEY", categoryId);
        activity.startActivity(intent);
    }

    /**
     * The search runs before the screen exists, with page index 0 and size 0, and the screen opens
     * only if the response passes the check.
     */
    public static void searchAndOpen(BaseActivity activity, String categoryId, String key, String title) {
        activity.showProgressOnUi();
        ServiceApi.shareService.getCategoryPapers(null, categoryId, key, 0, 0, (response, exception) -> openSearchResult(activity, title, response, exception));
    }

    private static void openSearchResult(BaseActivity activity, String title, PapersResponse response, Exception exception) {
        activity.dismissLoading();
        if (ResponseChecker2.check(activity, response, exception,"", false, true)) {
            Intent i = new Intent(activity, MoreBookActivity.class);
            i.putExtra("TITLE_KEY", title);
            i.putExtra("PAGE_STATE", PageState.search);
            IntentUtils.putExtra(i, response);
            activity.startActivity(i);
        }
    }

    // utility
    private void toggleManageMode() {
        // Flips delete mode, redraws every row for the new mode and swaps the button label between
        // button_q_xiao and button_s_chu.
        bookAdapter.setDeleteMode(!bookAdapter.isDeleteMode());
        bookAdapter.notifyDataSetChanged();
        ResourceUtils2.setText(manageButton, bookAdapter.isDeleteMode() ? R.string.button_q_xiao : R.string.button_s_chu);
    }

    private void updateEmptyState() {
        // A null or empty list shows the empty view; anything else hides it.
        if (bookList == null || bookList.size() == 0) emptyGroup.setVisibility(View.VISIBLE);
        else emptyGroup.setVisibility(View.GONE);
    }

    private void showDeleteDialog() {
        ConfirmDialog2 deleteDialog = new ConfirmDialog2(this);
        deleteDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        deleteDialog.setMessage(ResourceUtils2.getString(R.string.message_dia_delete_select_book));
        deleteDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        // Only the confirm button gets a listener here; it deletes whatever selectedShare holds at
        // that moment.
        deleteDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            deleteShare(selectedShare);
        });

        deleteDialog.show();
    }
}

/*
 * Shows the shares of one category as a paged grid and changes each cell's icons and click
 * behaviour to match the current show type: normal, delete, sort, collect, share or move. Pages
 * come from loadPapers, which asks for paid books when a paid book type is set and otherwise for
 * the category's papers; deliverPapers then turns the papers into shares for the grid callback.
 * Items posted on the ADD_TO_BOOKS event for this category are added one at a time from the last
 * index down, and each server callback starts the next call until a grid refresh ends the chain.
 * Deleting walks an iterator in the same chained way, and sorting goes through an input dialog
 * handled by SerialInputListener.
 */
package com.quanevan.tyty.inst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import actions.ActionKeys;

import bookhelper.BookUtils;

import aa.SelectableCell;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.ShareResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CellHelper;
import com.quanevan.tyty.inst.ui.books.add.SelectAddToCategory;
import com.quanevan.tyty.inst.ui.select.SelectActivityNew;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcMusicCourse;
import com.quanevan.tyty.inst.ui.select.media.SelectMusicCourseActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

import y9.FontUtils;

import ba.PagedCellProvider;
import gc.PaperViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import loaders.DeleteCallback;

import callback.ResultCallback;
import tc.AddToBooksRequest;

import resources.ResourceUtils2;

import share.ShareHelper;

import upload.FinishCallback;
import toast.ToastUtils;

import tracking.ClickTracker;

public class CategoryFragment extends BookBaseFragment implements PagedCellProvider<SShare> {
    /**
     * Category whose contents are shown. Its id keys every load, add, remove and sort request, and
     * SerialInputListener reads it directly.
     */
    protected LSCategory category2;
    private CellHelper cellHelper;
    /**
     * Paid book type taken from the arguments; when it is non-empty, loadPapers queries paid books
     * instead of the category.
     */
    private String paidBookType;
    /**
     * A category whose title equals this string has added shares sent through addSharedBooks
     * instead of addBooksToCategory.
     */
    public final String tbxjcTitle = ResourceUtils2.getString(R.string.button_tbxjc);
    public final String className = getClass().getSimpleName();
    /**
     * Ids of shares that were collected successfully in collect mode; bindCell compares each
     * share's id against this list to pick the sent icon.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Set by any failed remove during a delete run; it picks the final toast and is cleared when
     * the run ends so that the next run starts from success.
     */
    private boolean deleteFailed = false;


    public CategoryFragment() {
        // Both base flags are false here; the other constructor lets the caller choose the second
        // one (pullEnabled).
        super(false, false);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // A category already on the field is kept over the "category" argument; the arguments
        // bundle must be non-null, because the next line reads it unconditionally.
        if (category2 == null) {
            category2 = (LSCategory) getArguments().getSerializable("category");
        }
        paidBookType = getArguments().getString("paid_book_type", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitleHidden(false);
        setDefaultContentPadding();

        return view;
    }

    @Override
    public void initViews() {
        // Listens for ADD_TO_BOOKS and handles only requests whose categoryId equals this
        // category's id. The type of the first item (SMedia or SShare) decides the path for the
        // whole list, and an empty or null item list is ignored.
        contentHelper2 = AppContext.flags.eventBus.register(ActionKeys.ADD_TO_BOOKS, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (data instanceof AddToBooksRequest) {
                    AddToBooksRequest request = (AddToBooksRequest) data;

                    if (request.categoryId.equals(category2.id)) {
                        if (request.items != null && request.items.size() > 0) {
                            if (request.items.get(0) instanceof SMedia) {
                                // The start index is the last one, so three items are sent at
                                // indexes 2, 1 and then 0.
                                addMediaToCategory(request.items, request.items.size() - 1);
                            } else if (request.items.get(0) instanceof SShare) {
                                addShares(request.items);
                            }
                        }

                    }
                }
            }
        });

        cellHelper = new CellHelper(getBaseActivity());
        // The fragment is its own cell provider, so loadData, createCellView and bindCell below
        // serve the grid.
        setDataSource(this);
        setCategory(category2);
        // category2 must be non-null by now, because its title is read here without a check.
        setTitle(category2.title);
    }

    @Override
    public Class<?> getCellClass() {
        return PaperViewHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Builds the cell through PaperViewHolder; bindCell later reads the holder back from the
        // view's tag.
        return PaperViewHolder.create(getActivity().getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(final int position, View cell, final SShare share) {
        // Every icon's visibility and image is set again on each bind, from the showType value at
        // that moment, so a mode change only needs a grid redraw to update all cells.
        final PaperViewHolder holder = (PaperViewHolder) cell.getTag();

        holder.bind(position, share, false);
        holder.selectIcon.setVisibility(showType == eShowType.eDelete ? View.VISIBLE : View.INVISIBLE);
        holder.serialText.setVisibility(showType == eShowType.eSort ? View.VISIBLE : View.INVISIBLE);

        holder.actionIcon.setVisibility((showType == eShowType.eCollect || showType == eShowType.eShare) ? View.VISIBLE : View.INVISIBLE);

        // In collect mode the plus icon is the default, and it is swapped for the sent icon when
        // the share's id appears in selectedIds.
        if (showType == eShowType.eCollect) {
            ResourceUtils2.setImage(holder.actionIcon, R.drawable.ls_plus_btn);
            for (int i = 0; i < selectedIds.size(); i++) {
                if (share.getID().equals(selectedIds.get(i))) {
                    ResourceUtils2.setImage(holder.actionIcon, R.drawable.ls_icon_send);
                }
            }
        } else if (showType == eShowType.eShare) {
            // In share mode and delete mode, membership in selectedShares picks the filled or
            // empty send icon, so toggleShareSelection followed by a redraw shows the change.
            if (selectedShares.contains(share)) {
                ResourceUtils2.setImage(holder.actionIcon, R.drawable.ls_icon_send);
            } else {
                ResourceUtils2.setImage(holder.actionIcon, R.drawable.ls_icon_send_n);
            }
        }


        holder.bindShare(share);

        if (showType == eShowType.eDelete) {
            if (selectedShares.contains(share)) {
                ResourceUtils2.setImage(holder.selectIcon, R.drawable.ls_icon_send);
            } else {
                ResourceUtils2.setImage(holder.selectIcon, R.drawable.ls_icon_send_n);
            }
        }
        // The serial shown is one-based: position 0 displays "1".
        holder.serialText.setText(String.valueOf(position + 1));

        if (showType == eShowType.eNormal) {
            cellHelper.bindPlayButton(share, cell, holder.playButton);
        } else {
            holder.playButton.setVisibility(View.GONE);
        }

        // showType is read when the click happens, not at bind time, so a cell that was bound in
        // one mode follows the mode that is active when it is tapped.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.clickSound.play();
                switch (showType) {
                    case eDelete:
                        toggleShareSelection(share);
                        break;
                    case eSort:
                        // position is zero-based; showSortDialog shows it to the user as position
                        // + 1.
                        showSortDialog(share.shareId, position);
                        break;
                    case eCollect:
                        loaderHelper.collect(share, new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    selectedIds.add(share.getID());
                                    // Only a successful collect records the id, and the redraw
                                    // then switches this cell to the sent icon.
                                    gridAdapter.notifyDataChanged();
                                }
                            }
                        });
                        break;
                    case eShare:
                        toggleShareSelection(share);
                        break;
                    case eNormal:
                        handleShareAction(share, cell);
                        break;
                }
            }
        });

        // In delete mode selectIcon was made visible above, so the play button ends up disabled
        // there as well. Collect mode matches none of these branches and leaves the enabled state
        // as it was.
        if (showType == eShowType.eMove || showType == eShowType.eShare || showType == eShowType.eSort) {
            FontUtils.setEnabled(holder.playButton, false);
        } else if (showType == eShowType.eDelete) {
            FontUtils.setEnabled(holder.playButton, holder.selectIcon.getVisibility() != View.VISIBLE);
        } else if (showType == eShowType.eNormal) {
            FontUtils.setEnabled(holder.playButton, true);
        }
    }

    /**
     * A null list is ignored. An empty list starts at index -1, which only refreshes the grid and
     * hides loading.
     */
    public void addShares(List<SShare> shares) {
        if (shares == null)
            return;

        // category2.title must be non-null here.
        if (category2.title.equals(tbxjcTitle)) {
            addSharedBooks(shares, shares.size() - 1);
        } else {
            addBooksToCategory(shares, shares.size() - 1);
        }
    }

    /**
     * Sends shares[index], then calls itself with index - 1 from the server callback, so the
     * requests run one after another from the end of the list, and index < 0 ends the chain with a
     * refresh. When gridAdapter is null, nothing is sent and nothing is refreshed.
     */
    public void addBooksToCategory(final List<SShare> shares, final int index) {
        if (gridAdapter != null) {
            if (index < 0) {
                gridAdapter.refresh();
                showLoading(false);
                return;
            }

            showLoading(true);

            // Dubbing categories share each item's media id directly; other categories register
            // the existing share id with sort value "0".
            if (category2.isDubbing) {
                // EduBook and EduBookURL content is shared with type all, and every other content
                // type with product_category.
                ShareOption.eShareType shareType = shares.get(index).contentType != eContentType.EduBook
                        && shares.get(index).contentType != eContentType.EduBookURL
                        ? ShareOption.eShareType.product_category
                        : ShareOption.eShareType.all;
                ServiceApi.shareService.shareMediaLegacy(shares.get(index).mediaId, category2.id,
                        shareType, "0",
                        shares.get(index).contentType,
                        "0", new ResponseCallback<ShareResponse>() {
                            @Override
                            public void onResponse(ShareResponse response, Exception e) {
                                // The response is not checked on this path; the chain moves on to
                                // the next item whatever the outcome.
                                addBooksToCategory(shares, index - 1);
                            }
                        });
            } else {
                ServiceApi.shareService.fetchShareCategorySorted(category2.id, shares.get(index).shareId, "0", new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse baseResponse, Exception e) {
                        // A failure shows the add-textbook message through ResponseChecker2, but
                        // the chain still continues, so one failed item does not stop the rest.
                        ResponseChecker2.check(getActivity(), baseResponse, e, ResourceUtils2.getString(R.string.message_tst_add_textbook));
                        addBooksToCategory(shares, index - 1);
                    }
                });
            }
        }
    }


    /**
     * Uses the same countdown chain as addBooksToCategory, but always shares the media with type
     * all and a null fourth argument; failures are reported and then skipped.
     */
    public void addSharedBooks(final List<SShare> shares, final int index) {
        if (gridAdapter != null) {
            if (index < 0) {
                gridAdapter.refresh();
                showLoading(false);
                return;
            }

            showLoading(true);
            SShare share = shares.get(index);
            ServiceApi.shareService.shareMediaLegacy(share.mediaId, category2.id,
                    ShareOption.eShareType.all, null,
                    share.contentType,
                    "0", new ResponseCallback<ShareResponse>() {
                        @Override
                        public void onResponse(ShareResponse response, Exception e) {
                            ResponseChecker2.check(getActivity(), response, e,
                                    ResourceUtils2.getString(R.string.message_tst_add_textbook));
                            addSharedBooks(shares, index - 1);
                        }
                    });
        }
    }


    // 添加内容
    public void addMediaToCategory(final List<SMedia> medias, final int index) {
        // Unlike the other add chains, a failed item stops the chain: the remaining lower indexes
        // are never sent.
        if (gridAdapter != null) {
            if (index < 0) {
                gridAdapter.refresh();
                showLoading(false);
                return;
            }

            showLoading(true);
            SMedia media = medias.get(index);
            ServiceApi.shareService.shareMediaLegacy(media.mediaId, category2.id,
                    ShareOption.eShareType.all, null,
                    media.contentType,
                    "0", new ResponseCallback<ShareResponse>() {
                        @Override
                        public void onResponse(ShareResponse response, Exception e) {
                            if (ResponseChecker2.check(getActivity(), response, e,
                                    ResourceUtils2.getString(R.string.message_tst_add_content))) {
                                addMediaToCategory(medias, index - 1);
                            }else{
                                // The toast names the media that failed, taken from the same index
                                // the request used.
                                ToastUtils.makeText(getActivity(), String.format(ResourceUtils2.getString(R.string.message_tst_add_contents_fail_enqs), medias.get(index).title), Toast.LENGTH_SHORT).show();
                                // Passing -1 ends the chain through the index < 0 branch, which
                                // refreshes the grid and hides loading.
                                addMediaToCategory(medias, -1);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onItemClick(int index, final SShare share) {
        // Returns false without acting, because taps are handled by the clickArea listener that
        // bindCell sets.
        return false;
    }

    public void reloadGrid() {
        gridAdapter.refresh();
    }

    public void showSortDialog(String shareId, int index) {
        // The prompt shows the current one-based serial, for example "3" for index 2, while
        // SerialInputListener receives the zero-based index together with the share id.
        InputDialog dialog = new InputDialog(
                getBaseActivity(),
                ResourceUtils2.getString(R.string.button_p_xu),
                "",
                String.format(ResourceUtils2.getString(R.string.message_dia_show_now_serialNum_input_new_textbook_num_enq_s), (index + 1)),
                new SerialInputListener(this, shareId, index)
        );

        dialog.show();
    }

    @Override
    public void deleteSelected(final Iterator<SShare> iterator) {
        // Removes one share at a time and starts the next removal from the callback of the one
        // before it. A failure only sets deleteFailed and the run goes on. An empty iterator goes
        // straight to the success toast, the reset to normal mode and the refresh.
        if (iterator.hasNext()) {
            final SShare next = iterator.next();
            showLoading(true);
            loaderHelper.remove(category2.id, next, new DeleteCallback() {
                @Override
                public void onDeleted(boolean success) {
                    if (!success) {
                        deleteFailed = true;
                    }
                    // Loading is hidden after each step and shown again by the next one, until the
                    // iterator is exhausted.
                    showLoading(false);
                    deleteSelected(iterator);
                }
            });
        } else {
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(!deleteFailed ? R.string.message_alt_delete_book_success : R.string.message_alt_delete_some_book_failed),
                    Toast.LENGTH_SHORT).show();
            deleteFailed = false;
            // Mode is reset before the refresh, so the reloaded cells are bound in normal mode.
            resetToNormalMode();
            refreshGrid();
        }
    }

    public void refreshGrid() {
        if (gridAdapter != null) {
            gridAdapter.refresh();
        }
    }

    @Override
    public void addItem() {
        String addStrTitle = "";
        // Equality between the title and this button title's string picks a dedicated prompt, and
        // the same test is passed to SelectActivityNew as a flag.
        int i = SelectAddToCategory.buttonTitleRes;
        if (title.equals(ResourceUtils2.getString(i))) {
            addStrTitle = ResourceUtils2.getString(R.string.title_cgljcktjnr);
        } else if (category2.isDubbing) {
            addStrTitle = String.format(ResourceUtils2.getString(R.string.title_czzjcsppy_enq_s), ResourceUtils2.getString(R.string.button_zzjc), title);
        } else {
            addStrTitle = String.format(ResourceUtils2.getString(R.string.title_cxyqbnrtj_enq_s), title);
        }
        // fromStore is true only when the title equals the title_cpnr string.
        boolean fromStore = title.equals(ResourceUtils2.getString(R.string.title_cpnr));
        LSCategory lsCategory = category2;
        // Without myMaterialLibrary, this opens SelectActivityNew and returns to normal mode at
        // once. With it, this opens the music course selection, and the mode is reset only after
        // an OK result that carries data.
        if (AppContext.userInfo.myMaterialLibrary == null) {
            SelectActivityNew.Parameter parameter = new SelectActivityNew.Parameter(addStrTitle, title.equals(ResourceUtils2.getString(i)), fromStore,
                    lsCategory.id, title, lsCategory);

            SelectActivityNew.start(getActivity(), parameter);
            showType = eShowType.eNormal;
            gridAdapter.notifyDataChanged();
        } else {
            SelectMusicCoursePresenter.Parameter parameter = new SelectMusicCoursePresenter.Parameter(true, "eFromArea", false, false);
            parameter.setCategoryId(lsCategory.id);
            SelectMusicCourseActivity_H.start(getBaseActivity().getResultHelper(), true,
                    SelectAgcMusicCourse.createFromSource(false, true, "eFromArea"), parameter, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int i, Intent data) {
                            // A cancelled result, or one without data, leaves the mode and the
                            // grid unchanged.
                            if (i == Activity.RESULT_OK && data != null) {
                                showType = eShowType.eNormal;
                                reloadGrid();
                            }
                        }
                    });
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void loadData(int first, int pageSlice, final DataCallback<SShare> callback) {
        // first is passed on as the skip count and pageSlice as the limit.
        loadPapers(first, pageSlice, new ResponseCallback<PapersResponse>() {
            @Override
            public void onResponse(PapersResponse presponse, Exception e) {
                deliverPapers(callback, presponse, e);
            }
        });
    }

    public CategoryFragment(boolean pullEnabled) {
        super(false, pullEnabled);
    }

    private void loadPapers(int skip, int limit, ResponseCallback<PapersResponse> callback) {
        // An empty string falls through to the category query just as null does.
        if (paidBookType != null && !TextUtils.isEmpty(paidBookType)) {
            ServiceApi.shareService.getPaidBooks(paidBookType, skip, limit, callback);
        } else {
            if (category2 != null) {
                ServiceApi.shareService.getCategoryPapers(searchType,
                        category2.id,
                        keyword,
                        skip, limit,
                        callback);

            } else {
                // With no category, this answers at once with a null response and a null
                // exception, which then goes through deliverPapers' checks.
                callback.onResponse(null, null);
            }
        }

    }

    /**
     * On a checked success with a non-null papers list, each Paper is converted with toShare in
     * order and the list is delivered. Otherwise an error is delivered, wrapped from the response
     * when one exists, else from the exception. A successful response with a null papers list
     * therefore reports a response error.
     */
    private void deliverPapers(DataCallback callback, PapersResponse response, Exception e) {
        List<SShare> sShares = new ArrayList<>();

        if (ResponseChecker2.check(getActivity(), response, e, ResourceUtils2.getString(R.string.message_tst_get_book))) {
            if (response.papers != null) {

                for (Paper paper : response.papers) {
                    sShares.add(paper.toShare());
                }
                callback.onLoaded(sShares, null);

                return;
            }
        }

        if (response != null) {
            callback.onLoaded(null, new ResponseException(response));
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    /**
     * Handles a tap in normal mode. Shares with more than one lesson open their detail page, and a
     * share with no available action opens its detail page with the flag set to true. Otherwise
     * the book is opened for play only when it is not downloaded or has pictures, so a downloaded
     * book without pictures does nothing here.
     */
    private void handleShareAction(SShare share, View cell) {
        boolean canPlay;
        boolean canRecord;
        BVStoryBook book = BookUtils.toStoryBook(share);

        // Play and record can show only if showPlayRecord allows it, given whether the user has
        // AGC speech and is a member.
        boolean isShowPlayRecord = share.showPlayRecord(AppContext.userInfo.isMeHasAgcSpeech() && AppContext.session.isMember());
        // A book that is not yet downloaded counts as playable and recordable. Once downloaded, it
        // needs pictures to play, and canUserRecord to record.
        canPlay = isShowPlayRecord && (!book.isDownloaded() || book.hasPictures());
        canRecord = isShowPlayRecord && (!book.isDownloaded() || book.canUserRecord());

        boolean showExam = share.showExam();
        boolean showPlay = BookUtils.isPlayShown(share, book);
        boolean showRecord = BookUtils.isRecordShown(share, book);
        boolean showPractice = AppContext.userInfo.hasPractice && !AppContext.session.isTeacher();

        // When searching by lesson there is one extra rule: book-type shares go to the detail page
        // instead of being opened.
        if (isSearching && searchType == eSearchType.lesson) {
            if (share.lessonCount > 1) {
                loaderHelper.openDetail(share, false);
                return;
            }
            if (!ShareHelper.hasAnyAction(canPlay, canRecord, showPlay, showExam, showRecord, showPractice)) {
                loaderHelper.openDetail(share, true);
                return;
            }

            if (share.bookType == eBookType.book) {
                loaderHelper.openDetail(share, false);
            } else if (!book.isDownloaded() || book.hasPictures()) {  // 书籍未下载或带图片时直接阅读
                loaderHelper.openBook(share, eBVShowType.Play, null);
            }
        } else {
            if (share.lessonCount > 1) {
                loaderHelper.openDetail(share, false);
                return;
            }
            if (!ShareHelper.hasAnyAction(canPlay, canRecord, showPlay, showExam, showRecord, showPractice)) {
                loaderHelper.openDetail(share, true);
            } else if (!book.isDownloaded() || book.hasPictures()) {  // 书籍未下载或带图片时直接阅读
                loaderHelper.openBook(share, eBVShowType.Play, null);
            }
        }

    }

    @Override
    public void setCellVisible(View cell, boolean visible) {
        // Only cells whose tag is a SelectableCell react; any other cell is left as it is.
        if (cell.getTag() instanceof SelectableCell) {
            ((SelectableCell)cell.getTag()).setVisible(visible);
        }
    }
}

/*
 * Shows the shares of one course category as a paged list whose row buttons and click actions
 * follow the inherited showType mode. loadData fetches pages through requestPapers and keeps only
 * papers the user may use. Additions arrive as AddToBooksRequest events and run as callback chains
 * from the last list index down to -1. Deletions walk an iterator one request at a time, and
 * reordering by drag or by a typed number goes through fetchShareCategorySorted. Deletions,
 * reorders and add requests call notifyResultCategory, which sets the host activity's result to
 * the category id.
 */
package com.quanevan.tyty.qpinst.ui.books;

import a5.KeyboardUtils;
import a5.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ao.DensityUtils;

import bookhelper.BookUtils;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.add.SelectAddToCategory;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcMusicCourse;
import com.quanevan.tyty.inst.ui.select.media.SelectMusicCourseActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;
import com.quanevan.tyty.qpinst.ui.books.add.Add2AllQPActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import gc.BookItemHolder;

import n1.ClickTracker;

import rk.EmptyStateView;

import sk.CategoryActionListener;
import sk.CategoryProvider;
import sk.CategoryProviderDefaults;

import tc.AddToBooksRequest;

import xp.ResourceUtils2;

import y8.ActionKeys;

import y9.FontUtils;

import share.ShareHelper;

public class OpenCourseCategoryFragment extends BookBaseQPFragment implements
        ListDataSource<SShare>, CategoryProvider {

    /**
     * Category whose shares are listed. onDataReady fills it from the "category" argument when it
     * is not already set; its id, title and isDubbing drive requests, titles and the add
     * callbacks.
     */
    protected LSCategory courseCategory;
    /**
     * Read from the "paid_book_type" argument. When non-empty, requestPapers fetches paid books
     * instead of the category's papers.
     */
    private String paidBookType;

    /**
     * The add callbacks compare this text with courseCategory.title to pick their textbook branch.
     */
    public final String textbookTitle = ResourceUtils2.getString(R.string.button_tbxjc);
    public final String simpleName = getClass().getSimpleName();
    /**
     * IDs collected from this list. bindItem checks them in eCollect mode to swap the star icon;
     * entries are only added.
     */
    private List<String> collectedIds = new ArrayList<>();

    /**
     * Returned as the initial load count. When above 0, onCreateView sets a fixed header height
     * before building the view.
     */
    int headerCount = 0;
    /**
     * Set by markAutoClick. handlePapersResponse clears it the first time page 0 returns papers
     * and clicks footerView once.
     */
    private boolean autoClickFirst;

    /**
     * Adapter position where the current drag started, or -1 when no reorder request is pending.
     */
    int dragFromPosition = -1;
    private OpenCourseCategoryAdapter courseAdapter;
    CategoryActionListener actionListener;

    public OpenCourseCategoryFragment(CategoryActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Result of the music course picker opened in prepareEdit. A successful pick returns the list
     * to normal mode and reloads it with the current item count.
     */
    private void onSelectResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            showType = eShowType.eNormal;
            keepRefresh();
        }
    }


    @Override
    protected int getInitialLoadCount() {
        return headerCount;
    }

    public void keepRefresh() {
        binder.refreshKeepCount();
    }

    public String getPageTitle() {
        return ResourceUtils2.getString(R.string.title_category);
    }

    /**
     * One step of the sequential delete in onItemsSelected. A failed removal clears enableRefresh,
     * which the final step reads to choose between the success and partial-failure message.
     */
    private void continueDelete(Iterator<SShare> iterator, boolean success) {
        if (!success) {
            enableRefresh = false;
        }
        getBaseActivity().dismissLoading();
        onItemsSelected(iterator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * An already-set courseCategory is kept, so only the first call reads it from arguments.
     * paidBookType is re-read on every call and defaults to null.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        if (courseCategory == null) {
            courseCategory = (LSCategory) getArguments().getSerializable("category");
        }
        paidBookType = getArguments().getString("paid_book_type", null);
    }


    /**
     * Event-bus handler for add-to-category requests. A request for another category still sets
     * the activity result. The first element's type decides the path for the whole batch: shares
     * go through addShares, opuses through addOpuses starting at the last index. For example, 3
     * opuses start at index 2, then 1, then 0, then -1.
     */
    private void onEventReceived(int eventId, Object data) {
        if (data instanceof AddToBooksRequest) {
            // Without a host activity, progress cannot be shown or dismissed, so the event is
            // dropped.
            if (getBaseActivity() == null)
                return;
            AddToBooksRequest request = (AddToBooksRequest) data;
            if (request.categoryId.equals(courseCategory.id)) {
                if (request.items != null && request.items.size() != 0) {
                    if (request.items.get(0) instanceof SShare) {
                        addShares(request.items);
                    } else if (request.items.get(0) instanceof SOpus) {
                        getBaseActivity().showProgress();
                        addOpuses(request.items, request.items.size() - 1);
                    }
                }
            }
            notifyResultCategory();
        }
    }


    @Override
    public void initSubViews() {
        // Registers onEventReceived for addToCategoryKey; the returned registration is kept in
        // searchHelper.
        searchHelper = AppContext.eventCenter.eventBus.register(ActionKeys.addToCategoryKey, this::onEventReceived);
        courseAdapter = new OpenCourseCategoryAdapter(null) {

            // Adapts each row to the current showType. Delete and lock views show only in eEdit,
            // the move handle only in eSort, and the collect button in eCollect and eShare. The
            // delete swipe action appears only when the user may delete materials or owns the
            // share.
            @Override
            void bindItem(final int position, View view, final SShare share) {
                final BookItemHolder holder = (BookItemHolder) view.getTag();
                holder.bind(position, share, false);
                holder.deleteBtn.setVisibility(showType == eShowType.eEdit ? View.VISIBLE : View.GONE);
                holder.lockViewContainer.setVisibility(showType == eShowType.eEdit ? View.VISIBLE : View.GONE);
                holder.moveBtn.setVisibility(showType == eShowType.eSort ? View.VISIBLE : View.GONE);
                holder.collectBtn.setVisibility(showType == eShowType.eCollect || showType == eShowType.eShare ? View.VISIBLE : View.GONE);

                // In eCollect the star is the default and changes to the send icon when the
                // share's ID is in collectedIds. In eShare the icon follows whether the share is
                // among selectedItems.
                if (showType == eShowType.eCollect) {
                    ResourceUtils2.setImage(holder.collectBtn, R.drawable.icon_corner_star);
                    for (int i = 0; i < collectedIds.size(); i++) {
                        if (share.getID().equals(collectedIds.get(i))) {
                            ResourceUtils2.setImage(holder.collectBtn, R.drawable.ls_icon_send_portrait);
                        }
                    }
                } else if (showType == eShowType.eShare) {
                    if (selectedItems.contains(share)) {
                        ResourceUtils2.setImage(holder.collectBtn, R.drawable.ls_icon_send_portrait);
                    } else {
                        ResourceUtils2.setImage(holder.collectBtn, R.drawable.ls_icon_send_n);
                    }
                }


                holder.updateState(share);
                holder.cellCompleteStatus.setVisibility(View.GONE);
                // Swipe-menu collect. The swipe is closed first, and a successful collect records
                // the ID and redraws so the icon changes.
                holder.cellActionCollect.setOnClickListener(view1 -> {
                    ClickTracker.onClick(view1);
                    holder.consumer.close();
                    bookAdapter.collect(share, success -> {
                        if (success) {
                            collectedIds.add(share.getID());
                            binder.notifyDataChanged();
                        }
                    });
                });

                // Swipe-menu delete. On success it leaves sort mode, resets the list so it
                // reloads, and sets the activity result.
                holder.cellActionDel.setOnClickListener(view1 -> {
                    ClickTracker.onClick(view1);
                    holder.consumer.close();
                    bookAdapter.remove(courseCategory.id, share, success -> {
                        if (success) {
                            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_alt_delete_book_success), Toast.LENGTH_SHORT).show();
                            exitSortMode();
                            clearBinder();
                            notifyResultCategory();
                        }
                    });
                });

                holder.cellActionDel.setVisibility(state.AppState.canDeleteMaterials() || AppContext.account.isCurrentUser(share.shareUser) ? View.VISIBLE : View.GONE);

                // Edit-mode delete button. It is the same as the swipe delete except that it does
                // not leave sort mode.
                holder.deleteBtn.setOnClickListener(view1 -> {
                    ClickTracker.onClick(view1);
                    bookAdapter.remove(courseCategory.id, share, success -> {
                        if (success) {
                            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_alt_delete_book_success), Toast.LENGTH_SHORT).show();
                            clearBinder();
                            notifyResultCategory();
                        }
                    });
                });


                // Row tap dispatch by mode. eEdit and eMove do nothing. eDelete and eShare toggle
                // selection. eSort asks for a new number for this row. eCollect collects the share
                // as the swipe action does.
                holder.contentLayout.setOnClickListener(view1 -> {
                    ClickTracker.onClick(view1);
                    AppContext.clickSound.play();
                    switch (showType) {
                        case eNormal:
                            openShare(share);
                            break;
                        case eEdit:
                            break;
                        case eDelete:
                            toggleSelection(share);
                            break;
                        case eMove:
                            break;
                        case eShare:
                            toggleSelection(share);
                            break;
                        case eSort:
                            showInsertDialog(share.shareId, position);
                            break;
                        case eCollect:
                            bookAdapter.collect(share, success -> {
                                if (success) {
                                    collectedIds.add(share.getID());
                                    binder.notifyDataChanged();
                                }
                            });
                            break;
                    }
                });

                // Sets the enabled state of cellCompleteStatus even though that view is hidden
                // above. eDelete enables it only when the delete button is hidden, and eEdit and
                // eCollect leave its state unchanged.
                if (showType == eShowType.eMove || showType == eShowType.eShare || showType == eShowType.eSort) {
                    FontUtils.setEnabled(holder.cellCompleteStatus, false);
                } else if (showType == eShowType.eDelete) {
                    FontUtils.setEnabled(holder.cellCompleteStatus, holder.deleteBtn.getVisibility() != View.VISIBLE);
                } else if (showType == eShowType.eNormal) {
                    FontUtils.setEnabled(holder.cellCompleteStatus, true);
                }
            }

        };
        // The adapter must exist before setListData binds it. courseCategory must already be set,
        // because its title is dereferenced here.
        setListData(this, courseAdapter);
        setCategory(courseCategory);
        setTitle(courseCategory.title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header height is set before the base view is built by super.onCreateView.
        if (headerCount > 0) {
            setHeaderHeight(DensityUtils.scale(774));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Dragging is limited to up and down moves and starts from the move_btn view, which
        // bindItem shows only in eSort mode.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(courseAdapter);
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        courseAdapter.enableDragItem(itemTouchHelper, R.id.move_btn, true);
        courseAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Kept so onItemDragEnd can tell a real move from a drop at the start position.
                dragFromPosition = pos;
                KeyboardUtils.hideKeyboard(getActivity());

                if (viewHolder.itemView instanceof AutoShadowLayout) {
                    ((AutoShadowLayout) viewHolder.itemView).setShadowHidden(false);
                    ((AutoShadowLayout) viewHolder.itemView).setLayoutBackground(ResourceUtils2.getColor(R.color.ls_qipei_common_bg_color));
                }
                LSLogUtils.d("开始 拖拽第" + pos + "个");
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder viewHolder1, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                if (viewHolder.itemView instanceof AutoShadowLayout) {
                    ((AutoShadowLayout) viewHolder.itemView).setShadowHidden(true);
                    ((AutoShadowLayout) viewHolder.itemView).setLayoutBackground(ResourceUtils2.getColor(R.color.transparent));
                }
                LSLogUtils.d("结束 拖拽第" + pos + "个");

                // A drop at the starting position sends nothing; dragFromPosition then keeps its
                // old value until the next drag start overwrites it.
                if (dragFromPosition == pos) return;
                // The dragged item now sits at pos, and pos is sent as its zero-based place. For
                // example, dragging from 4 to 1 sends this item's shareId with "1".
                SShare ls = courseAdapter.getData().get(pos);

                // Dragging stays off while the request is in flight and is turned back on in the
                // callback whatever the result.
                courseAdapter.disableDragItem();
                ServiceApi.shareService.fetchShareCategorySorted(courseCategory.id, ls.shareId, String.valueOf(pos), (response, exception) -> {
                    courseAdapter.enableDragItem(itemTouchHelper, R.id.move_btn, true);
                    if (ResponseChecker2.check(getActivity(), response, exception, ResourceUtils2.getString(R.string.description_kbpx))) {
                        if (binder != null) {
                            binder.notifyDataChanged();
                        }
                        notifyResultCategory();
                        ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_successfully_modified), Toast.LENGTH_SHORT).show();

                    }
                    dragFromPosition = -1;
                });
            }
        });
        return view;
    }

    /**
     * Source order: a non-empty paidBookType takes the paid-books endpoint, otherwise the
     * category's papers filtered by searchType and keyword. With neither, the callback is invoked
     * with a null response and null exception.
     */
    private void requestPapers(int pageOffset, int pageCount, ResponseCallback<PapersResponse> callback) {
        if (paidBookType != null && !TextUtils.isEmpty(paidBookType)) {
            ServiceApi.shareService.fetchPaidBooks(paidBookType, pageOffset, pageCount, callback);
        } else if (courseCategory != null) {
            ServiceApi.shareService.getCategoryPapers(searchType, courseCategory.id, keyword, pageOffset, pageCount, callback);
        } else {
            callback.onResponse(null, null);
        }
    }

    /**
     * Marks the host activity's result OK with "category_id". It does nothing while the fragment
     * is detached.
     */
    private void notifyResultCategory() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("category_id", courseCategory.id);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * One step of the opus add chain. Each step shares list[itemPos] into category "0" as
     * product_category, and AddContentCallback finishes the item and calls back with itemPos - 1.
     * A negative index ends the chain by resetting the list and dismissing loading. With no
     * binder, nothing is sent and the chain stops.
     */
    public void addOpuses(final List<SOpus> list, final int itemPos) {
        if (binder != null) {
            if (itemPos < 0) {
                //全部复制完毕
                binder.reset();
                getBaseActivity().dismissLoading();
                return;
            }

            final SOpus opus = list.get(itemPos);
            ServiceApi.shareService.shareMediaLegacy(opus.id, "0", ShareOption.eShareType.product_category, null, opus.contentType, "0", new AddContentCallback(this, list, itemPos));
        }
    }

    /**
     * A null list is ignored. An empty list starts at -1, which resets the list and dismisses
     * loading at once.
     */
    public void addShares(final List<SShare> list) {
        if (list == null) return;
        getBaseActivity().showProgress();
        addShareAt(list, list.size() - 1);
    }

    /**
     * Share counterpart of addOpuses. Each step shares the item's media with type all and lets
     * AddShareCallback continue with itemPos - 1; a negative index ends the chain the same way.
     */
    public void addShareAt(final List<SShare> list, final int itemPos) {
        if (binder != null) {
            if (itemPos < 0) {
                //全部复制完毕
                binder.reset();
                getBaseActivity().dismissLoading();
                return;
            }
            final SShare ls = list.get(itemPos);
            ServiceApi.shareService.shareMediaLegacy(ls.mediaId, "0", ShareOption.eShareType.all, null, ls.contentType, "0", new AddShareCallback(this, ls, list, itemPos));
        }
    }


    /**
     * Deletes the selected shares one request at a time. Each completion goes through
     * continueDelete, which calls back here with the same iterator. When the iterator is empty,
     * enableRefresh picks the message, is reset to true for the next batch, and the list is reset
     * and the result set.
     */
    @Override
    public void onItemsSelected(Iterator<SShare> iterator) {
        if (iterator.hasNext()) {
            SShare share = iterator.next();
            getBaseActivity().showProgressOnUi();
            bookAdapter.remove(courseCategory.id, share, success -> continueDelete(iterator, success));
        } else {
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(enableRefresh ? R.string.message_alt_delete_book_success : R.string.message_alt_delete_some_book_failed), Toast.LENGTH_SHORT).show();
            enableRefresh = true;
            exitSortMode();
            clearBinder();
            notifyResultCategory();
        }
    }


    public void clearBinder() {
        if (binder != null) {
            binder.reset();
        }
    }

    /**
     * With an empty title, the binder gets an image and text placeholder. Otherwise an
     * EmptyStateView with a visible action becomes the empty view.
     */
    @Override
    protected void initEmptyView() {
        if (TextUtils.isEmpty(title)) {
            new EmptyStateView(getBaseActivity(), this).setActionVisible(true);
            binder.setEmptyPlaceholder(R.drawable.ls_default_teaching_material_icon_portrait, R.string.nodata_message_header_no_content_teacher_share);
        } else {
            EmptyStateView view = new EmptyStateView(getBaseActivity(), this);
            view.setActionVisible(true);
            binder.setEmptyView(view);
        }
    }

    /**
     * Opens the screen for adding content. Without myMaterialLibrary it starts Add2AllQPActivity
     * for this category and returns the list to normal mode. Otherwise it opens the music course
     * picker, whose result comes back through onSelectResult.
     */
    @Override
    public void prepareEdit() {
        String bundleTitle;
        // The header text depends on the title: one text for the textbook button title, one for
        // dubbing categories with the category title, and a general one with the title.
        boolean isTextBook = title.equals(ResourceUtils2.getString(SelectAddToCategory.buttonTitleRes));
        if (isTextBook) {
            bundleTitle = ResourceUtils2.getString(R.string.title_cgljcktjnr);
        } else if (courseCategory.isDubbing) {
            bundleTitle = String.format(ResourceUtils2.getString(R.string.title_czzjcsppy_enq_s), ResourceUtils2.getString(R.string.button_zzjc), title);
        } else {
            bundleTitle = String.format(ResourceUtils2.getString(R.string.title_cxyqbnrtj_enq_s), title);
        }

        boolean canPickAgc = title.equals(ResourceUtils2.getString(R.string.title_cpnr));
        if (AppContext.userConfig.myMaterialLibrary == null) {
            SelectAddToCategory.SelectBookBundle bundle = new SelectAddToCategory.SelectBookBundle(bundleTitle, title.equals(ResourceUtils2.getString(SelectAddToCategory.buttonTitleRes)), canPickAgc, courseCategory.id, title, courseCategory);
            Add2AllQPActivity.start(getActivity(), courseCategory.id);
            showType = eShowType.eNormal;
            binder.notifyDataChanged();
        } else {
            SelectMusicCoursePresenter.Parameter parameter = new SelectMusicCoursePresenter.Parameter(true, "eFromArea", false, false);
            parameter.setCategoryId(courseCategory.id);
            SelectMusicCourseActivity_H.start(getBaseActivity().getResultHelper(), true, SelectAgcMusicCourse.createFromSource(false, true, "eFromArea"), parameter, this::onSelectResult);
        }
    }

    public void showInsertDialog(final String shareId, final int itemPos) {
        // The prompt shows the row's 1-based number, so row 0 shows 1. Only input that
        // NumberUtils.toInt reads as above 0 is applied.
        InputDialog dialog = new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_p_xu), "", String.format(ResourceUtils2.getString(R.string.message_dia_show_now_serialNum_input_new_textbook_num_enq_s), itemPos + 1), input -> {
            if (input != null && NumberUtils.toInt(input) > 0) {
                applyBookNumber(shareId, itemPos, input);
            } else {
                ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_input_right_book_num), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    public void markAutoClick() {
        autoClickFirst = true;
    }

    @Override
    public String getCategoryKey() {
        return CategoryProviderDefaults.getCategoryKey(this);
    }

    @Override
    public int getCategoryKind() {
        return CategoryProviderDefaults.getCategoryKind(this);
    }


    /**
     * pageIndex is passed on as the page offset of requestPapers.
     */
    @Override
    public void loadData(int pageIndex, final int limit, DataCallback<SShare> dataCallback) {
        requestPapers(pageIndex, limit, (papersResponse, exception) -> handlePapersResponse(pageIndex, dataCallback, limit, papersResponse, exception));
    }

    private void handlePapersResponse(int pageIndex, DataCallback<SShare> dataCallback, int limit, PapersResponse papersResponse, Exception exception) {
        List<SShare> list = new ArrayList<>();
        boolean success = ResponseChecker2.check(getActivity(), papersResponse, exception, ResourceUtils2.getString(R.string.message_tst_get_book));
        if (success) {
            // Autoclick fires at most once, and only when the first page has at least one paper.
            if (papersResponse.papers != null && pageIndex == 0 && papersResponse.papers.size() > 0) {
                if (autoClickFirst) {
                    autoClickFirst = false;
                    if (footerView != null)
                        footerView.performClick();
                }
            }
            if (papersResponse.papers != null) {
                for (Paper paper : papersResponse.papers) {
                    // Papers the user may not use because of their paid type are dropped, so a
                    // page can hold fewer than limit items.
                    if (AppContext.userConfig.canUserPaidBook(paper.paidBookType)) {
                        list.add(paper.toShare());
                    }
                }
            }

            dataCallback.onLoaded(list, null);
            // An empty filtered list is reported to refreshHelper as having no more data.
            refreshHelper.onLoadFinished(true, list.size() == 0, limit);
        } else {
            // The error is built from the response when one arrived, otherwise from the exception.
            if (papersResponse != null) {
                dataCallback.onLoaded(null, new ResponseException(papersResponse));
            } else {
                dataCallback.onLoaded(null, new ResponseException(exception));
            }

            // Only a failed first page ends the pull-to-refresh as failed.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh(false);
            }
            refreshHelper.onLoadFinished(false, true, limit);
        }
    }

    /**
     * The local row is moved only after the server confirms the new order, so a failed request
     * leaves the list as it was.
     */
    private void handleUpdateResponse(int currentPosition, int targetPosition, BaseResponse response, Exception exception) {
        if (ResponseChecker2.check(getActivity(), response, exception, ResourceUtils2.getString(R.string.description_kbpx))) {
            moveItem(currentPosition, targetPosition);
            if (binder != null) {
                binder.notifyDataChanged();
            }
            notifyResultCategory();
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_successfully_modified), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts the 1-based number the user typed to a zero-based target. For example, input "3"
     * gives targetPosition 2, which is sent as "2" and later used by moveItem.
     */
    private void applyBookNumber(String shareId, int currentPosition, String input) {
        int targetPosition = Integer.valueOf(input.trim()) - 1;
        ServiceApi.shareService.fetchShareCategorySorted(courseCategory.id, shareId, String.valueOf(targetPosition), (response, e) -> handleUpdateResponse(currentPosition, targetPosition, response, e));
    }

    /**
     * Chooses how a tapped share opens. In a lesson search, shares with more than one lesson open
     * their detail. A single-lesson share opens its detail page when no action is allowed, its
     * detail when it is a book, or else plays it if it is not downloaded or has pictures. Outside
     * lesson search, EduBook content and multi-lesson shares open their detail, and the rest
     * follow the same action check without the book case.
     */
    private void openShare(SShare share) {
        BVStoryBook story = BookUtils.toStoryBook(share);
        // Playing and recording need the share to pass showPlayRecord, given whether the user has
        // agc speech and is a member.
        boolean agcOk = share.showPlayRecord(AppContext.userConfig.isMeHasAgcSpeech() && AppContext.account.isMember());
        boolean canPlay = agcOk && (!story.isDownloaded() || story.hasPictures());
        boolean canRecord = agcOk && (!story.isDownloaded() || story.canUserRecord());
        boolean showExam = share.showExam();
        boolean canQuiz = BookUtils.isPlayShown(share, story);
        boolean canPairing = BookUtils.isRecordShown(share, story);
        boolean honorRole = AppContext.userConfig.hasPractice && !AppContext.account.isTeacher();
        if (this.isSearching && searchType == eSearchType.lesson) {
            if (share.lessonCount > 1) {
                bookAdapter.openDetail(share, false);
            } else {
                if (!ShareHelper.hasAnyAction(canPlay, canRecord, canQuiz, showExam, canPairing, honorRole)) {
                    bookAdapter.openDetail(share, true);
                } else if (share.bookType == eBookType.book) {
                    bookAdapter.openDetail(share, false);
                } else if (!story.isDownloaded() || story.hasPictures()) {
                    bookAdapter.openBook(share, eBVShowType.Play, null);
                }
            }
        } else {
            if (share.contentType == eContentType.EduBook || share.lessonCount > 1) {
                bookAdapter.openDetail(share, false);
            } else {
                if (!ShareHelper.hasAnyAction(canPlay, canRecord, canQuiz, showExam, canPairing, honorRole)) {
                    bookAdapter.openDetail(share, true);
                } else if (!story.isDownloaded() || story.hasPictures()) {
                    bookAdapter.openBook(share, eBVShowType.Play, null);
                }
            }
        }
    }
}

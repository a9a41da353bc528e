/*
 * Shows a picker grid that pages through the coursewares of one collection, lets the user filter
 * it with a search key, and turns taps into a selection. Each tap is routed to whichever listener
 * was passed in: a lesson listener ends with RESULT_OK, a courseware listener ends with result
 * code 1001, and with neither the selection is sent as a NotifySelectedList message before the
 * activity finishes. Chosen items live in one insertion-ordered map keyed by contentId, and that
 * map drives the cell icons and the done button. initView has to run before any search or
 * selection call, because it creates mDataBinder.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.NoDataMsgUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MusicCourseCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.ProductCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add.SelectedForCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectCoursewareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the data requester and as the cell adapter for its own RefreshRecyclerView, so
 * paging and cell binding both pass through the methods below.
 */
public class SelectMyAgcSubview extends RightBaseSubview implements iPageDataRequester<SCoursewares>, iAdapterItem<SCoursewares> {

    /**
     * Only the first constructor sets this. When it is non-null, taps go through canSelectLesson
     * and a finished selection returns RESULT_OK.
     */
    private iSelectLessonListener mSelectPaperListener;
    private iSelectShareListener mSelectShareListener;
    private final String mCoursewareGroupId;
    /**
     * When true, taps toggle items in and out of the selection instead of finishing at once, and
     * initTitle adds a done button.
     */
    private final boolean batchSubmit;
    /**
     * Only the second constructor sets this. When it is non-null and no lesson listener is set,
     * taps go through canSelectCourseware.
     */
    private iSelectCoursewareListener mSelectCoursewareListener;
    /**
     * Null selects ProductCell layouts and the generic empty message. Any non-null type selects
     * MusicCourseCell.
     */
    private eAgcType mAgcType;
    private iSubviewStock mSubviewStock;
    private String title;

    private RefreshRecyclerView<SCoursewares> mDataBinder;
    private ColorFiltButton doneBtn;
    /**
     * Keyed by contentId, so tapping the same item again finds its key and removes it instead of
     * adding a duplicate. LinkedHashMap keeps tap order, and the lists built in finishSelect
     * follow that order.
     */
    private final Map<String, SCoursewares> mSelectList = new LinkedHashMap<>();

    /**
     * Starts as null and is passed as the filter on every page request. searchAction sets it to ""
     * when a search is cancelled.
     */
    private String mSearchKey;
    /**
     * Decides whether the search button opens the input dialog or cancels the current search, and
     * whether a failed or empty load shows the no-data view.
     */
    private boolean isSearching;

    /**
     * The layout depends on whether the host activity is SelectBookActivity_H. mAgcType stays null
     * here, so cells are always ProductCell.
     */
    public SelectMyAgcSubview(BaseActivity activity, String coursewareGroupId, String title, boolean batchSubmit, boolean isDialog, iSelectShareListener selectShareListener, iSelectLessonListener selectPaperListener, iSubviewStock subviewStock) {
        super(activity, (activity instanceof SelectBookActivity_H) ? R.layout.subview_right_select_book : R.layout.fragment_right_base, isDialog);
        this.mSelectPaperListener = selectPaperListener;
        mSelectShareListener = selectShareListener;
        mCoursewareGroupId = coursewareGroupId;
        mSubviewStock = subviewStock;
        this.title = title;
        this.batchSubmit = batchSubmit;
    }

    /**
     * Sets no title, no lesson listener and no subview stock, so initView builds no title bar and
     * doneBtn stays null.
     */
    public SelectMyAgcSubview(BaseActivity activity, String coursewareGroupId, boolean batchSubmit, eAgcType agcType, final iSelectCoursewareListener coursewareListener) {
        super(activity);
        this.mSelectCoursewareListener = coursewareListener;
        this.batchSubmit = batchSubmit;
        mCoursewareGroupId = coursewareGroupId;
        mAgcType = agcType;
    }

    @Override
    public void initView() {
        super.initView();

        // Must be assigned before every other step here, since each one below dereferences
        // mDataBinder.
        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, 4);

        // Only show a title bar when there is a title or a lesson listener
        if (!TextUtils.isEmpty(title) || mSelectPaperListener != null) {
            initTitle();
        }

        // 绑定数据
        mDataBinder.bind(this, new DefaultItemCreateAdapter(this));
        // Only music_score and tutorial get their own empty-list text. Any other non-null type
        // keeps the binder's default message.
        if (null == mAgcType) {
            mDataBinder.setNoDataMessage(R.drawable.ls_default_works_icon, NoDataMsgUtil.getNoCustomHeaderMsg());
        } else {
            if (mAgcType == eAgcType.music_score) {
                mDataBinder.setNoDataMessage(R.drawable.ls_default_works_icon, SkinResourcesUtils.getString(R.string.nodata_message_header_no_music_score));
            } else if (mAgcType == eAgcType.tutorial) {
                mDataBinder.setNoDataMessage(R.drawable.ls_default_works_icon, SkinResourcesUtils.getString(R.string.nodata_message_header_no_course));
            }
        }

        // The click result is whatever filterSelect returns, which is always false.
        mDataBinder.setOnClickItem((position, courseware) -> filterSelect(position, courseware));
        // Paging begins only after the binder, the empty message and the click handler are all set
        // up.
        mDataBinder.nextPage();
    }

    @Override
    public void setCellVisible(View cellView, boolean selected) {

    }

    /**
     * Picks one of three cell layouts: the select-book product layout when mAgcType is null inside
     * SelectBookActivity_H, the plain product layout otherwise when it is null, and a music course
     * cell when a type is set.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        if (null == mAgcType) {
            if (getActivity() instanceof SelectBookActivity_H) {
                return ProductCell.createView(getLayoutInflater(), parent, R.layout.product_item_layout_select_book);
            }
            return ProductCell.createView(getLayoutInflater(), parent);
        }
        return new MusicCourseCell(R.drawable.ls_book_default).createCellView(getLayoutInflater(), parent);
    }

    @Override
    public Class<?> getCellClass() {
        if (null == mAgcType) {
            return ProductCell.class;
        }
        return MusicCourseCell.class;
    }

    @Override
    public void updateCellView(int position, View cellView, SCoursewares coursewares) {

        if (cellView.getTag() instanceof ProductCell) {
            ProductCell productCell = (ProductCell) cellView.getTag();

            Global.imageLoader.displayBookCover(coursewares.snapshotUrl, productCell.photo, false);
            productCell.title.setText(coursewares.title);
            productCell.time.setText(DateUtils.dateTime.getDateMDHMBefore(coursewares.date));

            // Dialogs and activities other than SelectBookActivity_H use the send icon pair. A
            // full-screen SelectBookActivity_H uses the themed selected and normal pair.
            if (mIsDialog || !(getActivity() instanceof SelectBookActivity_H)) {
                SkinResourcesUtils.setImageResource(productCell.collect, mSelectList.containsKey(coursewares.contentId) ? R.drawable.ls_icon_send
                        : R.drawable.ls_icon_send_n);
            } else {
                SkinResourcesUtils.setImageResource(productCell.collect, mSelectList.containsKey(coursewares.contentId) ? R.drawable.ls_cell_theme_new_selected
                        : R.drawable.ls_cell_theme_new_normal);
            }
            // The courseware listener's batchSubmit wins whenever that listener exists, and the
            // lesson listener is asked only when it is absent. For example, a courseware listener
            // answering false with the field batchSubmit true still sets shouldHide to false, so
            // the icon shows.
            boolean multi = false;
            boolean single = false;
            boolean shouldHide = true;
            if (mSelectCoursewareListener != null) {
                multi = mSelectCoursewareListener.batchSubmit();
            } else if (mSelectPaperListener != null) {
                single = mSelectPaperListener.batchSubmit();
            }
            // 批量提交的不用隐藏。
            if (multi || single || batchSubmit) {
                shouldHide = false;
            }
            productCell.collect.setVisibility(shouldHide ? View.GONE : View.VISIBLE);

            // In share multi-select mode this overrides the visibility above. Only items already
            // in mSelectList show the icon, and it always shows the selected image.
            if (null != mSelectShareListener && mSelectShareListener.canMultiSelect()) {
                if (mSelectList.containsKey(coursewares.contentId)) {
                    if (mIsDialog || !(getActivity() instanceof SelectBookActivity_H)) {
                        SkinResourcesUtils.setImageResource(productCell.collect, R.drawable.ls_icon_send);
                    } else {
                        SkinResourcesUtils.setImageResource(productCell.collect, R.drawable.ls_cell_theme_new_selected);
                    }
                    productCell.collect.setVisibility(View.VISIBLE);
                } else {
                    productCell.collect.setVisibility(View.GONE);
                }
            }
            // Called last, after the icon and its visibility are set, with whether the item is a
            // group and its contentId.
            productCell.updateSelect(coursewares.isCoursewareGroup(), coursewares.contentId);
        } else if (cellView.getTag() instanceof MusicCourseCell) {
            MusicCourseCell musicCourseCell = (MusicCourseCell) cellView.getTag();
            musicCourseCell.titleDesc.setText(coursewares.title);

            // Group entries get the group cover and a collection tag. Single entries hide the tag
            // and show an uploader line with the user's nickname.
            if (coursewares.isCoursewareGroup()) {
                Global.imageLoader.displayCoursewareGroupCover(coursewares.snapshotUrl, musicCourseCell.coverImage);
                musicCourseCell.labelIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ls_tag_collection));
                setViewVisible(musicCourseCell.labelIv, true);
            } else {
                setViewVisible(musicCourseCell.labelIv, false);
                Global.imageLoader.displayBookCover(coursewares.snapshotUrl, musicCourseCell.coverImage, false);
                musicCourseCell.bottomDesc.setText(String.format(SkinResourcesUtils.getString(R.string.description_upload_music_or_course), coursewares.user.nickname));
            }
            // Unlike product cells, this cell uses the send icon pair no matter which activity
            // hosts it.
            SkinResourcesUtils.setImageResource(musicCourseCell.selectedIv, mSelectList.containsKey(coursewares.contentId) ? R.drawable.ls_icon_send : R.drawable.ls_icon_send_n);
            boolean multi = false;
            boolean single = false;
            boolean shouldHide = true;
            if (mSelectCoursewareListener != null) {
                multi = mSelectCoursewareListener.batchSubmit();
            } else if (mSelectPaperListener != null) {
                single = mSelectPaperListener.batchSubmit();
            }
            // 批量提交的不用隐藏。
            if (multi || single || batchSubmit) {
                shouldHide = false;
            }
            musicCourseCell.selectedIv.setVisibility(shouldHide ? View.GONE : View.VISIBLE);

            if (null != mSelectShareListener && mSelectShareListener.canMultiSelect()) {
                if (mSelectList.containsKey(coursewares.contentId)) {
                    SkinResourcesUtils.setImageResource(musicCourseCell.selectedIv, R.drawable.ls_icon_send);
                    musicCourseCell.selectedIv.setVisibility(View.VISIBLE);
                } else {
                    musicCourseCell.selectedIv.setVisibility(View.GONE);
                }
            }
            musicCourseCell.updateSelect(coursewares.isCoursewareGroup(), coursewares.contentId);
        }
    }

    /**
     * Passes start and count straight to the service together with the collection id and the
     * current search key. The reply is handled in handleRequesterResult.
     */
    @Override
    public void onRequesterData(int start, int count, final iArrayDataReceiver<SCoursewares> dataReceiver) {
        DCPService.coursewareService.getCoursewaresInCollection(mCoursewareGroupId, mSearchKey, start, count,
                (coursewareListResponse, e) -> handleRequesterResult(dataReceiver, coursewareListResponse, e));
    }

    /**
     * Works as a toggle. While a search is active, a tap clears the key and reloads everything.
     * Otherwise it opens an input dialog whose confirmation goes to confirmSearch.
     */
    public void searchAction(ColorFiltButton searchBtn) {
        if (null == searchBtn) {
            return;
        }

        if (isSearching) {
            LiveContentSubview.setSearchBtnText(searchBtn);
            mSearchKey = "";
            isSearching = false;
            // Resets the data so paging starts again without a filter.
            mDataBinder.resetData();
        } else {
            MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "", SkinResourcesUtils.getString(R.string.description_qsrkbmc), searchKey -> confirmSearch(searchBtn, searchKey));
            dialog.show();
        }
    }

    /**
     * An empty key shows a toast and returns early, so isSearching stays false and the button
     * keeps its search text.
     */
    void confirmSearch(ColorFiltButton searchBtn, String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(R.string.description_qsrkbmc));
            return;
        }

        mSearchKey = searchKey;
        isSearching = true;

        LiveContentSubview.setSearchBtnCancel(searchBtn);
        // Called after the key and flag are stored, so the reset pages use the new filter.
        mDataBinder.resetData();
    }

    /**
     * Checks the courseware listener first, then the lesson listener, and otherwise sends the map
     * contents through finishSelect(Map).
     */
    public void selectDone() {
        if (null != mSelectCoursewareListener) {
            finishSelect();
        } else if (null != mSelectPaperListener) {
            Intent data = new Intent();
            mSelectPaperListener.resultToIntent(data);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            finishSelect(mSelectList);
        }
    }

    /**
     * The lesson listener is preferred. If it is null, this relies on mSelectCoursewareListener
     * being set, which the batchOrSingle callers guarantee.
     */
    public void singleSelect(SCoursewares courseware) {
        if (null != mSelectPaperListener) {
            mSelectPaperListener.onSelectLesson(courseware.toLesson(), SelectType.Def, 0, 1, finished -> onSingleSelectFinished(finished));
        } else {
            mSelectCoursewareListener.onSelectCourseware(courseware, confirm -> onSingleSelectConfirm(confirm));
        }
    }

    /**
     * Toggles membership by contentId, then tells each listener that is present about the tapped
     * item, whether it was added or removed. The grid is redrawn so icons follow the map, and the
     * done button is refreshed.
     */
    private void multiSelect(SCoursewares courseware) {
        if (mSelectList.containsKey(courseware.contentId)) {
            mSelectList.remove(courseware.contentId);
        } else {
            mSelectList.put(courseware.contentId, courseware);
        }

        if (null != mSelectPaperListener) {
            mSelectPaperListener.selectLessons(courseware.toLesson(), 0);
        }
        if (null != mSelectCoursewareListener) {
            mSelectCoursewareListener.selectCourseware(courseware);
        }
        mDataBinder.notifyDataSetChanged();
        setDoneBtnStatus();
    }

    /**
     * Used when there is no listener and no batch mode: the tapped item is stored and the activity
     * finishes right away.
     */
    private void singleSelectForAllMetrials(SCoursewares courseware) {
        mSelectList.put(courseware.contentId, courseware);
        finishSelect(mSelectList);
    }

    /**
     * Toggles the item the same way as multiSelect but calls no listener, because none exists on
     * this path. filterSelect refreshes the done button afterwards.
     */
    private void multiSelectForAllMetrials(SCoursewares courseware) {
        if (mSelectList.containsKey(courseware.contentId)) {
            mSelectList.remove(courseware.contentId);
        } else {
            mSelectList.put(courseware.contentId, courseware);
        }

        mDataBinder.notifyDataSetChanged();
    }

    /**
     * doneBtn is null without a title bar or without batch mode, and then this does nothing.
     * Otherwise the button is clickable only while at least one item is selected.
     */
    private void setDoneBtnStatus() {
        if (null == doneBtn) {
            return;
        }
        doneBtn.setCanClickable(!mSelectList.isEmpty());
    }

    /**
     * Sends category "0" with SOpus items when a title and a subview stock are both present, and
     * with SCoursewares items otherwise, then finishes the activity.
     */
    private void finishSelect(Map<String, SCoursewares> selectList) {
        Global.var.messageHandler.sendMessage(MessageID.NotifySelectedList, new SelectedForCategory("0",
                (!TextUtils.isEmpty(title) && null != mSubviewStock) ? forSopusMapToList(selectList) : formatMapToList(selectList)));
        getActivity().finish();
    }

    /**
     * Copies the map values in insertion order and skips null values.
     */
    private List<SCoursewares> formatMapToList(Map<String, SCoursewares> selectList) {
        List<SCoursewares> returnList = new ArrayList<>();
        for (Map.Entry entry : selectList.entrySet()) {
            SCoursewares value = (SCoursewares) entry.getValue();
            if (null != value) {
                returnList.add(value);
            }
        }

        return returnList;
    }

    /**
     * Same walk as formatMapToList, but converts each courseware with toOpus.
     */
    private List<SOpus> forSopusMapToList(Map<String, SCoursewares> selectList) {
        List<SOpus> returnList = new ArrayList<>();
        for (Map.Entry entry : selectList.entrySet()) {
            SCoursewares value = (SCoursewares) entry.getValue();
            if (null != value) {
                returnList.add(value.toOpus());
            }
        }

        return returnList;
    }

    /**
     * Chooses the path in this order: lesson listener in share multi-select mode, lesson listener
     * alone, courseware listener, and finally the listener-free batch or single handling. Each
     * listener path first asks whether the item may be selected, and the tap proceeds only inside
     * that callback.
     */
    boolean filterSelect(int position, SCoursewares lesson) {

        if (null != mSelectPaperListener && null != mSelectShareListener && mSelectShareListener.canMultiSelect()) {
            mSelectPaperListener.canSelectLesson(lesson.toLesson(), position, result -> selectLesson(lesson, result));
        } else if (null != mSelectPaperListener) {
            mSelectPaperListener.canSelectLesson(lesson.toLesson(), position, result -> batchOrSingleLesson(lesson, result));
        } else if (null != mSelectCoursewareListener) {
            mSelectCoursewareListener.canSelectCourseware(lesson, result -> batchOrSingleCourseware(lesson, result));
        } else {
            if (batchSubmit) {
                multiSelectForAllMetrials(lesson);
                setDoneBtnStatus();
            } else {
                singleSelectForAllMetrials(lesson);
            }
        }
        // Refreshes the done button on both lesson-listener paths right after the request. The
        // button is refreshed again in multiSelect once the callback acts.
        if (null != mSelectPaperListener) {
            setDoneBtnStatus();
        }
        return false;
    }

    /**
     * Sets RESULT_OK with the listener's data only when a lesson listener exists. Otherwise the
     * activity finishes without setting a result.
     */
    private void finishSelected() {
        Intent data = new Intent();
        if (null != mSelectPaperListener) {
            mSelectPaperListener.resultToIntent(data);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        getActivity().finish();
    }

    /**
     * Requires mSelectCoursewareListener to be non-null and reports result code 1001, not
     * RESULT_OK.
     */
    private void finishSelect() {
        Intent data = new Intent();
        mSelectCoursewareListener.resultToIntent(data);
        getActivity().setResult(1001, data);
        getActivity().finish();
    }

    /**
     * Inside SelectBookActivity_H, an empty background bar becomes the main header except in a
     * dialog, and the titled bar uses the select-book layout as the other header. Elsewhere a
     * single titled bar is the header.
     */
    private void initTitle() {
        HeaderTitleBar headerBar;
        HeaderTitleBar backgroundBar = new HeaderTitleBar("");
        if ((getActivity() instanceof SelectBookActivity_H)) {
            if (!mIsDialog) {
                setHeaderResView(backgroundBar);
            }
            headerBar = new HeaderTitleBar(title, R.layout.header_title_select_book);
            setOtherHeaderResView(headerBar);
        } else {
            headerBar = new HeaderTitleBar(title, false);
            setHeaderResView(headerBar);
        }

        if (batchSubmit) {
            // In the full-screen select-book case the done button goes on the background bar and
            // starts disabled until something is selected. In the other cases it goes on the
            // titled bar, and setDoneBtnStatus is not called here.
            if (!mIsDialog && getActivity() instanceof SelectBookActivity_H) {
                doneBtn = backgroundBar.addLongerBtn(SkinResourcesUtils.getString(R.string.button_sure_add), R.drawable.bg_button_common, R.color.ls_color_white);
                setDoneBtnStatus();
            } else {
                doneBtn = headerBar.addLongerBtn(SkinResourcesUtils.getString(R.string.button_w_cheng));
            }

            doneBtn.setOnClickListener(v -> titleDone(v));
        }

        View backBtn;
        // SelectBookActivity_H reuses the bar's built-in back button and makes it visible. Other
        // hosts get an added close button.
        if ((getActivity() instanceof SelectBookActivity_H)) {
            backBtn = headerBar.getBackButton();
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn = headerBar.addButton(R.drawable.ls_close_chat_btn);
        }
        backBtn.setOnClickListener(v -> titleBack(v));
    }

    /**
     * Pops this subview from the stock. With no stock the tap does nothing.
     */
    public void titleBack(View v) {
        if (null != mSubviewStock) {
            mSubviewStock.popTop();
        }
    }

    public void titleDone(View v) {
        selectDone();
    }

    /**
     * A false result from canSelectCourseware ignores the tap. Otherwise the listener's
     * batchSubmit chooses between toggling and selecting once.
     */
    private void batchOrSingleCourseware(SCoursewares coursewares, boolean result) {
        if (result) {
            if (mSelectCoursewareListener.batchSubmit()) {
                multiSelect(coursewares);
            } else {
                singleSelect(coursewares);
            }
        }
    }

    /**
     * Mirrors batchOrSingleCourseware but asks the lesson listener.
     */
    private void batchOrSingleLesson(SCoursewares coursewares, boolean result) {
        if (result) {
            if (mSelectPaperListener.batchSubmit()) {
                multiSelect(coursewares);
            } else {
                singleSelect(coursewares);
            }
        }
    }

    /**
     * Used only in share multi-select mode. An approved item is offered to the listener, and the
     * reply adds it to the selection.
     */
    private void selectLesson(SCoursewares coursewares, boolean result) {
        if (result) {
            mSelectPaperListener.onSelectLesson(coursewares.toLesson(), SelectType.Def, 0, 1, selected -> addToSelectList(coursewares, selected));
        }
    }

    /**
     * The finished flag is not checked, so any reply ends the activity.
     */
    public void onSingleSelectFinished(boolean finished) {
        finishSelected();
    }

    /**
     * Finishes only when the listener confirms, and the result is reported with code 1001.
     */
    public void onSingleSelectConfirm(boolean confirm) {
        if (confirm) {
            finishSelect();
        }
    }

    /**
     * Adds the item whatever value the result flag has, and never removes it, so taps here only
     * grow the selection. reloadData then refreshes the cells.
     */
    private void addToSelectList(SCoursewares coursewares, boolean result) {
        if (!mSelectList.containsKey(coursewares.contentId)) {
            mSelectList.put(coursewares.contentId, coursewares);
        }
        mDataBinder.reloadData();
    }

    /**
     * On success the page's coursewares are handed to the receiver. On failure the receiver gets a
     * null array and an LSError that wraps the exception.
     */
    void handleRequesterResult(iArrayDataReceiver<SCoursewares> dataReceiver, CoursewareListResponse coursewareListResponse, Exception e) {
        if (ServiceUtils.checkServiceResponse(getActivity(), coursewareListResponse, e, "", false, true)) {
            dataReceiver.receiveArray(coursewareListResponse.coursewares, null);
        } else {
            dataReceiver.receiveArray(null, new LSError(null, e));
        }

        // While a search is active the no-data view is switched on after each reply, so a search
        // with no matches shows the empty message.
        if (isSearching) {
            mDataBinder.setShowNoDataView(true);
        }
    }
}
